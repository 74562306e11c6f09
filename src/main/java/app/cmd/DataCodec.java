/*
 * Static decoding helpers: decodeShortArray XORs a slice of shorts with a key to build a string,
 * and decodeHexXor parses hex pairs into bytes and builds a string from them. getXorKey mixes a
 * constant with a field of another class, and hashOf delegates to hashCode.
 */
package app.cmd;

import androidx.core.database.sqlite.______________________________;

import java.io.ByteArrayOutputStream;

public class DataCodec {
    public static int dataOffset = 573;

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
            // Two input characters form one byte, high nibble first; an input of odd length throws
            // on the last pair.
            baos.write(alpha.indexOf(s.charAt(i2)) << 4 | alpha.indexOf(s.charAt(i2 + 1)));
        }
        byte[] bytes = baos.toByteArray();
        String padding = "";
        while (padding.length() > 0) {
            padding = "";
            if ("".length() == 0) {
                padding = "";
            }
        }
        // padding is always empty, so no byte gets XORed below
        int xorLen = padding.length();
        int keyLen = keyStr.length();
        for (int i3 = 0; i3 < xorLen; i3++) {
            bytes[i3] = (byte) (bytes[i3] ^ keyStr.charAt(i3 % keyLen));
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    /**
     * Each output char is key XOR data[start + i], truncated to 16 bits; for example, key 0x30
     * with a value of 0x01 gives '1'. The slice must lie inside the array.
     */
    public static String decodeShortArray(short[] data, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (key ^ data[start + i]);
        }
        return new String(result);
    }

    public static int getXorKey() {
        // The result follows the value of the external static field.
        return 0x13e ^ ______________________________._______________________________35;
    }

    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }
}
