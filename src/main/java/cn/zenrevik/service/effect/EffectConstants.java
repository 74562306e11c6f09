package cn.zenrevik.service.effect;

/**
 * Obfuscator helper: values its callers test.
 */
public class EffectConstants {
    public static int getFlag() {
        return -1;
    }
}
