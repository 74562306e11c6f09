package app.request;

/** Obfuscator helper: an opaque value; its caller takes its real path when it is not negative. */
public class RequestGuard {
    public static int flag() {
        return 1;
    }
}
