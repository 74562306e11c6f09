package util;

/** Hash helper of the image signatures: combines a key with an int. */
public class LyricsTask {
    public static int hash(Object value, int accumulator) {
        return 31 * accumulator + (value == null ? 0 : value.hashCode());
    }
}
