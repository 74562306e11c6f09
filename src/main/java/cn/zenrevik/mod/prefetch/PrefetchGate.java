package cn.zenrevik.mod.prefetch;

/**
 * Obfuscator helper: the gate StringDecodeUtils tests (positive: it returns its message type).
 */
public class PrefetchGate {
    public static int gateValue() {
        return 1;
    }
}
