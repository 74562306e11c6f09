/*
 * Small static helpers, each gated by a value read from another class. Most cast their Object
 * argument to a known type and return a field or call result when the gate passes, or a neutral
 * value (null, 0 or 0L) otherwise. Two decoders build strings: one from hex text with a repeating
 * XOR key, the other from a slice of a short array with a single XOR key.
 */
package cn.zenrevik.base.permission.core;

import android.content.Intent;
import android.net.Uri;

import cn.zenrevik.base.uilib.UiLibStatus;
import cn.zenrevik.mod.skin.SkinHelper;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import com.lordaren.fireeye.crash.export.eup.jni.EupJniConstants;

import app.util7.ByteDecodeHelper;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class PermissionMiscUtils {
    public static int initialLimit = 946;

    public static Intent setIntentData(Object obj, Object obj2) {
        // Intent.setData returns the same Intent, so the caller gets its argument back when the
        // gate is non-negative and null otherwise. A non-Intent argument throws
        // ClassCastException.
        return ByteDecodeHelper.getXorKey() >= 0 ? ((Intent) obj).setData((Uri) obj2) : null;
    }

    public static long getAuthExpiry(Object obj) {
        return androidx.collection.______________________________._____________________________________________________________246() > 0 ? ((MusicAuthInfo) obj).getExpireTime() : 0L;
    }

    public static int mapSizeOrZero(Object obj) {
        return SkinHelper.getJarMask() > 0 ? ((Map) obj).size() : 0;
    }

    public static int hashOf(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }

    public static String emptyStringIfPositive() {
        return UiLibStatus.getStatus() <= 0 ? "" : null;
    }

    public static int computeMask() {
        return -124 ^ EupJniConstants.mask;
    }

    // Hex-decodes the input and XORs it with a randomly built digit key
    public static String decodeHexString(String str) {
        int i;
        int i2;
        String str2 = "";
        String str3 = str2;
        for (i = 0; i < 15; i++) {
            // The lookup string is built from Integer.toHexString(0..14), so each digit's index
            // equals its value; for example, 'a' sits at index 10.
            str2 = new StringBuffer().append(str2).append(Integer.toHexString(i)).toString();
            str3 = new StringBuffer().append(str3).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        while (str2.length() > 0) {
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        for (int i3 = 0; i3 < str.length(); i3 += 2) {
            // Each pair of characters becomes one byte. For "1a", indexOf gives 1 and 10, so the
            // byte is (1 << 4) | 10 = 26.
            byteArrayOutputStream.write((str2.indexOf(str.charAt(i3)) << 4) | str2.indexOf(str.charAt(i3 + 1)));
        }
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        int length = toByteArray.length;
        int length2 = str3.length();
        for (i2 = 0; i2 < length; i2++) {
            // The key repeats every length2 characters and is rebuilt with Math.random on each
            // call.
            toByteArray[i2] ^= str3.charAt(i2 % length2);
        }
        return new String(toByteArray);
    }

    // XORs a slice of the array with the given key into characters
    public static String decodeShortString(short[] sArr, int i, int i2, int i3) {
        char[] obj = new char[i2];
        int i4 = 0;
        while (i4 < i2) {
            // Reads i2 elements starting at offset i, so i + i2 must not exceed the array length.
            // Example: value 65 with key 1 gives 64, the character '@'.
            obj[i4] = (char) (sArr[i + i4] ^ i3);
            i4++;
        }
        return new String(obj);
    }
}
