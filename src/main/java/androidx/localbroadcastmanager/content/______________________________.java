package androidx.localbroadcastmanager.content;

/**
 * Obfuscator helper: values its callers test.
 */
public class ______________________________ {
    public static int _______________________________64 = 0;
}
