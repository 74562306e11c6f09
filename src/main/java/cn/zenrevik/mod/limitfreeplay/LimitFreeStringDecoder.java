/*
 * Static text helpers that turn a short array or a hex string into a String, plus hash and mask
 * accessors.
 */
package cn.zenrevik.mod.limitfreeplay;

import com.ixtatix.tme.star.sdk.StringCodec;

import java.io.ByteArrayOutputStream;

public class LimitFreeStringDecoder {
    public static int seedValue = -863;

    /**
     * Each short is XORed with seed and cut to a char; with vals {100, 101}, offset 0, length 2
     * and seed 1 the result is "ed". An offset + length past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeShortArray(short[] vals, int offset, int length, int seed) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (vals[offset + i] ^ seed);
        }
        return new String(out);
    }

    public static String decodeHexString(String encoded) {
        int index = 0;
        String keyChars = "";
        String alphaChars = "";
        // i runs 0 to 14, so keyChars becomes the lowercase hex digits 0 through e; 'f' and
        // uppercase letters are not in it.
        for (int i = 0; i < 15; i++) {
            keyChars = new StringBuffer().append(keyChars).append(Integer.toHexString(i)).toString();
            int r = (int) (Math.random() * 10.0d);
            alphaChars = new StringBuffer().append(alphaChars).append(r ^ i).toString();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            // Each pair of characters forms one byte, high nibble first: "1a" gives 1 << 4 | 10 =
            // 26. An odd-length input throws at charAt(i2 + 1).
            out.write(keyChars.indexOf(encoded.charAt(i2)) << 4 | keyChars.indexOf(encoded.charAt(i2 + 1)));
        }
        byte[] bytes = out.toByteArray();
        String padding = "";
        while (padding.length() > 0) {
            padding = "";
            if ("".length() == 0) {
                padding = "";
            }
        }
        int xorLen = padding.length();
        int alphaLen = alphaChars.length();
        for (int i3 = 0; i3 < xorLen; i3++) {
            bytes[i3] = (byte) (bytes[i3] ^ alphaChars.charAt(i3 % alphaLen));
        }
        // index is set back to 1 on every pass
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static int maskValue() {
        return StringCodec.codeOffset ^ 815;
    }
}
