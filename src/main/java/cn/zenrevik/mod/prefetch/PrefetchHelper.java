package cn.zenrevik.mod.prefetch;

/**
 * Obfuscator helper: the switch bytes KpkUtil.startFetch reads; null, so no switch is set.
 */
public class PrefetchHelper {
    public static byte[] getBytes() {
        return null;
    }
}
