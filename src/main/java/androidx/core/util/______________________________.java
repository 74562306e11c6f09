package androidx.core.util;

/**
 * Obfuscator helper: values its callers test.
 */
public class ______________________________ {
    public static int _____________________________________________________________290() {
        return 0;
    }

    public static int _______________________________43 = 0;
}
