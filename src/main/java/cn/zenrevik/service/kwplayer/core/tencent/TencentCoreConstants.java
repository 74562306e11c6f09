package cn.zenrevik.service.kwplayer.core.tencent;

/**
 * Obfuscator helper: values its callers test.
 */
public class TencentCoreConstants {
    public static int keyMask = 0;
}
