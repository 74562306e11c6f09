/*
 * Static helpers that turn inputs into text or ints. One parses base-sixteen pairs into bytes and
 * xors them with a repeating key. One xors shorts with a key into chars. One passes a
 * StringBuilder to a logging builder when a guard value is negative. Another xors another class's
 * field with a mask. They keep no shared state.
 */
package androidx.customview;

import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.changtingkit.api.runner.RunnerUtils;

import utils.StackTraceUtils;

import java.io.ByteArrayOutputStream;

public class _______________________________2 {
    public static int _____________________________________________________________22 = 0xFFFFFC89;

    public static String _______________________________642(String encoded) {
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
        // Two characters per byte, high nibble first: "5d" gives 93. Odd-length input throws
        // StringIndexOutOfBoundsException.
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            int high = unhexAlphabet.indexOf(encoded.charAt(i2));
            int low = unhexAlphabet.indexOf(encoded.charAt(i2 + 1));
            bos.write((high << 4) | low);
        }
        byte[] data = bos.toByteArray();
        int length = data.length;
        int keyLen = xorKey.length();
        // Byte index is xored with the key char at index % keyLen, so the key repeats.
        for (; index < length; index++) {
            data[index] ^= xorKey.charAt(index % keyLen);
        }
        return new String(data);
    }

    public static String _______________________________643(Object obj) {
        // obj must be a StringBuilder, or the cast throws ClassCastException; for a zero or
        // positive guard value the method returns null without touching obj.
        return StackTraceUtils.getGuardValue() < 0 ? NativeRequestBuilder.debugLogging((StringBuilder) obj) : null;
    }

    /**
     * Char i is the short at offset + i xored with key; the array must hold offset + length
     * elements.
     */
    public static String _____________________________________________________________307(short[] data, int offset, int length,
            int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[offset + i] ^ key);
        }
        return new String(result);
    }

    public static int _____________________________________________________________308(Object obj) {
        // Throws NullPointerException on a null obj.
        return obj.hashCode();
    }

    public static int _______________________________644() {
        // Xors the other class's field with 0x98, so a field of 0x98 gives 0.
        return RunnerUtils.seedOffset ^ 0x98;
    }
}
