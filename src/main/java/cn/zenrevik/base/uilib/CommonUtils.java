/*
 * Static helpers with no shared state beyond the public seed field and no required call order.
 * Several take Object arguments, cast them to a concrete type and act only when a flag read from
 * another class meets a threshold. Two others rebuild a String from encoded input, one from XORed
 * shorts and one from pairs of hex characters.
 */
package cn.zenrevik.base.uilib;

import androidx.navigation.NavController;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.LogUtils;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglist.VipSongListFlags;
import cn.zenrevik.ui.spectrum.SpectrumUtils;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class CommonUtils {
    public static int seed = 277;

    /**
     * Removes the listener only when the flag is negative. A ClassCastException follows if the
     * arguments are not a NavController and its listener type.
     */
    public static void removeDestinationListener(Object obj, Object obj2) {
        if (VipSongListFlags.currentFlag() < 0) {
            ((NavController) obj).removeOnDestinationChangedListener((NavController.OnDestinationChangedListener) obj2);
        }
    }

    // Each char is the short at offset + index XORed with the key
    public static String decode(short[] data, int offset, int length, int key) {
        // offset + length must not exceed data.length, or the loop throws
        // ArrayIndexOutOfBoundsException. For example, data {0x40, 0x43}, offset 0, length 2 and
        // key 1 give "AB".
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Sets the auth list only when the flag is positive, and obj2 is cast to a raw List without a
     * type check.
     */
    public static void setAuthList(Object obj, Object obj2) {
        if (SpectrumUtils.currentFlag() > 0) {
            ((MusicAuthInfo) obj).setAuthList((List) obj2);
        }
    }

    public static int maskedValue() {
        return 0x2ad
                ^ com.tencent.tmachine.trace.cpu.util.______________________________._______________________________288;
    }

    /**
     * Returns the duration of obj cast to Music when the flag is zero or more, and 0 otherwise.
     * obj2 is never read.
     */
    public static int musicValue(Object obj, Object obj2) {
        return LogUtils.currentFlag() >= 0 ? ((Music) obj).duration : 0;
    }

    /**
     * Throws NullPointerException when obj is null.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeHex(String str) {
        int pos = 0;
        String str2 = "";
        String str3 = "";
        // After fifteen steps str2 holds the lowercase hex digits "0" through "e", which the
        // decoding loop below uses as a nibble lookup table.
        for (int i = 0; i < 15; i++) {
            str2 = new StringBuffer().append(str2).append(Integer.toHexString(i)).toString();
            str3 = new StringBuffer().append(str3).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        // Each pair of characters becomes one byte with the high nibble first, so "1a" gives (1 <<
        // 4) | 10 = 26. An odd-length input throws StringIndexOutOfBoundsException on its last
        // pair.
        for (int i2 = 0; i2 < str.length(); i2 += 2) {
            byteArrayOutputStream.write((str2.indexOf(str.charAt(i2)) << 4) | str2.indexOf(str.charAt(i2 + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String str4 = "";
        while (str4.length() > 0) {
            str4 = "";
            if ("".length() == 0) {
                str4 = "";
            }
        }
        int length = str4.length();
        int length2 = str3.length();
        for (int i3 = 0; i3 < length; i3++) {
            byteArray[i3] = (byte) (byteArray[i3] ^ str3.charAt(i3 % length2));
        }
        for (; pos < byteArray.length; pos = "".length() + 1) {
        }
        // The bytes are turned into a String with the platform default charset.
        return new String(byteArray);
    }

    /**
     * Returns an empty string when the external value is positive, and null otherwise.
     */
    public static String emptyString() {
        return com.google.android.material.drawable._____________________________________________________________2._____________________________________________________________809()
                > 0 ? "" : null;
    }
}
