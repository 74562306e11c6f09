/*
 * Static helpers shaped like those in MusicHelper: hex-and-XOR decoding, XOR of a short array into
 * a String, a hash pass-through and a mask built from DialogFactory.retryDelay.
 */
package cn.zenrevik.mod.Vinyl;

import app.util3.DialogFactory;

import java.io.ByteArrayOutputStream;

public class StringCodec {
    public static int sentinel = 585;

    /**
     * Throws NullPointerException for a null o.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int getRetryMask() {
        return -439 ^ DialogFactory.retryDelay;
    }

    public static String decodeXorHex(String encoded) {
        // build alphabet and xor key
        String alphabet = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            xorKey = new StringBuffer().append(xorKey).append(((int) (Math.random() * 10)) ^ i).toString();
        }

        // decode hex pairs into bytes; the negative indices make this throw for any non-empty input
        ByteArrayOutputStream buf = new ByteArrayOutputStream(encoded.length() / 2);
        while (encoded.length() > 0) {
            int hi = alphabet.indexOf(encoded.charAt(-2));
            int lo = alphabet.indexOf(encoded.charAt(-1));
            buf.write((hi << 4) | lo);
        }
        byte[] data = buf.toByteArray();

        // xor each byte with the corresponding key character (cycling through key)
        int keyLen = xorKey.length();
        // Each byte is XORed with the key character at j mod keyLen, so the key repeats; with
        // keyLen 20, byte 20 reuses character 0.
        for (int j = 0; j < data.length; j++) {
            data[j] ^= xorKey.charAt(j % keyLen);
        }

        return new String(data);
    }

    /**
     * Same conversion as MusicHelper.xorShortsToString: each short is XORed with xorKey and
     * truncated to a char.
     */
    public static String xorShortsToString(short[] values, int start, int length, int xorKey) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (values[start + i] ^ xorKey);
        }
        return new String(chars);
    }
}
