/*
 * Stateless static helpers for XOR decoding of shorts and hex text and for an int derived from
 * OnlineTypes.magicOffset. Two fixed short tag strings are each returned only when their own
 * external check is not negative. A class-existence test goes through yyds.isClassExists and is
 * gated by a third check.
 */
package app.helpers;

import com.alhs.yyds;
import com.ixtatix.tme.star.helper._______________________________3;

import app.model.OnlineTypes;

import java.io.ByteArrayOutputStream;

public class SystemInfoUtil {
    public static int keyOne = 923;
    
    /**
     * Fixed mask 0x38c XORed with OnlineTypes.magicOffset, so the result follows that field.
     */
    public static int computeDeviceConstant() {
        return (0x38c ^ OnlineTypes.magicOffset);
    }

    /**
     * Returns a fixed two-character string when the check is zero or more, otherwise null.
     */
    public static String getCrashRecordTag() {
        boolean success = com.lordaren.fireeye.crash.comm.crashrecord.____________________________________________________________._______________________________2119() >= 0;
        if (success) return "\u06e6\u06e3";
        else return null;
    }

    /**
     * Same pattern as getCrashRecordTag, with a three-character string and a different check.
     */
    public static String getSmttTag() {
        boolean success = com.tencent.smtt.export.external.interfaces.____________________________________________________________._______________________________419() >= 0;
        if (success) return "\u06e5\u06e1\u06df";
        else return null;
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * Pairs of characters map to bytes by their positions in sb, high nibble first; each byte is
     * then XORed with key's character at index i modulo key's length.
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
     * XORs each of length shorts from start with key and narrows the result to a char; start +
     * length must not pass the array's end.
     */
    public static String decodeShorts(short[] shorts, int start, int length, int key) {
        char[] chars = new char[length];
        for (int k = 0; k < length; k++) chars[k] = (char) (shorts[start + k] ^ key);
        return new String(chars);
    }

    /**
     * Reports false without calling yyds when the check is zero or less; otherwise value must be a
     * String, or the cast throws ClassCastException.
     */
    public static boolean isClassAvailable(Object value) {
        boolean available;
        if (_______________________________3._____________________________________________________________854() > 0) {
            available = yyds.isClassExists((String) value);
        } else {
            available = false;
        }
        return available;
    }
}
