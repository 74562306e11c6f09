package androidx.palette.graphics;

/**
 * Obfuscator helper: values its callers test.
 */
public class _____________________________________________________________2 {
    public static int _______________________________757() {
        return -1;
    }
}
