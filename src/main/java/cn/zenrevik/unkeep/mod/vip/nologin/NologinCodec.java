/*
 * Static helpers that turn encoded data back into strings, plus fixed gate values. decodeChars
 * XORs each short in a slice with a key, and getXorKey builds that key from a constant and a
 * static field. decodeHex reads hex digit pairs into bytes and XORs them with a digit string built
 * during the call. locationUrlPrefix and getFlag return fixed values that callers branch on.
 */
package cn.zenrevik.unkeep.mod.vip.nologin;

import app.util5.AppUtils;

import com.tencent.tmachine.trace.core._______________________________2;

import java.io.ByteArrayOutputStream;

public class NologinCodec {
    public static int offsetConstant = -832;

    /**
     * Reads length shorts starting at offset and keeps the low 16 bits of each XOR, e.g. 0x61 with
     * key 0x20 gives 0x41, 'A'. An offset plus length past the array end throws.
     */
    public static String decodeChars(short[] chars, int offset, int length, int xorKey) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (chars[offset + i] ^ xorKey);
        }
        return new String(result);
    }

    public static int getXorKey() {
        return 0x3f0 ^ _______________________________2._____________________________________________________________115;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeHex(String sourceCode) {
        int i;
        String hexChars = "", ivs = "";
        // hexChars becomes "0123456789abcde" (values 0 to 14, no 'f'). ivs gets one decimal number
        // per step: a random digit 0 to 9 XORed with i.
        for (i = 0; i < 15; i++) {
            hexChars = new StringBuffer().append(hexChars).append(Integer.toHexString(i))
                    .toString();
            ivs = new StringBuffer().append(ivs)
                    .append((int) (Math.random() * 10) ^ i)
                    .toString();
        }
        // never exits: hexChars is not emptied
        while (hexChars.length() > 0) {
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(
                sourceCode.length() / 2);
        // Two characters make one byte, e.g. "3a" gives hb 3 and lb 10, so 0x3a. A character
        // missing from hexChars gives -1, and an odd length makes charAt(i + 1) throw.
        for (i = 0; i < sourceCode.length(); i += 2) {
            int hb = hexChars.indexOf(sourceCode.charAt(i));
            int lb = hexChars.indexOf(sourceCode.charAt(i + 1));
            bos.write(hb << 4 | lb);
        }
        byte[] bytes = bos.toByteArray();
        int ivLength = ivs.length();
        for (i = 0; i < bytes.length; i++) {
            // The key cycles over ivs: byte 0 uses ivs char 0, and byte ivLength uses char 0
            // again.
            bytes[i] ^= ivs.charAt(i % ivLength);
        }

        return new String(bytes);
    }

    public static String locationUrlPrefix() {
        // Gives the prefix only for a negative mask value; zero or above gives null.
        if (AppUtils.getMaskValue() < 0) {
            return "getFetchAllLocationUrl:";
        }
        return null;
    }

    /** Obfuscator gate: negative, which sends its caller down its real path. */
    public static int getFlag() {
        return -1;
    }
}
