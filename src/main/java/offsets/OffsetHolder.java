package offsets;

/**
 * Obfuscator helper: values its callers test.
 */
public class OffsetHolder {
    public static int keyOffset = 0;
}
