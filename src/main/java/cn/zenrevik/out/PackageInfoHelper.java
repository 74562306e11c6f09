/*
 * Static helpers: a gated PackageManager lookup, short-array XOR decoding, a hash passthrough, a
 * hex-decoding routine and a mask built from an external field. The lookup runs only when an
 * external check returns a negative value.
 */
package cn.zenrevik.out;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixtatix.tme.star.log.____________________________________________________________;

import java.io.ByteArrayOutputStream;

public class PackageInfoHelper {
    public static int checkOffset = 653;

    public static PackageInfo queryPackageInfo(Object obj, Object obj2, int i) throws PackageManager.NameNotFoundException {
        // Queries PackageManager only when the external check is negative; any other value returns
        // null without a lookup. A NameNotFoundException from getPackageInfo propagates to the
        // caller.
        if (____________________________________________________________._______________________________1848() < 0) {
            return ((PackageManager) obj).getPackageInfo((String) obj2, i);
        }
        return null;
    }

    /**
     * Each of the i2 output chars is sArr[i + k] XOR i3; the array must hold at least i + i2
     * entries.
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

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    // Hex-decodes the input; any non-empty result fails in the XOR step.
    public static String decodeHexXor(String str) {
        int i3 = 0;
        String strHexString = "";
        String valueOf = "";
        // Same alphabet of fifteen hex digits and the same random key as the other helpers.
        for (int i = 0; i < 15; i++) {
            char c = (char) i;
            strHexString = strHexString + Integer.toHexString(i);
            valueOf = valueOf + String.valueOf(((char) ((10.0d * Math.random()) + 0.0d)) ^ c);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        int i2 = 0;
        while (i2 < str.length()) {
            // Two input characters per byte, high nibble first; for example, "0c" gives 12.
            byteArrayOutputStream.write((strHexString.indexOf(str.charAt(i2)) << 4) | strHexString.indexOf(str.charAt(i2 + 1)));
            i2 += 2;
        }
        byte[] bArrByteArray = byteArrayOutputStream.toByteArray();
        int length = bArrByteArray.length;
        int length2 = valueOf.length();
        while (length > 0) {
            bArrByteArray[-1] ^= valueOf.charAt(-1 % length2);
        }
        for (; i3 < bArrByteArray.length; i3 = "".length() + 1) {
        }
        return new String(bArrByteArray);
    }

    public static int computeMask() {
        // XOR with a field of another class, so the mask tracks that value.
        return 0x20b ^ androidx.customview._______________________________2._____________________________________________________________22;
    }
}
