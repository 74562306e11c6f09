/*
 * Static helpers that share no state with one another: two routines that build strings, one from
 * hex character pairs combined with a repeating XOR key and one from XORed shorts, a conditional
 * MessageBus listener removal, and small value accessors.
 */
package cn.zenrevik.ui.spectrum.drawtask;

import cn.zenrevik.kwmusiccar.ui.bean.BeanUtil;

import codec.CodecUtils;

import java.io.ByteArrayOutputStream;

import app.messaging.MessageBus;

public class StringDecoder {
    public static int offsetValue = -371;

    /**
     * Casts its arguments to MessageBus and GeneralListener, so other types throw
     * ClassCastException. Removal happens only when the external check returns a negative value.
     */
    public static void removeListener(Object val, Object cb) {
        if (androidx.navigation.______________________________._____________________________________________________________353()
                < 0) {
            ((MessageBus) val).removeOnGeneralListener((MessageBus.GeneralListener) cb);
        }
    }

    public static String decodeString(String encoded) {
        String szBuffer = "";
        String key = "";
        int i = 0;
        while (i < 15) {
            szBuffer = szBuffer + Integer.toHexString(i);
            key = key + (i ^ ((int) (Math.random() * 10.0d)));
            i++;
        }
        // Spins forever: the buffer is never emptied.
        do {
        } while (szBuffer.length() > 0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // Each character pair becomes one byte from the two characters' positions in szBuffer,
        // high nibble first; "1a" gives (1<<4)|10 = 26. An odd-length input throws at charAt(i2 +
        // 1).
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            baos.write((szBuffer.indexOf(encoded.charAt(i2)) << 4) | szBuffer.indexOf(encoded.charAt(i2 + 1)));
        }
        byte[] bArr = baos.toByteArray();
        // Each byte is XORed with the key character at the same position modulo the key length.
        // The String constructor then uses the platform default charset.
        for (int i3 = 0; i3 < bArr.length; i3++) {
            bArr[i3] = (byte) (bArr[i3] ^ key.charAt(i3 % key.length()));
        }
        return new String(bArr);
    }

    /**
     * Each output char is data[start+k] XOR keystring, truncated to 16 bits; 0x44 with key 5 gives
     * 0x41. start+length beyond the array throws ArrayIndexOutOfBoundsException.
     */
    public static String xorShortsToString(short[] data, int start, int length, int keystring) {
        int i = 0;
        char[] result = new char[length];
        while (true) {
            int i2 = i;
            if (i2 >= length) {
                return new String(result);
            }
            result[i2] = (char) (data[i2 + start] ^ keystring);
            i = i2 + 1;
        }
    }

    /**
     * Returns the fixed string when the status is non-negative, otherwise null.
     */
    public static String resolveLabel() {
        if (app.registry.StringCodec.getStatus() >= 0) {
            return "\u06e0\u06e4\u06e8";
        }
        return null;
    }

    /**
     * Throws NullPointerException for a null argument.
     */
    public static int hash(Object val) {
        return val.hashCode();
    }

    public static int getMask() {
        return 0xfffffd70 ^ CodecUtils.seedD;
    }
}
