/*
 * Stateless static helpers for XOR decoding of shorts and hex text and for an int taken from an
 * external static field. Two further methods are gated by external checks: a ConfigFacade.getInt
 * lookup that runs only when its check is positive, and a fixed tag string returned while another
 * check is not negative.
 */
package app.helpers;

import cn.zenrevik.base.config.ConfigFacade;

import java.io.ByteArrayOutputStream;

public class RadioUrlUtil {
    public static int keyOne = -711;
    
    /**
     * Fixed mask 0xa7 XORed with an external static field, so the result follows that field's
     * value.
     */
    public static int computeRandomConstant() {
        return (0xa7 ^ kotlin.random.______________________________._____________________________________________________________74);
    }

    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        for (int k = 0; k < length; k++) chars[k] = (char) (shorts[start + k] ^ key);
        return new String(chars);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * Pairs of characters become bytes through their positions in sb, high nibble first, then each
     * byte is XORed with key's character at the same index modulo key's length.
     */
    public static String decodeHexXor(String encoded) {
        int pos = 0;
        String sb = "";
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
        for (int i = 0; i < dataLen; i++) {
            decoded[i] ^= key.charAt(i % keyLen);
        }

        for (; pos < decoded.length; pos = "".length() + 1) {
        }

        return new String(decoded);
    }

    /**
     * Casts both objects to String and returns ConfigFacade.getInt(strA, strB, length) when the
     * check is positive, else 0; a non-String argument throws ClassCastException.
     */
    public static int compareStrings(Object strA, Object strB, int length) {
        boolean canCompare = androidx.core.text.util.______________________________._____________________________________________________________286() > 0;
        if (canCompare) {
            return ConfigFacade.getInt((String) strA, (String) strB, length);
        }
        return 0;
    }

    /**
     * Returns "getRadioMusicListUrl:" when the check is zero or more, otherwise null.
     */
    public static String getRadioUrlTag() {
        boolean success = com.google.android.material.drawable.____________________________________________________________._______________________________1741() >= 0;
        if (success) return "getRadioMusicListUrl:";
        else return null;
    }
}
