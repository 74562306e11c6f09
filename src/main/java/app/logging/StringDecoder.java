/*
 * Static string helpers. decodeChars rebuilds a string by XORing a slice of a short array with a
 * key, seedKey and hash return derived integers, albumStyleTag returns a fixed tag depending on
 * StringCodec's retry mask, and decode parses hex text into bytes.
 */
package app.logging;

import cn.zenrevik.mod.Vinyl.StringCodec;

import com.airbnb.lottie.animation.keyframe.____________________________________________________________;

import java.io.ByteArrayOutputStream;

/**
 * 一些固定字符串解码
 */
public class StringDecoder {
    public static int seedValue = -861;

    public static String decodeChars(short[] chars, int start, int count, int key) {
        // Reads count entries from start, XORs each with key and keeps the low 16 bits as a char;
        // entry 0x61 with key 0x01 gives 0x60. start + count beyond the array length throws
        // ArrayIndexOutOfBoundsException.
        final char[] res = new char[count];
        for (int i = 0; i < count; i++) {
            res[i] = (char) (chars[i + start] ^ key);
        }
        return new String(res);
    }

    public static int seedKey() {
        return ____________________________________________________________._______________________________201 ^ 0xfffffc53;
    }

    public static int hash(Object o) {
        // Throws NullPointerException on null input.
        return o.hashCode();
    }

    public static String albumStyleTag() {
        // The tag is returned only while the retry mask is non-negative; otherwise the method
        // returns null, which callers must handle.
        if (StringCodec.getRetryMask() >= 0) {
            return " m:getVinylAlbumByStyle";
        }
        return null;
    }

    public static String decode(String encoded) {
        String hexDigits = "";
        String key = "";
        int index = 0;
        int i;
        // The loop stops at 14, so hexDigits ends as "0123456789abcde". The key gets 15 parts,
        // each a random digit from 0 to 9 XORed with i.
        for (i = 0; i < 15; ++i) {
            hexDigits = hexDigits + Integer.toHexString(i);
            key = key + (((int)(Math.random() * 10.0)) ^ i);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        // Each pair of characters becomes one byte, high nibble first, so "4a" gives 0x4a; an
        // odd-length input throws at charAt(i + 1).
        for (i = 0; i < encoded.length(); i += 2) {
            stream.write((hexDigits.indexOf(encoded.charAt(i)) << 4) | hexDigits.indexOf(encoded.charAt(i + 1)));
        }

        byte[] bytes = stream.toByteArray();
        int remaining = bytes.length;
        int keyLength = key.length();
        // index -1 is always out of range, so any non-empty input ends here with an exception
        while (remaining > 0) {
            bytes[-1] ^= key.charAt(-1 % keyLength);
        }

        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }
}
