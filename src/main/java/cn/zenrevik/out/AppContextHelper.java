/*
 * Static helpers of the same kinds as RunnableHelper: hex-plus-XOR decoding, short-array XOR
 * decoding, a hash passthrough and a seed-based mask. Two accessors, a ContentResolver and a key
 * name, are gated by the sign of an external state value.
 */
package cn.zenrevik.out;

import android.app.Application;
import android.content.ContentResolver;

import cn.zenrevik.kwmusiccar.ui.mv.MvUtil;

import java.io.ByteArrayOutputStream;

public class AppContextHelper {
    public static int sequenceSeed = -315;

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static ContentResolver getResolver(Object obj) {
        // A negative flag value yields null, so callers must check before using the resolver; obj
        // must be an Application or the cast throws.
        if (MvUtil.getFlagValue() < 0) {
            return null;
        }
        return ((Application) obj).getContentResolver();
    }

    public static String getKeyName() {
        // Returns "key" only when the guard state is negative, and null otherwise.
        if (keyguard.KeyGuard.getState() < 0) {
            return "key";
        }
        return null;
    }

    /**
     * Each of the i2 output chars is sArr[i + k] XOR i3.
     */
    public static String xorShortsToString(short[] sArr, int i, int i2, int i3) {
        char[] cArr = new char[i2];
        int i4 = 0;
        while (i4 < i2) {
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
            i4++;
        }
        return new String(cArr);
    }

    public static int computeMask() {
        // XOR with a field of MvUtil, so the mask tracks that value.
        return 741 ^ MvUtil.mvFlagA;
    }

    // Hex-decodes the input and XORs it with a key of random digits.
    public static String decodeHexXor(String str) {
        int i3 = 0;
        String strHexString = "";
        String valueOf = "";
        // The alphabet is fifteen hex digits without 'f'; the key entries are random digits XORed
        // with their index, in decimal.
        for (int i = 0; i < 15; i++) {
            char c = (char) i;
            strHexString = strHexString + Integer.toHexString(i);
            valueOf = valueOf + String.valueOf(((char) ((10.0d * Math.random()) + 0.0d)) ^ c);
        }
        // The alphabet is never empty, so this loop does not end.
        while (strHexString.length() > 0) {
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        int i2 = 0;
        while (i2 < str.length()) {
            // Two input characters per byte, high nibble first; the input must have even length.
            byteArrayOutputStream.write((strHexString.indexOf(str.charAt(i2)) << 4) | strHexString.indexOf(str.charAt(i2 + 1)));
            i2 += 2;
        }
        byte[] bArrByteArray = byteArrayOutputStream.toByteArray();
        int length = bArrByteArray.length;
        int length2 = valueOf.length();
        while (i3 < length) {
            // The same XOR as RunnableHelper.decodeHexXor with the operands swapped; XOR is
            // commutative, so the bytes match.
            bArrByteArray[i3] = (byte) (valueOf.charAt(i3 % length2) ^ bArrByteArray[i3]);
            i3++;
        }
        return new String(bArrByteArray);
    }
}
