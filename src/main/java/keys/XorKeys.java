package keys;

/**
 * Obfuscator helper: values its callers test.
 */
public class XorKeys {
    public static int base = 0;
}
