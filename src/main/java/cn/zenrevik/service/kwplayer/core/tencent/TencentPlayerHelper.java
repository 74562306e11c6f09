package cn.zenrevik.service.kwplayer.core.tencent;

/**
 * Obfuscator helper: values its callers test.
 */
public class TencentPlayerHelper {
    public static int getInsertCode() {
        return 1;
    }
}
