/*
 * Static helpers. Several return a value from an Object cast to one type, or a fallback, depending
 * on the sign of a number read from another class. Two decoders build strings from hex text or
 * from XOR-ed short arrays.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import app.cgi.CgiEntry;
import app.text4.TextHelper;

import cn.zenrevik.application.App;
import cn.zenrevik.changtingkit.config.ConfigUtils;
import cn.zenrevik.changtingkit.db.DbGuard;
import cn.zenrevik.open.base.DecodeUtil;

import java.io.ByteArrayOutputStream;

public class HexCodec {
    public static int sentinel = -705;

    /**
     * Returns the fixed tag only when ConfigUtils.getXorKey() is negative, otherwise null.
     */
    public static String getCategoryUrlTag() {
        int bit = ConfigUtils.getXorKey();
        if (bit < 0)
            return "getVipZoneCategoryUrl:";
        else
            return null;
    }

    public static int getMaskConstant() {
        return 0xffffffc4 ^ DecodeUtil.keyOffset;
    }

    /**
     * When the gate value is negative, obj must be a CgiEntry or the cast throws
     * ClassCastException. Otherwise 0 is returned and obj is never read.
     */
    public static int getValueOf(Object obj) {
        int bit = com.google.android.material.textview.______________________________._______________________________1775();
        if (bit < 0)
            return ((CgiEntry) obj).getValue();
        else
            return 0;
    }

    public static void logClassNotFound(Object obj) {
        // Prints the trace only when the DbGuard state is positive, and obj must then be a
        // ClassNotFoundException.
        int bit = DbGuard.getState();
        if (bit > 0)
            ((ClassNotFoundException) obj).printStackTrace();
    }

    public static int hashOf(Object obj) {
        // Throws NullPointerException on null.
        return obj.hashCode();
    }

    public static String getAppId(Object obj) {
        int bit = TextHelper.getMask();
        // Zero is grouped with the negatives here: any mask of 0 or less returns the ad channel of
        // obj, which must then be an App.
        if (bit <= 0) {
            return ((App) obj).getAdChannel();
        }
        return null;
    }

    public static String decodeHexString(String encoded) {
        String hexChars = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexChars = hexChars + Integer.toHexString(i);
            xorKey = xorKey + (i ^ (((int) (Math.random() * 10))));
        }
        while (hexChars.length() > 0) {
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // Reads two characters per byte, high nibble first: "4a" gives (4 << 4) | 10 = 74. An
        // odd-length input throws on the last charAt.
        for (int i = 0; i < encoded.length(); i += 2) {
            baos.write((int) ((hexChars.indexOf(encoded.charAt(i)) << 4) | hexChars.indexOf(encoded.charAt(i + 1))));
        }
        byte[] decrypted = baos.toByteArray();
        int keyLen = xorKey.length();
        int dataLen = decrypted.length;
        for (int i = 0; i < dataLen; i++) {
            decrypted[i] = (byte) (decrypted[i] ^ xorKey.charAt(i % keyLen));
        }
        return new String(decrypted);
    }

    public static String decodeShortChars(short[] arr, int start, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            // Each short is XOR-ed with key and kept as one char: arr {68, 71}, start 0, len 2 and
            // key 5 give "AB". start + len must stay within arr.
            chars[i] = (char) (arr[start + i] ^ key);
        }
        return new String(chars);
    }
}
