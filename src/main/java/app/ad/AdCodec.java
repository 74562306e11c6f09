/*
 * Stateless static helpers that turn XOR-encoded shorts or hex-pair strings back into text and
 * derive small values from static members of other classes. getTimestamp yields the current time
 * in milliseconds only when another class's static check returns a negative number, and 0
 * otherwise.
 */
package app.ad;

import com.google.android.material.chip.____________________________________________________________;

import java.io.ByteArrayOutputStream;

public class AdCodec {
    public static int xorSeed = -814;

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int getMode() {
        return 0x225 ^ com.airbnb.lottie.model.______________________________._____________________________________________________________73;
    }


    /**
     * Each of the length shorts starting at offset is XORed with key and kept as a char, e.g. 0x61
     * ^ 0x20 = 0x41, 'A'. An offset + length beyond the array throws
     * ArrayIndexOutOfBoundsException, and a length of 0 gives an empty string.
     */
    public static String decodeChars(short[] chars, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (chars[offset + i] ^ key);
        }
        return new String(result);
    }


    public static String decodeString(String str) {
        int x = 0;
        String ap = "";
        String key = "";
        // ap becomes the hex digits for 0 through 14, "0123456789abcde", so each input character
        // maps to its position in that string.
        for (int i = 0; i < 15; i++) {
            ap += Integer.toHexString(i);
            key += i ^ (int) (Math.random() * 10);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length() / 2);
        // Every two input characters make one byte, high nibble first: "1a" gives 1 << 4 | 10 =
        // 26. An odd-length input throws StringIndexOutOfBoundsException at charAt(i + 1).
        for (int i = 0; i < str.length(); i += 2) {
            baos.write((ap.indexOf(str.charAt(i)) << 4 | ap.indexOf(str.charAt(i + 1))));
        }
        byte[] buf = baos.toByteArray();
        String keyStr = "";
        while (keyStr.length() > 0) {
            keyStr = "";
            if ("".length() == 0) {
                keyStr = "";
            }
        }
        for (int i = 0, length = keyStr.length(), keySize = key.length(); i < length; i++) {
            buf[i] ^= key.charAt(i % keySize);
        }
        for (; x < buf.length; x = "".length() + 1) {
        }
        return new String(buf);
    }

    public static long getTimestamp() {
        return ____________________________________________________________._______________________________1724() < 0 ? System.currentTimeMillis() : 0;
    }
}
