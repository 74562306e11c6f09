/*
 * Stateless static helpers that turn encoded shorts or hex text into strings, derive an int from
 * DecodeUtil.SEED_A, and return the devId query fragment only when an external check allows it.
 */
package app.helpers;

import app.codec.DecodeUtil;

import java.io.ByteArrayOutputStream;

public class DevIdUtil {
    public static int keyOne = 580;

    /**
     * Follows DecodeUtil.SEED_A, since the fixed mask is XORed with it, so the result changes
     * whenever that seed does.
     */
    public static int computeConstant() {
        return (0xfffffd1b ^ DecodeUtil.SEED_A);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * XORs each of length shorts from start with key and narrows the result to a char; e.g. {0x44,
     * 0x47} with key 5 give "AB".
     */
    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        for (int k = 0; k < length; k++) chars[k] = (char) (shorts[start + k] ^ key);
        return new String(chars);
    }

    /**
     * Each pair of characters becomes one byte, high nibble first, taken from each character's
     * position in sb; the bytes are then XORed with key's characters in turn.
     */
    public static String decodeHexXor(String encoded) {
        int pos = 0;
        String sb = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            sb = new StringBuffer().append(sb).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);

        // Steps two characters at a time, so encoded must have even length or charAt(i + 1)
        // throws.
        for (int i = 0; i < encoded.length(); i += 2) {
            int hi = sb.indexOf(encoded.charAt(i));
            int lo = sb.indexOf(encoded.charAt(i + 1));
            out.write((hi << 4) | lo);
        }

        byte[] decoded = out.toByteArray();
        int dataLen = decoded.length;
        int keyLen = key.length();
        for (int i = 0; i < dataLen; i++) {
            decoded[i] ^= key.charAt(i % keyLen);
        }

        for (; pos < decoded.length; pos = "".length() + 1) {
        }

        return new String(decoded);
    }

    /**
     * Yields the bare "&devId=" fragment only when the check is positive, otherwise null, so
     * callers must test the result before appending it.
     */
    public static String getDevIdParam() {
        String result = null;
        boolean flag = androidx.arch.core.______________________________._______________________________492() > 0;
        if (flag) {
            result = "&devId=";
        }
        return result;
    }
}
