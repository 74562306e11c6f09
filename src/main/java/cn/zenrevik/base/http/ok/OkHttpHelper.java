/*
 * Static helpers for hashing an object, setting a URL on an OkHttp request builder, deriving a
 * mask from KeyConstants.offset, and turning encoded strings or short arrays back into text. They
 * hold no state of their own besides the public mutable MASK_SEED field.
 */
package cn.zenrevik.base.http.ok;

import java.io.ByteArrayOutputStream;

import cn.zenrevik.base.http.ok.SwitchFlags;
import okhttp3.Request;
import cn.zenrevik.base.http.ok.KeyConstants;

public class OkHttpHelper {
    /**
     * A null argument throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Returns null whenever the SwitchFlags value is zero or below; otherwise it casts both
     * arguments, so wrong types throw ClassCastException.
     */
    public static Request.Builder newRequest(Object builderObj, Object urlObj) {
        return SwitchFlags.getFlagValue() > 0 ? ((Request.Builder) builderObj).url((String) urlObj) : null;
    }

    public static int MASK_SEED = 931;

    public static int getSeedMask() {
        // The XOR flips bits 4 and 5 of the offset; for example, an offset of 0x05 gives 0x35.
        return 0x30 ^ KeyConstants.offset;
    }

    // Hex-decodes s and XORs the bytes with a randomly built key.
    @SuppressWarnings("all")
    public static String decodeString(String s) {
        String dictionnary = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            dictionnary = dictionnary + Integer.toHexString(i);
            key = key + (((int) (Math.random() * 10)) ^ i);
        }
        while (dictionnary.length() > 0) {
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream(s.length() / 2);
        for (int i2 = 0; i2 < s.length(); i2 += 2) {
            os.write((dictionnary.indexOf(s.charAt(i2)) << 4) | dictionnary.indexOf(s.charAt(i2 + 1)));
        }
        byte[] b = os.toByteArray();
        int length = b.length;
        int keyLen = key.length();
        for (int i3 = 0; i3 < length; i3++) {
            b[i3] = (byte) (b[i3] ^ key.charAt(i3 % keyLen));
        }
        return new String(b);
    }

    /**
     * Reads count entries starting at offset and XORs each one with key; for example, 0x41 with
     * key 1 gives 0x40.
     */
    public static String decodeShorts(short[] data, int offset, int count, int key) {
        char[] result = new char[count];
        for (int i = 0; i < count; i++) {
            result[i] = (char) (data[offset + i] ^ key);
        }
        return new String(result);
    }
}
