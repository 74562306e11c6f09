/*
 * Static helpers that return fixed values, or values taken from their arguments, only when a value
 * from another class meets a sign test, and null otherwise. One parses base-sixteen pairs into
 * bytes, xors them with a repeating key and makes a String. One xors shorts with a key into chars.
 * Another xors another class's field with a mask. Each method reads only its arguments and other
 * classes, so calls can come in any order.
 */
package androidx.documentfile;

import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;

import app.evronia.CodecUtils;
import app.core.ActivityHelper;

import java.io.ByteArrayOutputStream;

import kshark.____________________________________________________________;

public class ______________________________ {
    public static int _____________________________________________________________23 = 588;

    public static DownloadProxy.DownType _______________________________645() {
        // Returns SONG when the other value is zero or above, and null otherwise.
        return androidx.savedstate.______________________________._______________________________766() >= 0 ? DownloadProxy.DownType.SONG : null;
    }

    public static String _______________________________646() {
        // The fixed text comes back only for a value of zero or below, else null.
        return androidx.lifecycle.livedata.core.______________________________._______________________________537() <= 0 ? "HarmonyOS" : null;
    }

    public static String _______________________________647(long value) {
        // Converts value to its decimal text, so 42 gives "42", but only when the other value is
        // positive; otherwise it returns null.
        return ____________________________________________________________._______________________________2413() > 0 ? String.valueOf(value) : null;
    }

    public static String _______________________________648(Object obj) {
        // For a negative value, obj must be an AuthInfo, or the cast throws ClassCastException,
        // and its URL is returned. For zero or above it returns null without touching obj.
        return com.google.android.material.transformation.____________________________________________________________._______________________________1790() < 0 ? ((AuthInfo) obj).getUrl() : null;
    }

    public static String _____________________________________________________________309(String encoded) {
        int index = 0;
        String unhexAlphabet = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            unhexAlphabet = unhexAlphabet + Integer.toHexString(i);
            xorKey = xorKey + ((int) (Math.random() * 10.0d) ^ i);
        }
        // the alphabet is never empty, so this never ends
        while (unhexAlphabet.length() > 0) {
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // Two characters make one byte: "6e" gives (6 << 4) | 14 = 110. An odd-length input fails
        // at charAt(i2 + 1).
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            int high = unhexAlphabet.indexOf(encoded.charAt(i2));
            int low = unhexAlphabet.indexOf(encoded.charAt(i2 + 1));
            bos.write((high << 4) | low);
        }
        byte[] data = bos.toByteArray();
        int length = data.length;
        int keyLen = xorKey.length();
        // Byte index is xored with the key char at index % keyLen, restarting the key after its
        // last char.
        for (; index < length; index++) {
            data[index] ^= xorKey.charAt(index % keyLen);
        }
        return new String(data);
    }

    /**
     * Each char is data[offset + i] ^ key in 16 bits; a negative length throws
     * NegativeArraySizeException.
     */
    public static String _____________________________________________________________310(short[] data, int offset, int length,
            int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[offset + i] ^ key);
        }
        return new String(result);
    }

    public static int _____________________________________________________________311(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }

    public static String _____________________________________________________________72() {
        // Returns the fixed text only when the other value is positive, else null.
        return ActivityHelper.getXorKeyE() > 0 ? "&user=" : null;
    }

    public static int _______________________________649() {
        // Xors the other class's field with 0x341, so a field of 0x341 gives 0.
        return CodecUtils.seedValue ^ 0x341;
    }
}
