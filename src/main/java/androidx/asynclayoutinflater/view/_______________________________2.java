package androidx.asynclayoutinflater.view;

/** Obfuscator helper: an opaque int getter whose callers take their real path on a negative value. */
public class _______________________________2 {
    public static int _____________________________________________________________236() {
        return -1;
    }
}
