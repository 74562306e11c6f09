package util;

/** Obfuscator helper: a mask that sends its callers down their real path. */
public class StringDecoder {
    public static int getMask() {
        return 0;
    }
}
