package androidx.customview.view;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________632() {
        return 1;
    }
}
