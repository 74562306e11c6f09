package cn.zenrevik.service.kwplayer.core.tencent;

/**
 * Obfuscator helper: values its callers test.
 */
public class TencentState {
    public static int getDigestFlag() {
        return 1;
    }
}
