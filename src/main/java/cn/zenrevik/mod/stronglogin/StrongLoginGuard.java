package cn.zenrevik.mod.stronglogin;

/** Obfuscator helper: a guard value and a mask that send their callers down their real path. */
public class StrongLoginGuard {
    public static int STRING_ADJUST_MASK = 0;

    public static int guardValue() {
        return 0;
    }
}
