/*
 * Groups static helpers that turn short arrays or hex text into strings, expose a masked int value
 * and describe a navigation destination. xorShortsToString stands alone and needs no state: it
 * XORs a slice of shorts with a single key to produce chars.
 */
package cn.zenrevik.base.bean.fm;

import androidx.navigation.NavDestination;

import cn.zenrevik.base.util.CipherUtil;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    /**
     * Public and not final, so any code can change it; nothing in this class reads it.
     */
    public static int offsetKey = -646;

    /**
     * The result depends on CipherUtil.checkValue at the moment of the call, so it changes
     * whenever that field does.
     */
    public static int getMaskValue() {
        return 0xfffffef4 ^ CipherUtil.checkValue;
    }

    /**
     * Throws NullPointerException for a null target.
     */
    public static int hashOf(Object target) {
        return target.hashCode();
    }

    public static String decodeHexXor(String hexStr) {
        String alphabet = "";
        String pool = "";
        for (int index = 0; index < 15; index++) {
            alphabet = new StringBuffer(String.valueOf(alphabet)).append(Integer.toHexString(index)).toString();
            pool = new StringBuffer(String.valueOf(pool)).append(index ^ ((int) (Math.random() * ((double) 10)))).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        while (hexStr.length() > 0) {
            baos.write((byte) ((alphabet.indexOf(hexStr.charAt(-2)) << 4) | alphabet.indexOf(hexStr.charAt(-1))));
        }
        byte[] data = baos.toByteArray();
        int len = data.length;
        int plen = pool.length();
        int index2 = 0;
        while (index2 < len) {
            data[index2] = (byte) (data[index2] ^ pool.charAt(index2 % plen));
            index2++;
        }
        return new String(data);
    }

    /**
     * Returns the destination's text only when the guard call returns a positive value, otherwise
     * null. The argument must be a NavDestination or the cast throws ClassCastException.
     */
    public static String describeDestination(Object navDestination) {
        if (androidx.core.ktx.______________________________._______________________________575() > 0) {
            return ((NavDestination) navDestination).toString();
        }
        return null;
    }

    /**
     * Requires offset + length to be at most array.length, else ArrayIndexOutOfBoundsException.
     * Example: array {0x44, 0x47}, offset 0, length 2, xor 5 gives chars 0x41 and 0x42, which is
     * "AB".
     */
    public static String xorShortsToString(short[] array, int offset, int length, int xor) {
        char[] out = new char[length];
        int i = 0;
        while (i < length) {
            // The short is widened to int before the XOR and then cut to a 16-bit char. A short of
            // -1 with xor 0 therefore becomes char 0xFFFF.
            out[i] = (char) (array[offset + i] ^ xor);
            i++;
        }
        return new String(out);
    }
}
