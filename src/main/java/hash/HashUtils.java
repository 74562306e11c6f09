/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex digits; null is hashed as
 * an empty string.
 */
package hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 字符串摘要：MD5，小写十六进制
 */
public class HashUtils {
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble first; the 0xF mask drops the sign bits, so byte -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
