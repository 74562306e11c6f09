/*
 * Builds text of the requested length by drawing each character on its own from the 62 letters and
 * digits in CHARS, with one shared SecureRandom.
 */
package cn.zenrevik.base.util;

import java.security.SecureRandom;

/** Random texts (the nonce of signed requests). */
public final class RandomUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0 to 61, so every character is equally likely; a length of 0
            // yields "".
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
