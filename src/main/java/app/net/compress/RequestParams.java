/*
 * Static helpers that hand out fixed request fragments only while an external value passes a
 * check, plus XOR, masking and hashing utilities.
 */
package app.net.compress;

import cn.zenrevik.application.XorStringDecoder;
import cn.zenrevik.mod.list.ListStringHelper;

import java.io.ByteArrayOutputStream;

public class RequestParams {
    public static int paramSeed = 954;
    /**
     * Throws NullPointerException when o is null.
     */
    public static int hashOf(Object o) { return o.hashCode(); }
    /**
     * The fixed query suffix is returned only when XorStringDecoder.xorMask() is zero or more.
     * Otherwise the result is null, so callers must check for it.
     */
    public static String getClusterSuffix() {
        return XorStringDecoder.xorMask() >= 0 ? "&cluster=0&encoding=utf8&rformat=json&mobi=1" : null;
    }
    /**
     * Each char is data[offset + i] XOR key, so applying the same key twice returns the original
     * values.
     */
    public static String xorShortsToString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char)(data[offset + i] ^ key);
        }
        return new String(chars);
    }
    /**
     * Reads ListStringHelper.seedA on every call, so the result follows any change to that field.
     */
    public static int getMaskValue() { return 0xfffffd50 ^ ListStringHelper.seedA; }
    public static String decodeHexXor(String src) {
        String hexTable = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexTable = hexTable + Integer.toHexString(i);
            key = key + (((int)(Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(src.length() / 2);
        while (src.length() > 0) {
            int high = hexTable.indexOf(src.charAt(-2));
            int low  = hexTable.indexOf(src.charAt(-1));
            bos.write((high << 4) | low);
        }
        byte[] data = bos.toByteArray();
        int n = data.length;
        int keyLen = key.length();
        for (int i = 0; i < n; i++) {
            data[i] ^= (byte) key.charAt(i % keyLen);
        }
        return new String(data);
    }

    /**
     * Returns the fixed three-character tag only while the external check yields zero or more.
     * Otherwise it returns null.
     */
    public static String getEncodingTag() {
        return androidx.constraintlayout.solver.______________________________._____________________________________________________________250()
                >= 0 ? "\u06e8\u06e6\u06e3" : null;
    }
}
