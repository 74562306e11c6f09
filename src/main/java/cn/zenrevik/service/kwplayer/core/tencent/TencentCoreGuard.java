package cn.zenrevik.service.kwplayer.core.tencent;

/**
 * Obfuscator helper: values its callers test.
 */
public class TencentCoreGuard {
    public static int seed = 0;
}
