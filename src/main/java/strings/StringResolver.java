package strings;

/** Obfuscator helper: given no data it resolves nothing and gives "". */
public class StringResolver {
    public static String resolve(String data, String key) {
        return "";
    }
}
