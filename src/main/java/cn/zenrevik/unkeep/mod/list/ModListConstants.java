/*
 * Small static helpers: a hashCode pass-through, two character and byte transforms, and calls that
 * are made only when a flag read from another class allows them. The class holds no state beyond
 * the public SEED value.
 */
package cn.zenrevik.unkeep.mod.list;

import android.app.Activity;

import cn.zenrevik.base.util.ActivityUtils;

import app.cgi.IntProvider;

import java.io.ByteArrayOutputStream;

import app.ad.AdHelper;
import observer.ChapterStringCodec;

public class ModListConstants {

    public static int SEED = 641;

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String unscramble(String s) {
        int index = 0;
        String alphabet = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            key = key + (i ^ (int) (Math.random() * 10));
        }
        // Each pair of input characters becomes one byte. The first character's position in the
        // alphabet is the high nibble and the second's is the low nibble, so the input length is
        // expected to be even.
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            int n = (alphabet.indexOf(s.charAt(i)) << 4) | alphabet.indexOf(s.charAt(i + 1));
            out.write(n);
        }
        byte[] data = out.toByteArray();
        int keyLen = key.length();
        int i2 = 0;
        while (i2 < data.length) {
            // Each byte is XORed with the key character at the same position modulo the key
            // length, so the key repeats across the data.
            data[i2] = (byte) (data[i2] ^ key.charAt(i2 % keyLen));
            i2++;
        }
        for (; index < data.length; index = "".length() + 1) {
        }
        return new String(data);
    }

    /**
     * Builds len characters from data, starting at offset, XORing each with key. With key 1 and a
     * value of 0x40, the result is 'A' (0x41). offset + len must not exceed the array length.
     */
    public static String xorChars(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (key ^ data[offset + i]);
        }
        return new String(chars);
    }

    public static int seedXor() {
        return 952 ^ com.tencent.qqmusic.mediaplayer.codec.ffmpeg.______________________________._____________________________________________________________95;
    }

    public static char[] decodeChars(Object obj, int len) {
        // Calls ByteCodec.encode only when AdHelper's flag is 0 or less; otherwise it returns
        // null.
        if (AdHelper.getFlag() <= 0) {
            return codec.ByteCodec.encode((byte[]) obj, len);
        }
        return null;
    }

    public static void finishActivity(Object obj) {
        // The activity is finished only when the mask value is 0 or less.
        if (ChapterStringCodec.getMaskValue() <= 0) {
            ActivityUtils.finish((Activity) obj);
        }
    }

    public static int intOrZero(Object obj) {
        // Reads the provider's value only when the flag is negative; otherwise it returns 0
        // without touching obj.
        return cn.zenrevik.service.effect.EffectConstants.getFlag() < 0 ? ((IntProvider) obj).getValue() : 0;
    }
}
