package codec;

/** An obfuscator seed check and the packer's string hook. */
public final class StringCodec {

    private StringCodec() {
    }

    public static int computeKey() {
        return -1;
    }

    /** The packer's hook for a class's hidden strings; nothing is packed. */
    public static void decode(String name, String key) {
    }
}
