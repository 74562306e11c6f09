package audio.effect;

/**
 * Obfuscator helper: values its callers test.
 */
public class ConfigHolder2 {
    public static int getConfigFlag() {
        return -1;
    }
}
