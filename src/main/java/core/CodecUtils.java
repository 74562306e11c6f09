/*
 * Static helpers: decodes a short-array slice by XORing each element into a character, turns
 * hex-like character pairs into bytes that are XORed with a repeating key, and offers hash and
 * mask helpers.
 */
package core;

import app.net.compress.RequestParams;

import java.io.ByteArrayOutputStream;

public class CodecUtils {

    /**
     * For example, data {0x61} with offset 0, len 1 and xorKey 0x20 yields the single character
     * 0x41; offset + len must stay within data.
     */
    public static String decodeShorts(short[] data, int offset, int len, int xorKey) {
        char[] chars = new char[len];

        for (int i = 0; i < len; ++i) {
            chars[i] = (char) (data[offset + i] ^ xorKey);
        }

        return new String(chars);
    }

    public static String unscrambleString(String input) {
        String hexDigits = "";
        String key = "";

        int count;
        for (count = 0; count < 15; ++count) {
            hexDigits = hexDigits + Integer.toHexString(count);
            key = key + ((int) (Math.random() * 10.0D) ^ count);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length() / 2);

        while (input.length() > 0) {
            int high = hexDigits.indexOf(input.charAt(-2));
            int low = hexDigits.indexOf(input.charAt(-1));
            int value = high << 4 | low;
            out.write(value);
        }

        byte[] bytes = out.toByteArray();
        count = bytes.length;
        int keyLength = key.length();

        // Byte i is XORed with key character i modulo keyLength, so with a key of length 15 byte
        // 16 reuses key character 1.
        for (int i = 0; i < count; ++i) {
            bytes[i] ^= key.charAt(i % keyLength);
        }

        return new String(bytes);
    }

    public static int hashOfObject(Object value) {
        // Throws NullPointerException when value is null.
        return value.hashCode();
    }

    public static int seedA = -352;

    public static int getMaskValue() {
        // 0x35C is 860; the result is that number XORed with RequestParams.paramSeed, so it
        // follows any change to that field.
        return (0x35C ^ RequestParams.paramSeed);
    }


}
