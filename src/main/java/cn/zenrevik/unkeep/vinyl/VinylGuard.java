package cn.zenrevik.unkeep.vinyl;

/**
 * Obfuscator helper: values its callers test.
 */
public class VinylGuard {
    public static int computeHash() {
        return -1;
    }
}
