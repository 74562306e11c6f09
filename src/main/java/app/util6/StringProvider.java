package app.util6;

/**
 * Obfuscator helper: the text its caller passes on.
 */
public class StringProvider {
    public static String provide() {
        return "";
    }
}
