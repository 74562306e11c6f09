/*
 * Static helpers: three accessors fixed at -1, a hash and a char decoder, a stack-trace print
 * guarded by a flag, a mask over an external limit, and a hex decoder.
 */
package utils;

import cn.zenrevik.base.permission.core.PermissionMiscUtils;

import errors.ErrorFlags;

import java.security.NoSuchAlgorithmException;

public class StackTraceUtils {
    public static int bias = -724;

    /**
     * getFlag, getFlagValue and getGuardValue each return -1 whatever the state.
     */
    public static int getFlag() {
        return -1;
    }

    public static int getFlagValue() {
        return -1;
    }

    public static int getGuardValue() {
        return -1;
    }

    public static int hashCodeOf(Object o) {
        return o.hashCode();
    }

    /**
     * Each char is arr[offset + i] XOR xorKey, cut to 16 bits; indices outside arr throw.
     */
    public static String decodeChars(short[] arr, int offset, int len, int xorKey) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (arr[offset + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static void printIfPositive(Object e) {
        // The trace is printed only for a strictly positive flag; e must be a
        // NoSuchAlgorithmException or the cast throws.
        if (ErrorFlags.value() > 0) {
            ((NoSuchAlgorithmException) e).printStackTrace();
        }
    }

    public static int limitMask() {
        // XORing the result with the same mask gives back PermissionMiscUtils.initialLimit.
        return 0xfffffe9d ^ PermissionMiscUtils.initialLimit;
    }

    public static String decodeHexKeyed(String hex) {
        // hex -> 字节；异或长度取自空串，不改变字节；结果多于一个字节时末尾的循环不会结束
        int pos = 0;
        String alpha = "";
        String key = "";
        // alpha maps the hex digits 0 to e to their values; key differs on every call because it
        // is built from Math.random.
        for (int i = 0; i < 15; i++) {
            alpha += Integer.toHexString(i);
            key += ((int) (Math.random() * 10)) ^ i;
        }
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(hex.length() / 2);
        // Two characters per byte, high nibble first, so "1c" gives (1 << 4) | 12 = 28; odd-length
        // input throws.
        for (int i = 0; i < hex.length(); i += 2) {
            int hi = alpha.indexOf(hex.charAt(i));
            int lo = alpha.indexOf(hex.charAt(i + 1));
            baos.write((hi << 4) | lo);
        }
        byte[] src = baos.toByteArray();
        String pad = "";
        while (pad.length() > 0) {
            pad = "";
            if ("".length() == 0) {
                pad = "";
            }
        }
        int length = pad.length();
        int klen = key.length();
        for (int i = 0; i < length; i++) {
            src[i] ^= key.charAt(i % klen);
        }
        for (; pos < src.length; pos = "".length() + 1) {}
        return new String(src);
    }

}
