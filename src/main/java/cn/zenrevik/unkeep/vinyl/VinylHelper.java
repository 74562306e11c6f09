package cn.zenrevik.unkeep.vinyl;

/**
 * Obfuscator helper: values its callers test.
 */
public class VinylHelper {
    public static int getIndex() {
        return -1;
    }
}
