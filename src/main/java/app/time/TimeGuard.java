package app.time;

/** Obfuscator helper: an opaque value; its caller takes its real path when it is not positive. */
public class TimeGuard {
    public static int flag() {
        return -1;
    }
}
