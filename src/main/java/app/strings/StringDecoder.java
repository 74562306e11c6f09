/*
 * Static helpers that decode XOR-masked short arrays and hex text into strings and return query
 * fragments or null depending on the sign of external values. The class also derives a value by
 * XOR with ConstantTable.value. Each method is independent and keeps nothing between calls.
 */
package app.strings;

import constants.ConstantTable;

import platform.PlatformInfo;

import java.io.ByteArrayOutputStream;

public class StringDecoder {

    public static int seed = 163;

    /**
     * The output length always equals len. offset + len past the buffer end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] buffer, int offset, int len, int mask) {
        char[] chars = new char[len];
        for (int i=0; i<len; i++) {
            int value = buffer[offset + i] ^ mask;
            chars[i] = (char) value;
        }
        return new String(chars);
    }

    /**
     * An empty input skips every loop and returns an empty string.
     */
    public static String decodeHexString(String encoded) {
        String hex = "";
        String key = "";
        for (int i=0; i<15; i++) {
            hex += Integer.toHexString(i);
            int keyByte = ((int)(Math.random() * 10)) ^ i;
            key += keyByte;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // indexes -2 and -1 are out of range, so any non-empty input throws here
        while (encoded.length() > 0) {
            int high = hex.indexOf(encoded.charAt(-2)) << 4;
            int low = hex.indexOf(encoded.charAt(-1));
            baos.write(high | low);
        }

        byte[] bytes = baos.toByteArray();
        int len = bytes.length;
        int keyLen = key.length();
        for (int i=0; i<len; i++) {
            int mask = key.charAt(i % keyLen);
            bytes[i] = (byte) (bytes[i] ^ mask);
        }
        return new String(bytes);
    }

    public static String getPrefixIfReady() {
        // Returns null when the external result is positive and an empty string otherwise, so
        // callers must handle both.
        return com.tencent.tbs.video.interfaces._______________________________2._______________________________2078() > 0 ? null : "";
    }

    public static String getDevTypeParam() {
        // The devType fragment is returned only when the platform value is zero or negative; a
        // positive value gives null.
        return PlatformInfo.getPlatformValue() > 0 ? null : "&devType=";
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int getMagicValue() {
        // Recomputed on each call, so it follows any change to ConstantTable.value.
        return 0xfffffc64 ^ ConstantTable.value;
    }
}
