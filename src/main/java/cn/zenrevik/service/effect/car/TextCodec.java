/*
 * Static helpers: an int computed by XOR with a field of another class, a hashCode passthrough, a
 * keyword lookup gated by a static check, and two string decoders. decodeChars XORs each 16-bit
 * value in a slice with a single key. decodeString turns pairs of hex digits into bytes and then
 * XORs each byte with a repeating key string.
 */
package cn.zenrevik.service.effect.car;

import com.tencent.qqmusic.sword.base._______________________________2;

import app.cgi.ArtistSearchRequest;

import java.io.ByteArrayOutputStream;

public class TextCodec {
    public static int magicNumber = 597;

    public static int getMask() {
        return 0xfffffc76 ^ _______________________________2._______________________________266;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String extractLabel(Object obj) {
        // Returns the keyword only when that static check gives a non-negative value; the cast
        // throws ClassCastException for anything that is not an ArtistSearchRequest.
        if (androidx.transition.______________________________._______________________________780() >= 0) {
            return ((ArtistSearchRequest) obj).getKeyword();
        }
        return null;
    }

    /**
     * For example, count 3 at offset 2 reads data[2], data[3] and data[4], each XORed with key and
     * narrowed to a char.
     */
    public static String decodeChars(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String decodeString(String encoded) {
        int length;
        String hexDigits = "";
        String key = hexDigits;
        // Builds the digit alphabet from Integer.toHexString over 0 to 14, and a key whose digits
        // depend on Math.random, so the key can differ on each call.
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(i ^ ((int) (Math.random() * 10.0d))).toString();
        }
        do {
            length = hexDigits.length();
        } while (length > 0);
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        int pos = 0;
        while (pos < encoded.length()) {
            // Each pair of characters gives one byte, the first as the high nibble and the second
            // as the low one, e.g. "3a" gives 0x3a; an odd-length input makes charAt(pos + 1)
            // throw.
            stream.write((hexDigits.indexOf(encoded.charAt(pos)) << 4) | hexDigits.indexOf(encoded.charAt(pos + 1)));
            pos += 2;
        }
        byte[] bytes = stream.toByteArray();
        int byteCount = bytes.length;
        int keyLength = key.length();
        for (int i = 0; i < byteCount; i++) {
            // The key repeats by byte index modulo its length.
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % keyLength));
        }
        // The bytes are turned back into text with the platform default charset.
        return new String(bytes);
    }
}
