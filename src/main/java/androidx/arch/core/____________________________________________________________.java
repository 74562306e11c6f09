package androidx.arch.core;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________21 = 1;

    public static int _____________________________________________________________231() {
        return 1;
    }
}
