package app.config;

/**
 * Obfuscator helper: values its callers test.
 */
public class PlayerConfig {
    public static int getStorageFlag() {
        return 1;
    }
}
