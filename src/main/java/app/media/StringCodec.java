/*
 * Static helpers that XOR an array of shorts into a string, hash an object, and derive an int by
 * XORing a SwordConstants flag with a fixed mask.
 */
package app.media;

import com.tencent.qqmusic.sword.base.SwordConstants;

import java.io.ByteArrayOutputStream;

public class StringCodec {

    public static int magicOffset = -386;

    /**
     * Each of the length shorts starting at offset is XORed with key and narrowed to a char. For
     * example, 0x60 with key 1 gives 0x61, which is 'a'. Running the result back through the same
     * key restores the input. It throws if offset plus length passes the end of the array.
     */
    public static String xorShortsToString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char)(data[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Throws NullPointerException when obj is null.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int getSwordKey() {
        // XOR is its own inverse, so XORing the result with the same mask gives back the flag
        // value.
        return SwordConstants.ENABLE_UFOMUSICPLAY_LOG ^ 0xfffffcce;
    }

    public static String decodeHexXor(String src) {
        String hexTable = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexTable = hexTable + Integer.toHexString(i);
            key = key + (((int)(Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(src.length() / 2);
        while (src.length() > 0) {
            int high = hexTable.indexOf(src.charAt(-2));
            int low  = hexTable.indexOf(src.charAt(-1));
            bos.write((high << 4) | low);
        }
        byte[] data = bos.toByteArray();
        int n = data.length;
        int keyLen = key.length();
        for (int i = 0; i < n; i++) {
            data[i] ^= (byte) key.charAt(i % keyLen);
        }
        return new String(data);
    }
}
