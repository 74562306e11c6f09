package app.decode;

/** Obfuscator helper: a flag that sends its caller down its real path. */
public class StringDecoder {
    public static int getInnerFlag() {
        return 1;
    }
}
