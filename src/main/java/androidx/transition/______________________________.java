package androidx.transition;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________780() {
        return 1;
    }
}
