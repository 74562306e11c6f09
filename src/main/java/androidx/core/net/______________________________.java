package androidx.core.net;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________39 = 1;

    public static int _______________________________579() {
        return 1;
    }
}
