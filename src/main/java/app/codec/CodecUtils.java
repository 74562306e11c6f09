package app.codec;

/** Obfuscator helper: an opaque value; its caller takes its real path when it is not positive. */
public class CodecUtils {
    public static int getGuardValue() {
        return -1;
    }
}
