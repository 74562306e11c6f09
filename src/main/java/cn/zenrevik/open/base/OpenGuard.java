package cn.zenrevik.open.base;

/** Obfuscator helper: a flag that sends its caller down its real path. */
public class OpenGuard {
    public static int flag() {
        return 0;
    }
}
