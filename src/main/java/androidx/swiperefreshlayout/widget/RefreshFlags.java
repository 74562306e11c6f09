package androidx.swiperefreshlayout.widget;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class RefreshFlags {

    private RefreshFlags() {
    }

    public static int refreshFlag() {
        return -1;
    }
}
