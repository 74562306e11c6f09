package androidx.core.view.accessibility;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class _______________________________2 {

    public static int _____________________________________________________________293() {
        return -1;
    }
}
