/*
 * Static helpers with the same pattern of turning data into text or ints. One maps shorts to chars
 * by xoring them with a key, and one parses base-sixteen pairs into bytes before xoring them with
 * a repeating key. Another xors a field of another class with a mask. Some return fixed text or a
 * stream read only when a value from another class passes a sign test. The methods share no state
 * and need no call order.
 */
package androidx.core.telephony.mbms;

import cn.zenrevik.base.util.CipherUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import guard.StreamGuard;
import app.util5.MusicUtils;

public class ____________________________________________________________ {
    public static int _______________________________40 = 87;

    public static String _______________________________581() {
        // Returns the fixed text when the other value is zero or above, else null.
        return MusicUtils.getConstantKey() >= 0 ? "getSearchFmUrl exception " : null;
    }

    /**
     * Every char is the short at offset + i xored with key; for example 0x61 with key 1 gives
     * 0x60. A negative length throws NegativeArraySizeException.
     */
    public static String _______________________________582(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[offset + i] ^ key);
        }
        return new String(result);
    }

    public static int _____________________________________________________________283() {
        // Xoring the other class's field with the mask gives the same result for the same field,
        // and 0 when the field equals the mask.
        return CipherUtil.checkValue ^ 0xFFFFFF31;
    }

    public static int _____________________________________________________________284(Object obj) {
        // A null obj throws NullPointerException.
        return obj.hashCode();
    }

    public static String _____________________________________________________________285(String encoded) {
        int index = 0;
        String unhexAlphabet = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            unhexAlphabet += Integer.toHexString(i);
            xorKey += (int) (Math.random() * 10.0d) ^ i;
        }
        // the alphabet is never empty, so this never ends
        while (unhexAlphabet.length() > 0) {
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // Each two characters form one byte as (high << 4) | low; "0a" gives 10. Odd-length input
        // fails at charAt(i2 + 1).
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            int high = unhexAlphabet.indexOf(encoded.charAt(i2));
            int low = unhexAlphabet.indexOf(encoded.charAt(i2 + 1));
            bos.write((high << 4) | low);
        }
        byte[] data = bos.toByteArray();
        int length = data.length;
        int keyLen = xorKey.length();
        // Byte index is xored with the key char at index % keyLen, so the key wraps around.
        for (; index < length; index++) {
            data[index] ^= xorKey.charAt(index % keyLen);
        }
        return new String(data);
    }

    public static int _______________________________583(Object input, Object buffer, int offset, int count) throws IOException {
        // Only when the guard value is negative does it read into buffer, returning the count read
        // or -1 at stream end; otherwise it returns 0 without reading. input and buffer must be an
        // InputStream and a byte array, or the casts throw ClassCastException.
        return StreamGuard.getGuardValue() < 0 ? ((InputStream) input).read((byte[]) buffer, offset, count) : 0;
    }
}
