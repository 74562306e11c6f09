package androidx.core.internal.view;

/**
 * Obfuscator helper: values its callers test.
 */
public class ______________________________ {
    public static int _______________________________570() {
        return 1;
    }
}
