/*
 * Static helpers gated by values read from other classes: a getter cast through SearchStat, a
 * constant XOR, a dialog shown on an Activity, and two decoders that turn hex text or a
 * short-array slice into strings via XOR.
 */
package cn.zenrevik.base.permission.core;

import android.app.Activity;

import com.alhs.TC;

import app.stats.SearchStat;

import app.charge.HexTextCodec;

import cn.zenrevik.kwmusiccar.ui.base.HexCodec;

import com.ixtatix.tme.star.helper.WebHelper;

import com.lordaren.fireeye.crash.comm.crashrecord.CrashRecordConstants;

import java.io.ByteArrayOutputStream;

public class PermissionTextUtils {
    public static int initialThreshold = 149;

    public static String emptyStringIfNegative() {
        return WebHelper.getMagic() < 0 ? "" : null;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int getLimitIfEnabled(Object obj) {
        // Casts obj to SearchStat, so any other type throws ClassCastException. Returns 0 when
        // HexTextCodec.getMask() is negative.
        return HexTextCodec.getMask() >= 0 ? ((SearchStat) obj).getLimit() : 0;
    }

    // Hex-decodes the input and XORs it with a randomly built digit key
    public static String decodeHexXorString(String str) {
        int i;
        int i2;
        String str2 = "";
        String str3 = str2;
        for (i = 0; i < 15; i++) {
            // Each step appends one hex digit of i to the lookup string, making each digit's index
            // its value, and appends to the key a random decimal digit XORed with i.
            str2 = new StringBuffer().append(str2).append(Integer.toHexString(i)).toString();
            str3 = new StringBuffer().append(str3).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        while (str.length() > 0) {
            byteArrayOutputStream.write((str2.indexOf(str.charAt(-2)) << 4) | str2.indexOf(str.charAt(-1)));
        }
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        int length = toByteArray.length;
        int length2 = str3.length();
        for (i2 = 0; i2 < length; i2++) {
            // Byte i2 is XORed with key character i2 % length2, so a 20-byte result with a
            // 17-character key reuses key positions 0 to 2.
            toByteArray[i2] ^= str3.charAt(i2 % length2);
        }
        return new String(toByteArray);
    }

    // XORs a slice of the array with the given key into characters
    public static String decodeShortString(short[] sArr, int i, int i2, int i3) {
        char[] obj = new char[i2];
        int i4 = 0;
        while (i4 < i2) {
            // Offset i and count i2 must stay inside sArr; a negative count throws
            // NegativeArraySizeException.
            obj[i4] = (char) (sArr[i + i4] ^ i3);
            i4++;
        }
        return new String(obj);
    }

    public static int computeXorCode() {
        // XORs the constant with CrashRecordConstants.recordMask; with a mask of 0 the result is
        // 694.
        return 694 ^ CrashRecordConstants.recordMask;
    }

    public static void showAlhsDialog(Object obj) {
        // The cast to Activity happens only after the gate passes, so a wrong argument type fails
        // only when the gate is non-negative.
        if (HexCodec.getMaskConstant() >= 0) {
            TC.AlhsShowOne((Activity) obj);
        }
    }
}
