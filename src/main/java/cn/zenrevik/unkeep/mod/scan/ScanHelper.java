package cn.zenrevik.unkeep.mod.scan;

/**
 * Obfuscator helper: values its callers test.
 */
public class ScanHelper {
    public static int seed = 0;
}
