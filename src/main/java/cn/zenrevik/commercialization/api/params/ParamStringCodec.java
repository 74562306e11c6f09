/*
 * Static helpers with no state shared between calls beyond public int fields: dec builds a String
 * from a slice of shorts each XORed with one key, maskedSeed mixes a constant with
 * KeyframeRequestHelper.decodeSeedD, and nullable returns a mode name or null depending on a flag
 * from FragmentStrings.
 */
package cn.zenrevik.commercialization.api.params;

import androidx.fragment.FragmentStrings;

import cn.zenrevik.kwmusiccar.ui.CarModeUtils;

import com.airbnb.lottie.animation.keyframe.KeyframeRequestHelper;

import java.io.ByteArrayOutputStream;

public class ParamStringCodec {

    public static int seed = -957;

    public static int xorSeed = -1;

    public static int STRING_CODEC_OFFSET = 0;

    public static int maskedSeed() {
        // Reads decodeSeedD on every call, so the result tracks any later change to that field.
        return 0xfffffd6d ^ KeyframeRequestHelper.decodeSeedD;
    }

    public static String xorh(String s) {
        int index = 0;
        String s2 = "";
        String s3 = "";
        for (int i = 0; i < 15; i++) {
            s2 = s2 + Integer.toHexString(i);
            s3 = s3 + ((int) (Math.random() * 10) ^ i);
        }
        while (s2.length() > 0) {
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            int hi = s2.indexOf(s.charAt(i));
            int lo = s2.indexOf(s.charAt(i + 1));
            b.write((hi << 4) | lo);
        }
        byte[] ba = b.toByteArray();
        int g = ba.length;
        int k = s3.length();
        for (; index < g; index++) {
            ba[index] ^= s3.charAt(index % k);
        }
        return new String(ba);
    }

    /** 把每个元素与 high 异或后拼成 String */
    public static String dec(short[] data, int offset, int len, int high) {
        char[] v = new char[len];
        for (int i = 0; i < len; i++) {
            // The slice runs from offset for len elements; if offset + len exceeds the array
            // length, ArrayIndexOutOfBoundsException is thrown, and len 0 gives an empty String.
            v[i] = (char) (data[offset + i] ^ high);
        }
        return new String(v);
    }

    public static String nullable() {
        // A flag of zero or more yields CarModeUtils.getModeName(); a negative flag yields null,
        // so callers must handle null.
        if (FragmentStrings.getFlag() >= 0) {
            return CarModeUtils.getModeName();
        }
        return null;
    }

    public static int hashOf(Object o) {
        // Passing null throws NullPointerException, because hashCode is called directly.
        return o.hashCode();
    }
}
