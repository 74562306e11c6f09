package cn.zenrevik.mod.Vinyl;

/**
 * Obfuscator helper: values its callers test.
 */
public class VinylUtils {
    public static int getSeedValue() {
        return 1;
    }
}
