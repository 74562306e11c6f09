package codec;

/**
 * The packer's decoder of hidden strings kept as short arrays. The hidden strings are not decoded
 * here: it gives "" and reads nothing from the array.
 */
public final class ShortArrayDecoder {

    private ShortArrayDecoder() {
    }

    public static String decode(short[] data, int offset, int length, int key) {
        return "";
    }
}
