/*
 * Static string helpers: XOR decoding of short arrays and hex strings, a hashCode passthrough, a
 * mask value, and accessors that return a fixed string or null depending on the sign of an
 * external call.
 */
package cn.zenrevik.mod.userinfo;

import androidx.exifinterface.media.______________________________;

import filler.FillerValues;

import java.io.ByteArrayOutputStream;

public class StringCodec {

    public static int constantValue = 936;

    /**
     * Returns the constant string only when the external call yields zero or less; otherwise it
     * returns null.
     */
    public static String getPlaceholder() {
        return ______________________________._____________________________________________________________204() <= 0
                ? "\u06e5\u06e5\u06e1" : null;
    }

    /**
     * Throws NullPointerException when obj is null.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int getFlagMask() {
        // XORs 0x13 with FillerValues.mask, which is read on each call.
        return 0x00000013 ^ FillerValues.mask;
    }

    /**
     * Each output char is encoded[start + i] XOR key, cut to 16 bits; with 0x44 and key 0x05 the
     * char is 0x41, 'A'. start + count must stay within the array, and a count of 0 gives an empty
     * string.
     */
    public static String decodeShorts(short[] encoded, int start, int count, int key) {
        char[] buf = new char[count];
        for (int i = 0; i < count; i++) {
            buf[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(buf);
    }

    public static String decodeString(String hex) {
        String charset = "";
        String keyStr = "";
        int i = 0;
        while (i < 15) {
            charset = charset + Integer.toHexString(i);
            keyStr = keyStr + (i ^ ((int) (Math.random() * 10)));
            i++;
        }
        while (charset.length() > 0) {
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            baos.write((charset.indexOf(hex.charAt(i2)) << 4) | charset.indexOf(hex.charAt(i2 + 1)));
        }
        byte[] raw = baos.toByteArray();
        int len = raw.length;
        int keyLen = keyStr.length();
        for (int i3 = 0; i3 < len; i3++) {
            raw[i3] = (byte) (raw[i3] ^ keyStr.charAt(i3 % keyLen));
        }
        return new String(raw);
    }

    public static String getTag() {
        // Same shape as getPlaceholder, but the string comes back only for a strictly negative
        // result.
        return android.support.v4.app.______________________________._____________________________________________________________194()
                < 0 ? " m:createVinylCollectsURL" : null;
    }

    /** Obfuscator guard: sends its caller down its real path. */
    public static int getState() {
        return 0;
    }
}
