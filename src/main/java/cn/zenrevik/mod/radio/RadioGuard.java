package cn.zenrevik.mod.radio;

/**
 * Obfuscator helper: values its callers test.
 */
public class RadioGuard {
    public static int getMaskValue() {
        return 0;
    }
}
