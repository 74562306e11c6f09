package cn.zenrevik.service.kwplayer.core.tencent;

/**
 * Obfuscator helper: values its callers test.
 */
public class PlayerFlags {
    public static int value() {
        return 1;
    }
}
