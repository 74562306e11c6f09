/*
 * Static helpers that return URL-related strings or null depending on the sign of external static
 * calls. Other helpers decode XOR-masked data, XOR a constant with XlogHelper.LOG_VERSION, or
 * delegate to hashCode. maskBits and OFFSET_B are public mutable static fields that no method in
 * this class reads.
 */
package app.util6;

import androidx.asynclayoutinflater.view._______________________________2;

import cn.zenrevik.base.util.ActivityUtils;

import java.io.ByteArrayOutputStream;

public class UrlUtils {
    public static int OFFSET_B = -647;  // -0x287

    public static int maskBits = -1;

    /**
     * Returns ActivityUtils.getAppVersion only while the static call is negative, and null
     * otherwise.
     */
    public static String getPlaceholder() {
        return _______________________________2.
                _____________________________________________________________236() < 0
                ? ActivityUtils.getAppVersion() : null;
    }

    public static String decodeHexXor(String hexStr) {
        String table = "";
        String f = "";
        for (int i = 0; i < 15; i++) {
            // Builds the same hex-digit table, "0123456789abcde", but through StringBuffer.
            table = new StringBuffer().append(table).append(Integer.toHexString(i)).toString();
            f = new StringBuffer().append(f).append(i ^ (int)(Math.random() * 10)).toString();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(hexStr.length() / 2);
        // charAt with a negative index throws for any non-empty input
        while (hexStr.length() > 0) {
            out.write((table.indexOf(hexStr.charAt(-2)) << 4) | table.indexOf(hexStr.charAt(-1)));
        }
        byte[] bytes = out.toByteArray();
        int len = bytes.length;
        int fLen = f.length();
        // Each decoded byte is XORed with the matching char of f, cycling through f by i % fLen.
        for (int i = 0; i < len; i++) {
            bytes[i] ^= f.charAt(i % fLen);
        }
        return new String(bytes);
    }

    public static int getMaskValue() {
        // Reads LOG_VERSION on every call, so the result follows any change to that field.
        return 129 ^ cn.zenrevik.base.log.xlog.XlogHelper.LOG_VERSION;
    }

    /**
     * Returns the query fragment only for a negative computeXorCode result; zero and positive
     * results give null.
     */
    public static String getVipVersionParam() {
        return cn.zenrevik.base.permission.core.PermissionTextUtils.computeXorCode() < 0
                ? "&vipver=" : null;
    }

    // XORs each short of the slice with the mask
    public static String decodeShortArray(short[] src, int offset, int targetLen, int mask) {
        // offset + targetLen must stay within src. The mask's upper bits vanish in the cast to
        // char.
        char[] out = new char[targetLen];
        for (int i = 0; i < targetLen; i++) {
            out[i] = (char)(src[offset + i] ^ mask);
        }
        return new String(out);
    }

    /**
     * Unlike the other checks in this class, a result of zero also passes here, because the test
     * is >= 0.
     */
    public static String getVinylUrlTag() {
        return com.lordaren.fireeye.lib.base.util.download.DownloadUtil.getDownloadKey() >= 0
                ? " m:getVinylCollectListURL" : null;
    }

    /**
     * Throws NullPointerException when obj is null.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }
}
