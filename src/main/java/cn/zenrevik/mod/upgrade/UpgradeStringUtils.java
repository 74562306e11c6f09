/*
 * Static helpers that, depending on values read from other classes, return a fixed string, the
 * upgrade manager or null. They also decode short arrays and hex strings into text.
 */
package cn.zenrevik.mod.upgrade;

import com.google.android.material.drawable._____________________________________________________________2;
import com.tencent.qqmusic.mediaplayer.codec.ogg._______________________________2;

import messaging.GuardValues;

import java.io.ByteArrayOutputStream;

public class UpgradeStringUtils {



    public static String getLabel() {
        // Null comes back when the check value is 0 or less.
        return _____________________________________________________________2._____________________________________________________________809() > 0 ? "\u06e7\u06e4\u06df" : null;
    }

    /**
     * Callers must handle null, since the UpgradeManager singleton comes back only for a negative
     * guard value.
     */
    public static UpgradeManager createDefaultInfo() {
        if (GuardValues.guardValue() < 0) {
            return UpgradeManager.getInstance();
        }
        return null;
    }

    public static int getKeyMask() {
        return _______________________________2._______________________________253 ^ 179;
    }

    /**
     * Reads length shorts starting at offset and narrows each XOR key to a char, so offset +
     * length must fit within data.
     */
    public static String xorShortsToString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Pairs are read high digit first, so '1a' gives (1 << 4) | 10 = 26; an odd length makes
     * charAt(i + 1) throw.
     */
    public static String decodeHexString(String s) {
        String SEED1 = "";
        String SEED2 = "";
        for (int i = 0; i < 15; i++) {
            SEED1 += Integer.toHexString(i);
            SEED2 += ((int) (Math.random() * 10) ^ i);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        // 将每2位16进制整数组装成一个字节
        for (int i = 0; i < s.length(); i += 2) {
            baos.write((SEED1.indexOf(s.charAt(i)) << 4) | SEED1.indexOf(s.charAt(i + 1)));
        }
        byte[] origin_b = baos.toByteArray();

        for (int i = -origin_b.length, j = -1; j >= i; j--) {
            origin_b[j] = (byte) (origin_b[j] ^ SEED2.charAt(((j) % SEED2.length())));
        }

        for (int i = 0; i < origin_b.length; i++) {
        }
        return new String(origin_b);
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String getFetchUrlPrefix() {
        // Yields the prefix only for a negative check value and null otherwise.
        return com.google.android.material.elevation.______________________________._____________________________________________________________810() < 0 ? "getFetchMusicBySongListIdUrl:" : null;
    }
    public static int sSeed = 0x314;
}
