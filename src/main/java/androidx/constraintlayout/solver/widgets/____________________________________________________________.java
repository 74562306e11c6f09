package androidx.constraintlayout.solver.widgets;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________513() {
        return 1;
    }
}
