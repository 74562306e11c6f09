/*
 * Static helpers of the same kind as NologinCodec: decodeHex parses hex pairs and XORs them with a
 * digit string built during the call, decodeChars XORs a slice of shorts with a key, and getXorKey
 * derives that key from a constant and a static field. The other methods make one action depend on
 * a value read from another class: categoryPrefix returns "category" or null, setBackgroundRes
 * sets a view background, and encodeKw encodes a string with KwDecode.Kwencode.
 */
package cn.zenrevik.unkeep.open;

import android.view.View;

import androidx.legacy.app.______________________________;

import cn.zenrevik.common.utils.KwDecode;
import cn.zenrevik.kwmusiccar.ui.mv.MvUtil;

import java.io.ByteArrayOutputStream;

public class OpenCodec {
    public static int offsetConstant = -527;

    public static String decodeHex(String sourceCode) {
        int i;
        String hexChars = "", ivs = "";
        // hexChars becomes "0123456789abcde" and ivs one random digit XOR i per step, just as in
        // NologinCodec.
        for (i = 0; i < 15; i++) {
            hexChars = new StringBuffer().append(hexChars).append(Integer.toHexString(i))
                    .toString();
            ivs = new StringBuffer().append(ivs)
                    .append((int) (Math.random() * 10) ^ i)
                    .toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(
                sourceCode.length() / 2);
        // Each pair becomes one byte, e.g. "1f": '1' is 1 and 'f' is absent so it gives -1, and 1
        // << 4 | -1 writes 0xff.
        for (i = 0; i < sourceCode.length(); i += 2) {
            int hb = hexChars.indexOf(sourceCode.charAt(i));
            int lb = hexChars.indexOf(sourceCode.charAt(i + 1));
            bos.write(hb << 4 | lb);
        }
        byte[] bytes = bos.toByteArray();
        int ivLength = ivs.length();
        for (i = 0; i < bytes.length; i++) {
            bytes[i] ^= ivs.charAt(i % ivLength);
        }
        // never exits when more than one byte was decoded
        for (i = 0; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }

    /**
     * Each char is the short XOR xorKey truncated to 16 bits, e.g. 0x61 with key 0x20 gives 'A'.
     */
    public static String decodeChars(short[] chars, int offset, int length, int xorKey) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (chars[offset + i] ^ xorKey);
        }
        return new String(result);
    }

    public static int getXorKey() {
        return 0xfffffd24 ^ com.ixtatix.tme.star.d.____________________________________________________________.
                _____________________________________________________________88;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String categoryPrefix() {
        // A flag of zero or above gives "category", and a negative one gives null.
        return MvUtil.getFlagValue() >= 0 ? "category"
                : null;
    }

    /**
     * view must be a View or the cast throws; nothing happens unless the gate value is above zero.
     */
    public static void setBackgroundRes(Object view, int resId) {
        if (______________________________._______________________________671() > 0) {
            ((View) view).setBackgroundResource(resId);
        }
    }

    /**
     * obj must be a String; when the gate value is zero or below, this returns null without
     * encoding.
     */
    public static String encodeKw(Object obj) {
        if (com.ixtatix.tme.star.assistance
                .______________________________._______________________________1200() > 0) {
            return KwDecode.Kwencode((String) obj);
        }
        return null;
    }
}
