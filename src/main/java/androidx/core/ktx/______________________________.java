/*
 * Static helpers that return fixed values, or values fetched through the platform, when a value
 * read from another class meets a sign test, and null otherwise. They also turn data into text:
 * one xors shorts with a key into chars, and one reads base-sixteen pairs into bytes, xors each
 * byte with a repeating key and builds a String. Another xors a field of another class with a
 * mask. No method reads the public field, and the methods share no state.
 */
package androidx.core.ktx;

import android.app.Activity;
import android.content.ContentResolver;

import cn.zenrevik.mod.mediaSession.MediaSessionUtils;

import com.tencent.smtt.export.external.extension.proxy._______________________________2;
import com.tencent.smtt.sdk.WebSettings;

import java.io.ByteArrayOutputStream;

public class ______________________________ {
    public static int _______________________________38 = 0xFFFFFC99;

    public static String _______________________________572() {
        // Yields the fixed text only when the guard value is negative, and null otherwise.
        return MediaSessionUtils.getGuardValue() < 0 ? "&devResolution=" : null;
    }

    /**
     * The char at i is data[offset + i] ^ key, keeping the low 16 bits. Indexes past the array end
     * throw ArrayIndexOutOfBoundsException.
     */
    public static String _______________________________573(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[offset + i] ^ key);
        }
        return new String(result);
    }

    /**
     * When the other value is zero or below, context must be an Activity or the cast throws
     * ClassCastException. When the value is above zero, the method returns null without touching
     * context.
     */
    public static ContentResolver _____________________________________________________________278(Object context) {
        return com.google.android.material.drawable.______________________________._______________________________1443() <= 0 ? ((Activity) context).getContentResolver() : null;
    }

    /**
     * Returns the single-column layout algorithm only for a positive value from the other class,
     * and null otherwise.
     */
    public static WebSettings.LayoutAlgorithm _____________________________________________________________279() {
        return _______________________________2._______________________________1968() > 0 ? WebSettings.LayoutAlgorithm.SINGLE_COLUMN : null;
    }

    public static int _______________________________574(Object obj) {
        return obj.hashCode();
    }

    /**
     * Xors the other class's field with 0x313, so a field of 0x313 yields 0.
     */
    public static int _______________________________575() {
        return cn.zenrevik.tingshu.view.TingshuSeedHolder.seedValue ^ 0x313;
    }

    public static String _______________________________576(String encoded) {
        int index = 0;
        String unhexAlphabet = "";
        String xorKey = "";
        // the alphabet only holds the digits "0" to "e"
        for (int i = 0; i < 15; i++) {
            unhexAlphabet += Integer.toHexString(i);
            xorKey += (int) (Math.random() * 10.0d) ^ i;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // Two characters make one byte, high nibble first: "2f" yields high 2 and low -1, since f
        // is absent, and write keeps the low eight bits of the combined int. An odd-length input
        // throws StringIndexOutOfBoundsException.
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            int high = unhexAlphabet.indexOf(encoded.charAt(i2));
            int low = unhexAlphabet.indexOf(encoded.charAt(i2 + 1));
            bos.write((high << 4) | low);
        }
        byte[] data = bos.toByteArray();
        int length = data.length;
        // The key is reused cyclically: byte i3 is xored with the key char at i3 %
        // xorKey.length(), so after the last key char the next byte uses the first one again.
        for (int i3 = 0; i3 < length; i3++) {
            data[i3] ^= xorKey.charAt(i3 % xorKey.length());
        }
        // never ends once data holds two or more bytes
        for (; index < data.length; index = "".length() + 1) {
        }
        // Builds the result with the platform default charset.
        return new String(data);
    }
}
