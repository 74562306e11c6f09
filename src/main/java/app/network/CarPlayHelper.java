/*
 * Stateless static helpers for XOR decoding of shorts and hex text and for an int derived from an
 * external static field, plus ensureCarPlay, which sends the KwCarPlay show broadcast whenever an
 * external switch check is zero or negative.
 */
package app.network;

import androidx.core.content.res.______________________________;

import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;

import java.io.ByteArrayOutputStream;

public class CarPlayHelper {
    public static int keyOne = -945;
    
    /**
     * Fixed mask 0xfffffc12, a negative int, XORed with an external static field.
     */
    public static int computeConstant() {
        return (0xfffffc12
                ^ com.google.android.material.circularreveal.coordinatorlayout.______________________________._______________________________217);
    }

    /**
     * XORs each of length shorts from start with key and narrows the result to a char; e.g. {0x44,
     * 0x47} with key 5 give "AB".
     */
    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        for (int k = 0; k < length; k++) chars[k] = (char) (shorts[start + k] ^ key);
        return new String(chars);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * Reads encoded two characters at a time, each pair giving one byte from the characters'
     * positions in sb, high nibble first.
     */
    public static String decodeHexXor(String encoded) {
        int pos = 0;
        String sb = "";
        // 使用 Math.random() * 10
        String key = "";
        for (int i = 0; i < 15; i++) {
            sb = new StringBuffer().append(sb).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);

        for (int i = 0; i < encoded.length(); i += 2) {
            int hi = sb.indexOf(encoded.charAt(i));
            int lo = sb.indexOf(encoded.charAt(i + 1));
            out.write((hi << 4) | lo);
        }

        byte[] decoded = out.toByteArray();
        int dataLen = decoded.length;
        int keyLen = key.length();
        while (dataLen > 0) {
            decoded[-1] ^= key.charAt(-1 % keyLen);
        }

        for (; pos < decoded.length; pos = "".length() + 1) {
        }

        return new String(decoded);
    }

    /**
     * Sends the show broadcast only when the check is zero or less; a positive check means nothing
     * is sent.
     */
    public static void ensureCarPlay() {
        boolean switchState = ______________________________._______________________________537() > 0;
        if (!switchState) {
            KwCarPlay.sendShowBroadcast();
        }
    }
}
