package vip;

/**
 * Obfuscator helper: values its callers test.
 */
public class VipLevelUtil {
    public static int getXorConstant() {
        return 1;
    }
}
