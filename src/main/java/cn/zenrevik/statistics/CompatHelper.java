/*
 * Static helpers that share no state except the public SEED field, so each method can be called on
 * its own. decodeChars turns a slice of a short array back into text by XOR with a key. getXorKey
 * derives a key from CommonStringCodec.seed. The two Android helpers take Object parameters and
 * cast them, so callers must pass a Window or a FragmentManager. Each of those two acts only when
 * a value read from another class has the required sign.
 */
package cn.zenrevik.statistics;

import android.view.Window;

import androidx.fragment.app.FragmentManager;

import cn.zenrevik.common.utils.CommonStringCodec;
import cn.zenrevik.kwmusiccar.ui.fragment.StringCodec;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CompatHelper {
    public static int SEED = 926;

    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Each output char is the low 16 bits of encoded[offset + i] XOR key, for example 0x43 with
     * key 2 gives 0x41, 'A'. The slice offset to offset + length - 1 must lie inside the array or
     * an ArrayIndexOutOfBoundsException is thrown. A length of 0 gives an empty string.
     */
    public static String decodeChars(short[] encoded, int offset, int length, int key) {
        char[] decrypted = new char[length];
        for (int i = 0; i < length; ++i) {
            decrypted[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(decrypted);
    }

    public static String decodeHexString(String str) {
        String digits = "";
        String seed = "";
        for (int i = 0; i < 15; i++) {
            // Integer.toHexString for 0 through 14 builds the lowercase digits "0" to "e", and a
            // character pair is later read as two nibbles by its position in this string.
            digits = digits + Integer.toHexString(i);
            seed = seed + (i ^ (int) (Math.random() * 10));
        }
        // digits is never empty, so this loop does not exit
        while (digits.length() > 0) {
        }
        ByteArrayOutputStream bytesBuffer = new ByteArrayOutputStream(str.length() / 2);
        for (int i = 0; i < str.length(); i += 2) {
            bytesBuffer.write(digits.indexOf(str.charAt(i)) << 4 | digits.indexOf(str.charAt(i + 1)));
        }
        byte[] bytes = bytesBuffer.toByteArray();
        int dlen = bytes.length;
        int xlen = seed.length();
        for (int i = 0; i < dlen; i++) {
            bytes[i] = (byte) (bytes[i] ^ seed.charAt(i % xlen));
        }
        return new String(bytes);
    }

    public static int getXorKey() {
        return CommonStringCodec.seed ^ 63;
    }


    /**
     * The layout is applied only when getXoredSeed() is negative. Otherwise the call does
     * nothing. The argument must be a Window or the cast throws.
     */
    public static void setWindowLayout(Object window, int width, int height) {
        if (StringCodec.getXoredSeed() < 0) {
            Window mWin = (Window) window;
            mWin.setLayout(width, height);
        }
    }

    /**
     * Returns null whenever the external counter is zero or more. Otherwise it casts the argument
     * and returns that manager's fragment list, and any other type throws ClassCastException.
     */
    public static List getFragments2(Object fragmentManager) {
        if (androidx.core.view.accessibility.______________________________._______________________________598() >= 0) {
            return null;
        }

        return ((FragmentManager) fragmentManager).getFragments();
    }

}
