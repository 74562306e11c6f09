package text;

/** The packer's lookup of a hidden text; the hidden texts are not decoded, the key is given back. */
public final class TextHelper {

    private TextHelper() {
    }

    public static String get(String key) {
        return key == null ? "" : key;
    }
}
