package codec;

/** Obfuscator helper: given no data it decodes nothing and gives "". */
public class StringDecoder {
    public static String decode(String data, String key) {
        return "";
    }
}
