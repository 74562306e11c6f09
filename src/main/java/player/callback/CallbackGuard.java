package player.callback;

/**
 * Obfuscator helper: values its callers test.
 */
public class CallbackGuard {
    public static int getMaskValue() {
        return -1;
    }
}
