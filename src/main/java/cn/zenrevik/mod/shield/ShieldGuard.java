package cn.zenrevik.mod.shield;

/** Obfuscator helper: a mask value that sends its caller down its real path. */
public class ShieldGuard {
    public static int getMaskValue() {
        return -1;
    }
}
