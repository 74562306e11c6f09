/*
 * Static decoding helpers: decodeShortArray turns a slice of shorts into characters by XOR with a
 * key, and decodeHexXor parses hex pairs into bytes. getKeyValue mixes a constant with a static
 * field of another class, and hashOf delegates to hashCode.
 */
package app.cmd;

import com.tencent.smtt.sdk.ui.dialog._____________________________________________________________2;

import java.io.ByteArrayOutputStream;

public class TextCodec {
    public static int magicOffset = 747;

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Example: key 0x20 with a data value of 0x41 gives 0x61, 'a'. A negative length throws
     * NegativeArraySizeException.
     */
    public static String decodeShortArray(short[] data, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (key ^ data[start + i]);
        }
        return new String(result);
    }

    public static int getKeyValue() {
        // The result changes whenever the referenced field does.
        return 0xf7 ^ _____________________________________________________________2._____________________________________________________________113;
    }

    public static String decodeHexXor(String s) {
        int index = 0;
        String str = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            str = str + Integer.toHexString(i);
            keyStr = keyStr + ((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        for (int i2 = 0; i2 < s.length(); i2 += 2) {
            // Characters are read in pairs, high nibble first; an input of odd length throws on
            // the last pair.
            baos.write(str.indexOf(s.charAt(i2)) << 4 | str.indexOf(s.charAt(i2 + 1)));
        }
        byte[] bytes = baos.toByteArray();
        int byteLen = bytes.length;
        int keyLen = keyStr.length();
        while (byteLen > 0) {
            bytes[-1] ^= keyStr.charAt(-1 % keyLen);
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }
}
