/*
 * Stateless static helpers for XOR decoding of shorts and hex text and for an int derived from an
 * external static field, plus getMusicList, which hands back a Music's collection only while
 * MusicInfoHelper.getFlagValue() is zero or less.
 */
package app.helpers;

import cn.zenrevik.base.bean.Music;

import app.auth.MusicInfoHelper;

import java.io.ByteArrayOutputStream;
import java.util.Collection;

public class MusicCollectionUtil {
    public static int keyOne = -869;

    public static int computeConstant() {
        return (0x244 ^ androidx.appcompat.content.res._______________________________2._______________________________15);
    }

    /**
     * Reads encoded two characters at a time, turning each pair into one byte from the characters'
     * positions in sb, high nibble first.
     */
    public static String decodeHexXor(String encoded) {
        int pos = 0;
        String sb = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            sb = new StringBuffer().append(sb).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);

        for (int i = 0; i < encoded.length(); i += 2) {
            int hi = sb.indexOf(encoded.charAt(i));
            int lo = sb.indexOf(encoded.charAt(i + 1));
            out.write((hi << 4) | lo);
        }

        byte[] decoded = out.toByteArray();
        int dataLen = decoded.length;
        int keyLen = key.length();
        while (dataLen > 0) {
            decoded[-1] ^= key.charAt(-1 % keyLen);
        }

        for (; pos < decoded.length; pos = "".length() + 1) {
        }

        return new String(decoded);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * XORs each of length shorts from start with key and narrows the result to a char; start +
     * length must stay within the array.
     */
    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        for (int k = 0; k < length; k++) chars[k] = (char) (shorts[start + k] ^ key);
        return new String(chars);
    }

    /**
     * Returns null when the flag is positive; otherwise value must be a Music, or the cast throws
     * ClassCastException.
     */
    public static Collection getMusicList(Object value) {
        boolean noFlag = MusicInfoHelper.getFlagValue() <= 0;
        if (noFlag) {
            Music music = (Music) value;
            return music.getCollection();
        }
        return null;
    }
}
