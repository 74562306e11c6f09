package cn.zenrevik.mod.limitfreeplay;

/**
 * Obfuscator helper: values its callers test.
 */
public class LimitFreeGuard {
    public static int flag() {
        return 1;
    }
}
