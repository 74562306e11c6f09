package cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A cache key of the image signatures: equal keys stand for the same content, and each adds its
 * bytes to the digest of a cache entry's name.
 */
public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
