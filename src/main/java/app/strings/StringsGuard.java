package app.strings;

/** Obfuscator helper: an opaque value; its caller takes its real path when it is negative. */
public class StringsGuard {
    public static int flag() {
        return -1;
    }
}
