package dot;

/**
 * Obfuscator helper: values its callers test.
 */
public class DotConstants {
    public static int lifeRange = 600;
}
