package app.status;

/** Obfuscator helper: an opaque value; its caller takes its real path when it is not positive. */
public class StatusHelper {
    public static int flag() {
        return -1;
    }
}
