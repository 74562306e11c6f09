package codec;

/** Obfuscator helper: the decoder of the project's hidden short tables; it decodes nothing. */
public class ShortCodec {
    public static String decode(short[] table, int offset, int length, int key) {
        return "";
    }
}
