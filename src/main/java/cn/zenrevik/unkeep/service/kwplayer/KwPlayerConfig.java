package cn.zenrevik.unkeep.service.kwplayer;

/**
 * Obfuscator helper: values its callers test.
 */
public class KwPlayerConfig {
    public static int seed = 0;
}
