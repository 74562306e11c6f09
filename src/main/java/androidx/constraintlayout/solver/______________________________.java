package androidx.constraintlayout.solver;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _____________________________________________________________250() {
        return 1;
    }
}
