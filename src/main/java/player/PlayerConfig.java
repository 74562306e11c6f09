package player;

/**
 * Obfuscator helper: values its callers test.
 */
public class PlayerConfig {
    public static int getFlag() {
        return 0;
    }
}
