/*
 * Static text helpers. One turns pairs of hex-like characters into bytes and XORs them with a
 * repeating key. Another XORs a slice of a short array into characters. The rest are small numeric
 * helpers that combine a fixed number with a constant from another class.
 */
package app.callback;

import java.io.ByteArrayOutputStream;

public class StringCodec {

    public static String unscrambleString(String input) {
        String hexDigits = "";
        String key = "";

        int count;
        for (count = 0; count < 15; ++count) {
            hexDigits = hexDigits + Integer.toHexString(count);
            key = key + ((int) (Math.random() * 10.0D) ^ count);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length() / 2);

        // Each two input characters make one byte: the index of the first becomes the high nibble
        // and the index of the second the low nibble, so "3a" gives 3 << 4 | 10 = 58; an
        // odd-length input makes charAt(count + 1) throw StringIndexOutOfBoundsException.
        for (count = 0; count < input.length(); count += 2) {
            int high = hexDigits.indexOf(input.charAt(count));
            int low = hexDigits.indexOf(input.charAt(count + 1));
            int value = high << 4 | low;
            out.write(value);
        }

        byte[] bytes = out.toByteArray();
        count = bytes.length;
        int keyLength = key.length();

        for (int i = 0; i < count; ++i) {
            // Byte i is XORed with key character i modulo the key length, so the key repeats when
            // the byte array is longer than the key.
            bytes[i] ^= key.charAt(i % keyLength);
        }

        for (count = 0; count < bytes.length; count = "".length() + 1) {
        }
        return new String(bytes);
    }


    public static int getMaskValue() {
        return (883 ^ com.tencent.smtt.sdk.ui.dialog._____________________________________________________________2._____________________________________________________________113);
    }

    /**
     * Builds len characters, each taken from data[offset + i] XORed with xorKey; for example, 0x61
     * with key 0x20 gives 0x41. The caller must keep offset + len within the array.
     */
    public static String shortsToString(short[] data, int offset, int len, int xorKey) {
        char[] chars = new char[len];

        for (int i = 0; i < len; i++) {
            chars[i] = (char) ((data[offset + i]) ^ xorKey);
        }
        return new String(chars);
    }

    /**
     * Throws NullPointerException when value is null.
     */
    public static int hashOfObject(Object value) {
        return value.hashCode();
    }

    public static int seedD = 344;


}
