package util;

/** Precondition helper of the image signatures. */
public class QualityFetcher {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }
}
