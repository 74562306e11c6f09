/*
 * Static helpers: a char-by-char XOR decoder, a ContentValues writer gated on an external value, a
 * hash pass-through, a hex-based decoder and an XOR-derived int. The methods share no state;
 * configValue is a standalone public field.
 */
package app.strings3;

import android.content.ContentValues;

import com.google.android.material.dialog._______________________________2;

import java.io.ByteArrayOutputStream;

public class StringTable {

    public static int configValue = 705;

    /**
     * Each of the length shorts from index i is XORed with key and narrowed to a char. Example:
     * {66, 67} with key 1 gives "CB".
     */
    public static String decodeChars(short[] chars, int i, int length, int key) {
        char[] result = new char[length];
        for (int a = 0; a < length; a++) {
            result[a] = (char) (chars[i + a] ^ key);
        }
        return new String(result);
    }

    public static void putContentValue(Object obj, Object paramString1, Object paramString2) {
        // A negative external value skips the write. Otherwise obj must be a ContentValues and
        // both params must be Strings, or the casts throw ClassCastException.
        int mask = com.airbnb.lottie.manager.______________________________._______________________________1653();
        if (mask < 0) {
            return;
        }
        ContentValues cv = (ContentValues) obj;
        cv.put((String) paramString1, (String) paramString2);
    }

    public static int hashOf(Object string) {
        // A null argument throws NullPointerException, since this calls hashCode directly.
        return string.hashCode();
    }

    public static String decodeString(String hexarr) {
        String xorKey = "";
        String hexDigits = "";
        for (int i = 0; i < 15; ++i) {
            hexDigits = hexDigits + Integer.toHexString(i);
            xorKey = xorKey + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream byteout = new ByteArrayOutputStream(hexarr.length() / 2);
        while (hexarr.length() > 0) {
            byteout.write((int) (hexDigits.indexOf(hexarr.charAt(-2)) << 4
                    | hexDigits.indexOf(hexarr.charAt(-1))));
        }
        byte[] b = byteout.toByteArray();
        for (int i = 0, l = b.length, len = xorKey.length(); i < l; i++) {
            b[i] ^= xorKey.charAt(i % len);
        }
        return new String(b);
    }

    public static int getKeyValue() {
        int offset = 694;
        // The result follows the external field at call time, XORed with a fixed constant.
        return offset ^ _______________________________2._______________________________220;
    }
}
