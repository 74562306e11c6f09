package cn.zenrevik.mod.prefetch;

/**
 * Obfuscator helper: the flag CursorHelper tests (0: the listener is added).
 */
public class PrefetchConfig {
    public static int getFlagValue() {
        return 0;
    }
}
