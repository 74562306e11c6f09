/*
 * Static helpers that share no state across calls beyond the public seed field: dec turns a slice
 * of shorts into a String by XORing each with one key, maskedSeed mixes 0x40 with
 * KeyframeRequestHelper.decodeSeedD, and nullable picks between null and a NativeRequestBuilder
 * result by a LocalBroadcastStrings flag.
 */
package cn.zenrevik.common.utils;

import androidx.localbroadcastmanager.content.LocalBroadcastStrings;

import cn.zenrevik.base.util.NativeRequestBuilder;

import com.airbnb.lottie.animation.keyframe.KeyframeRequestHelper;

import java.io.ByteArrayOutputStream;

public class CommonStringCodec {

    public static int seed = 609;

    public static int maskedSeed() {
        // The result follows decodeSeedD at call time.
        return 0x40 ^ KeyframeRequestHelper.decodeSeedD;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    /** 把每个元素与 high 异或后拼成 String */
    public static String dec(short[] data, int offset, int len, int high) {
        char[] v = new char[len];
        for (int i = 0; i < len; i++) {
            // Sign extension then truncation to char means short -1 with high 0 gives char 0xFFFF;
            // reading past offset + len throws ArrayIndexOutOfBoundsException.
            v[i] = (char) (data[offset + i] ^ high);
        }
        return new String(v);
    }

    public static String nullable() {
        // A flag of zero or more returns null without calling the builder; only a negative flag
        // runs NativeRequestBuilder.build().
        if (LocalBroadcastStrings.getFlag() >= 0) {
            return null;
        }
        return NativeRequestBuilder.build();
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
}
