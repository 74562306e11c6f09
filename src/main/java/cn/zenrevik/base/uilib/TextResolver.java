package cn.zenrevik.base.uilib;

/**
 * Obfuscator helper (see the caller's flattened start-up code): hands back the number text it is
 * given, "0" for none.
 */
public class TextResolver {

    public static String resolve(String text) {
        return text == null || text.isEmpty() ? "0" : text;
    }
}
