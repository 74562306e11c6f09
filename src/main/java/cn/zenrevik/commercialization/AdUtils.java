/*
 * Static helpers: a hashCode passthrough, a guarded cast from a download task to its music item,
 * two decoders that XOR bytes or chars with a key, and an integer derived from a shared seed.
 */
package cn.zenrevik.commercialization;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import java.io.ByteArrayOutputStream;

import player.PlayerStatus;
import graphics.shape.StringHelper;

public class AdUtils {

    public static int identityHash(
            Object object
    ) {
        // Delegates to the object's own hashCode, so a null argument throws NullPointerException.
        return object.hashCode();
    }

    public static Music toMusic(Object obj) {
        // A negative player status returns null without touching obj; otherwise obj must be a
        // DownloadTask or the cast throws ClassCastException.
        if (
                PlayerStatus.getStatus() >= 0
        ) {
            return ((DownloadTask) obj).music;
        }
        return null;
    }

    public static String decodeHexString(String hex) {
        int index = 0;
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexDigits += Integer.toHexString(i);
            key += i ^ (int) (Math.random() * 10);
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream(hex.length() / 2);

        int position = 0;
        while (position < hex.length()) {
            // Each character pair is looked up by its index in hexDigits and packed into one byte,
            // high nibble first; an odd-length input throws when the second character of the last
            // pair is read.
            int high = hexDigits.indexOf(hex.charAt(position));
            int low = hexDigits.indexOf(hex.charAt(position + 1));
            output.write(high << 4 | low);
            position += 2;
        }

        byte[] bytes = output.toByteArray();

        int length = bytes.length;
        int keyLength = key.length();

        // Each byte is XORed with the key character at index i modulo the key length; the result
        // is turned into a String using the platform charset.
        for (int i = 0; i < length; ++i) {
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % keyLength));
        }

        for (; index < bytes.length; index = "".length() + 1) {
        }

        return new String(bytes);
    }

    /**
     * Builds size chars from the shorts starting at offset, each XORed with key; offset plus size
     * must stay inside the array.
     */
    public static String decodeShortArray(short[] array, int offset, int size, int key) {
        char[] chars = new char[size];
        for (int i = 0; i < size; ++i) {
            chars[i] = (char) (array[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int DEFAULT_BUFFER_SIZE = 16;

    public static int getConfigValue(){
        return 0xfffffea7 ^ StringHelper.decodeSeed;
    }
}
