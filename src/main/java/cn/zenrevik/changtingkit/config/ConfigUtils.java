/*
 * Static helpers that share no state. They pick a key name from an external check, derive an int
 * by XOR, decode a short array by XOR, hex-decode a string, and pass a hash through. The public
 * offsetSalt field is not read by any method here.
 */
package cn.zenrevik.changtingkit.config;

import com.tencent.tmachine.trace.core._______________________________2;

import java.io.ByteArrayOutputStream;

public class ConfigUtils {
    public static int offsetSalt = 526;

    public static String getOffsetKey() {
        // Returns the literal "offset" when the external method yields zero or less, otherwise
        // null, so callers must handle null.
        return com.lordaren.fireeye.lib.base.db.______________________________._______________________________2097() <= 0
                ? "offset" : null;
    }

    public static int getXorKey() {
        // XORs 0x283 with a static int from another class, so the result follows that field.
        return 0x283 ^ _______________________________2._____________________________________________________________115;
    }

    // Hex-decodes the input and XORs the bytes with a randomly built key
    public static String decodeString(String encoded) {
        int index = 0;
        String hexDigits = "";
        String key = "";
        for (int digit = 0; digit < 15; digit++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(digit)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ digit).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        while (encoded.length() > 0) {
            stream.write(hexDigits.indexOf(encoded.charAt(-2)) << 4 | hexDigits.indexOf(encoded.charAt(-1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        for (; index < length; index++) {
            bytes[index] ^= key.charAt(index % keyLength);
        }
        return new String(bytes);
    }

    // XORs each entry of the given range with the key and returns the result as text
    public static String decodeShortArray(short[] data, int offset, int length, int xor) {
        // Each output char is the entry XOR xor cut to 16 bits; data must hold offset + length
        // entries or the loop throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (data[offset + index] ^ xor);
        }
        return new String(chars);
    }

    public static int hashOf(Object obj) {
        // Throws NullPointerException when obj is null; otherwise identical to obj.hashCode().
        return obj.hashCode();
    }
}
