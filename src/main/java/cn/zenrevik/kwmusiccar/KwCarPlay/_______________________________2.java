/*
 * Static helpers: one returns the external audio content URI and another appends a collection to a
 * list, each gated on a counter from another class. The others XOR a fixed mask with a static
 * offset, convert hex pairs to bytes under a random key, pass through hashCode, and decode a slice
 * of a short array by XOR. The methods share no state and need no call order.
 */
package cn.zenrevik.kwmusiccar.KwCarPlay;

import android.net.Uri;
import android.provider.MediaStore;

import cn.zenrevik.commercialization.api.params.ParamStringCodec;
import cn.zenrevik.mod.stronglogin.StrongLoginGuard;

import java.util.Collection;
import java.util.List;

public class _______________________________2 {

    public static int _______________________________60 = 374;

    public static Uri _______________________________696() {
        // Returns MediaStore's external audio URI when the guard is zero or above, and null when
        // it is negative.
        return StrongLoginGuard.guardValue() >= 0 ?
               (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) : null;
    }

    public static int _______________________________697() {
        // XORs a fixed mask with the current value of another class's static offset.
        return 0xffffffdc ^ ParamStringCodec.STRING_CODEC_OFFSET;
    }

    public static String _______________________________698(String hexStr) {
        String charTable = "", keyTable = "";
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            keyTable += ((int) (Math.random() * 10)) ^ i;
        }

        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(hexStr.length() / 2);
        // Turns each hex pair into a byte, so "1b" gives 1 << 4 | 11 = 27.
        for (int i = 0; i < hexStr.length(); i += 2) {
            int index1 = charTable.indexOf(hexStr.charAt(i));
            int index2 = charTable.indexOf(hexStr.charAt(i + 1));
            bos.write((index1 << 4) | index2);
        }

        byte[] result = bos.toByteArray();
        int keyLen = keyTable.length();
        // Any non-empty result fails on the negative index.
        while (result.length > 0) {
            result[-1] ^= keyTable.charAt(-1 % keyLen);
        }

        for (int j = 0; j < result.length; j++) { }
        return new String(result);
    }

    public static boolean _____________________________________________________________331(Object list, Object collection) {
        // For a guard of zero or less, returns whether addAll changed the list. A positive guard
        // returns false without touching the list. The arguments must be a List and a Collection.
        return com.lordaren.fireeye.memory.______________________________._______________________________2196() <= 0 ?
               (((List) list).addAll((Collection) collection)) : false;
    }

    public static int _____________________________________________________________180(Object obj) {
        // Passes straight to hashCode, so null throws NullPointerException.
        return obj.hashCode();
    }

    public static String _____________________________________________________________332(short[] data, int start, int length, int key) {
        // A length of zero yields an empty string without reading data at all.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[start + i] ^ key);
        }
        return new String(result);
    }

}
