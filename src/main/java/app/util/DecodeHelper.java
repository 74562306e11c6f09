package app.util;

/** Obfuscator helper: an opaque value; its caller takes its real path when it is negative. */
public class DecodeHelper {
    public static int getMaskValue() {
        return -1;
    }
}
