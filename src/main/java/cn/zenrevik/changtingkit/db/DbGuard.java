package cn.zenrevik.changtingkit.db;

/** Obfuscator helper: an opaque value whose caller takes its real path when it is positive. */
public class DbGuard {
    public static int getState() {
        return 1;
    }
}
