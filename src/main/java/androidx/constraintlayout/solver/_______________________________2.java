package androidx.constraintlayout.solver;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class _______________________________2 {

    public static int _______________________________204() {
        return -1;
    }

    public static int _______________________________29 = -1;
}
