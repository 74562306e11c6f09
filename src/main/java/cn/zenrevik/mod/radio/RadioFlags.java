package cn.zenrevik.mod.radio;

/**
 * Obfuscator helper: values its callers test.
 */
public class RadioFlags {
    public static int getMask() {
        return 0;
    }
}
