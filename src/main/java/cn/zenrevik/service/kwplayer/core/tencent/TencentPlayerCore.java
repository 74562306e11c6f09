package cn.zenrevik.service.kwplayer.core.tencent;

/**
 * Obfuscator helper: values its callers test.
 */
public class TencentPlayerCore {
    public static int getPlayerFlag() {
        return 1;
    }
}
