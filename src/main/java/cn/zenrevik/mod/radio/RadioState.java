package cn.zenrevik.mod.radio;

/**
 * Obfuscator helper: values its callers test.
 */
public class RadioState {
    public static int getState() {
        return 0;
    }
}
