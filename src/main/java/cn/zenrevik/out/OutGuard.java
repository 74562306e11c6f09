package cn.zenrevik.out;

/** Obfuscator helper: a flag that sends its caller down its real path. */
public class OutGuard {
    public static int flag() {
        return 1;
    }
}
