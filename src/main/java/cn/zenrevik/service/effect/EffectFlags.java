package cn.zenrevik.service.effect;

/**
 * Obfuscator helper: values its callers test.
 */
public class EffectFlags {
    public static int getFlag() {
        return 0;
    }
}
