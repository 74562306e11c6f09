package cn.zenrevik.service.effect.car;

/**
 * Obfuscator helper: values its callers test.
 */
public class EffectGuard {
    public static int guardValue() {
        return -1;
    }
}
