package androidx.core.app;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________532() {
        return 1;
    }
}
