package androidx.recyclerview;

/** Obfuscator helper: its caller parses the returned text as a number. */
public class ____________________________________________________________ {
    public static String _______________________________253(String text) {
        return text == null || text.isEmpty() ? "0" : text;
    }
}
