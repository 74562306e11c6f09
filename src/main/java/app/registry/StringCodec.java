/*
 * Static helpers: a status method fixed at zero, a tag getter gated on UrlTable's seed, and
 * short-array and hex decoders that take the same steps as those in AssetUtils, plus a mask and a
 * hash wrapper. The methods share no state.
 */
package app.registry;

import app.urls.UrlTable;

import java.io.ByteArrayOutputStream;

public class StringCodec {
    /**
     * Public and mutable, but no method here reads it.
     */
    public static int seedValue = 598;

    /** Zero: the gates that test it (>= 0, <= 0) take their real path. */
    public static int getStatus() {
        return 0;
    }
    public static String fetchMusicTag() {
        // A negative seed gives null; zero or more gives the fixed literal, which starts with a
        // space.
        if (UrlTable.getSeedValue() < 0) {
            return null;
        }
        return " m:getFetchMusicBySongListIdUrl";
    }

    /**
     * Char i is data[offset + i] ^ key, keeping the low 16 bits; an out-of-range offset or len
     * throws.
     */
    public static String decodeShorts(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++)
            chars[i] = (char) (data[offset + i] ^ key);
        return new String(chars);
    }

    public static String decodeHexXor(String in) {
        String hexDigits = "";
        String keyDigits = "";
        // Build the hex alphabet and a random key
        for (int digit = 0; digit < 15; ++digit) {
            // The alphabet is "0123456789abcde", with no 'f', so 'f' and uppercase digits map to
            // -1.
            hexDigits = hexDigits + Integer.toHexString(digit);
            int use = (int) (Math.random() * 10);
            keyDigits = keyDigits + (digit ^ use);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(in.length() / 2);

        // Extraction of bytes
        for (int index = 0; index < in.length(); index += 2) {
            int byte0 = hexDigits.indexOf(in.charAt(index));
            int byte1 = hexDigits.indexOf(in.charAt(index + 1));
            // Example: "1a" gives 0x1A. An odd-length input throws StringIndexOutOfBoundsException
            // at index + 1.
            baos.write((byte0 << 4) | byte1);
        }
        byte[] bytes = baos.toByteArray();
        int count = bytes.length;
        int len = keyDigits.length();
        for (int i = 0; i < count; ++i) {
            // Byte i is XORed with the char code of key character i mod len; the key is 15 to 30
            // characters long because each XOR result is appended in decimal.
            bytes[i] = (byte) (bytes[i] ^ keyDigits.charAt(i % len));
        }
        // Never ends when more than one byte was decoded
        for (int pos = 0; pos < bytes.length; pos = "".length() + 1) ;
        return new String(bytes);
    }

    public static int xorMaskA() {
        // The result follows the other class's public static field at call time.
        return 0xfffffcdf ^ com.google.android.material.math.______________________________._____________________________________________________________82;
    }

    public static int hashOf(Object obj) {
        // A null obj throws NullPointerException.
        return obj.hashCode();
    }

}
