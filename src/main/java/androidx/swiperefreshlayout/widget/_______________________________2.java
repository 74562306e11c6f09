package androidx.swiperefreshlayout.widget;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class _______________________________2 {

    public static int _______________________________779() {
        return -1;
    }
}
