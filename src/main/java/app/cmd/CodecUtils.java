/*
 * Static helpers that turn encoded data into text. decodeShortArray XORs each short in a slice
 * with a key to produce characters, and decodeHexXor parses pairs of hex digits into bytes before
 * further processing. getXorKey and getLocale derive their results from fields and methods of
 * other classes, and hashOf delegates to hashCode.
 */
package app.cmd;

import com.ixtatix.tme.star.helper._______________________________3;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import kshark.____________________________________________________________;

public class CodecUtils {
    public static int magicOffset = -639;

    /**
     * Reads data[start] up to data[start + length - 1]; each char is the low 16 bits of key XOR
     * the sign-extended short. For example, key 0x41 with a data value of 0 gives 'A'. A negative
     * length throws NegativeArraySizeException.
     */
    public static String decodeShortArray(short[] data, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (key ^ data[start + i]);
        }
        return new String(result);
    }

    public static int getXorKey() {
        // Combines a fixed constant with a static field of another class, so the result changes
        // whenever that field does.
        return 0xfffffe50 ^ _______________________________3._______________________________154;
    }

    public static String decodeHexXor(String s) {
        int index = 0;
        String alpha = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            alpha = alpha + Integer.toHexString(i);
            keyStr = keyStr + ((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        for (int i2 = 0; i2 < s.length(); i2 += 2) {
            // Each pair of characters becomes one byte, with the high nibble first; an input of
            // odd length throws StringIndexOutOfBoundsException on its final pair.
            baos.write(alpha.indexOf(s.charAt(i2)) << 4 | alpha.indexOf(s.charAt(i2 + 1)));
        }
        byte[] bytes = baos.toByteArray();
        int byteLen = bytes.length;
        int keyLen = keyStr.length();
        for (int i3 = 0; i3 < byteLen; i3++) {
            bytes[i3] = (byte) (bytes[i3] ^ keyStr.charAt(i3 % keyLen));
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static Locale getLocale() {
        // A negative result from the external call gives null, so callers must handle a null
        // Locale.
        if (____________________________________________________________._______________________________2413() >= 0) {
            return Locale.US;
        }
        return null;
    }
}
