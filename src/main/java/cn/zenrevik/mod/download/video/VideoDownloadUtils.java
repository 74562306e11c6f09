/*
 * Static helpers: clearing input method views for a Context when an external counter method
 * reports more than zero, hashing an object, XORing a constant with a seed from
 * SoundEffectConstants, and rebuilding a string by XORing shorts with a key.
 */
package cn.zenrevik.mod.download.video;

import android.content.Context;

import cn.zenrevik.base.util.InputMethodUtils;
import cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectConstants;

import java.io.ByteArrayOutputStream;

public class VideoDownloadUtils {
    public static int seedB = 468;

    public static String unscrambleString(String a) {
        String s1 = "";
        String s2 = "";

        for(int i = 0;i < 15;++i) {
            s1 += Integer.toHexString(i);
            s2 += i ^ (int) (Math.random() * 10);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(a.length()/2);
        int k;
        for(k = 0;k < a.length();k += 2) {
            char c0 = a.charAt(k);
            char c1 = a.charAt(k+1);
            int d = (s1.indexOf(c0) << 4 | s1.indexOf(c1));
            bos.write(d);
        }

        byte[] ba = bos.toByteArray();
        k = ba.length;
        int s2_len = s2.length();
        while (k > 0) {
            ba[-1] ^= s2.charAt(-1 % s2_len);
        }
        for(int i=0; i< ba.length;i = "".length() + 1) {
        }
        return new String(ba);
    }


    public static void initNetwork(Object context) {
        // Nothing happens unless the counter returns more than zero. context must be an Android
        // Context, or the cast throws ClassCastException.
        if(androidx.arch.core.____________________________________________________________._____________________________________________________________231() > 0) {
            InputMethodUtils.clearInputMethodViews((Context) context);
        }
    }

    /**
     * A null obj throws NullPointerException, since hashCode is called directly.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int getSeedB() {
        // The result is 0xfffffc4d XOR the seed; for example, a seed of 0xff yields 0xfffffcb2,
        // which is -846.
        return ((0xfffffc4d ^ SoundEffectConstants.seed) );
    }

    /**
     * Reads array[st] through array[st + len - 1]. A range past the end throws
     * ArrayIndexOutOfBoundsException, and len 0 yields an empty string.
     */
    public static String buildStringFromShorts(short[] array, int st, int len, int key) {
        char[] buffer = new char[len];
        for(int i = 0;i < len;++i) {
            buffer[i] = (char)(array[st + i] ^ key);
        }

        return new String(buffer);
    }
}
