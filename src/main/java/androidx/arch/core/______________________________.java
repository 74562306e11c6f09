package androidx.arch.core;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________492() {
        return 1;
    }
}
