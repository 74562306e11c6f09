/*
 * Static helpers: one reads a dimension resource, gated on the XOR helper of the exifinterface
 * class, and others XOR a fixed mask with a static int, decode a slice of a short array by XOR,
 * pass through hashCode, and turn hex pairs into bytes under a random digit key. The dimension
 * helper is the only one that calls another method shown here.
 */
package androidx.lifecycle.ktx;

import android.content.Context;

import androidx.exifinterface.____________________________________________________________;

import cn.zenrevik.base.util.DimenUtils;
import cn.zenrevik.mod.stronglogin.StrongLoginGuard;

public class ______________________________ {

    public static int _____________________________________________________________26 = 978;

    public static int _______________________________688() {
        // XORs a fixed mask with another class's static field, read on each call.
        return 0xfffffd50 ^ StrongLoginGuard.STRING_ADJUST_MASK;
    }

    public static int _______________________________690(Object obj, int resId) {
        // Only a negative result from the other class's XOR helper leads to the dimension lookup.
        // The int cast truncates the float toward zero, so 12.9 becomes 12, and the fallback is 0.
        return ____________________________________________________________._______________________________659() < 0 ?
               (int) (DimenUtils.getDimension((Context) obj, resId)) : 0;
    }

    public static String _______________________________691(short[] data, int start, int length, int key) {
        // Allocates exactly length chars, so start + length must not exceed data.length.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[start + i] ^ key);
        }
        return new String(result);
    }

    public static int _____________________________________________________________328(Object obj) {
        // Delegates to the argument's hashCode, and null throws NullPointerException.
        return obj.hashCode();
    }

    public static String _______________________________689(String hexStr) {
        String charTable = "", keyTable = "";
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            keyTable += ((int) (Math.random() * 10)) ^ i;
        }
        // The table is never empty, so this never ends.
        while (charTable.length() > 0) { }

        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(hexStr.length() / 2);
        // Takes two characters per output byte, and an odd-length input throws at charAt(i + 1).
        for (int i = 0; i < hexStr.length(); i += 2) {
            int index1 = charTable.indexOf(hexStr.charAt(i));
            int index2 = charTable.indexOf(hexStr.charAt(i + 1));
            bos.write((index1 << 4) | index2);
        }

        byte[] result = bos.toByteArray();
        int keyLen = keyTable.length();
        for (int j = 0; j < result.length; j++) {
            // The key is drawn fresh on each call, so the same input can give different output
            // from one call to the next.
            result[j] ^= keyTable.charAt(j % keyLen);
        }

        return new String(result);
    }

}
