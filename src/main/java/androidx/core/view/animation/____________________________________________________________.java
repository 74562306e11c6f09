package androidx.core.view.animation;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________46 = 1;

    public static int _______________________________606() {
        return 1;
    }
}
