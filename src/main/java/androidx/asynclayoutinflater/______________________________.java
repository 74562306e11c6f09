/*
 * Offers static helpers that each either compute a value at once or act on an argument only when
 * another class's value has a given sign, returning null otherwise. Text is built two ways: by
 * XORing a slice of a short array with a key, or by reading a hex string into bytes. The helpers
 * share no state and need no call order.
 */
package androidx.asynclayoutinflater;

import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelLog;

import platform.PlatformInfo;
import app.strings2.StringCodec;

import java.io.ByteArrayOutputStream;

import kshark.____________________________________________________________;

public class ______________________________ {
    /**
     * Public and not final, so any class can change it; no method here reads it.
     */
    public static int _______________________________24 = -365;

    public static int _______________________________504() {
        // The field is read on each call, so the result changes if that field is reassigned.
        return -137 ^ ____________________________________________________________._______________________________344;
    }

    public static int _____________________________________________________________180(Object obj) {
        // Throws NullPointerException on a null argument.
        return obj.hashCode();
    }

    // XORs each short in the given range with the key to build a string.
    public static String _____________________________________________________________238(short[] data, int offset, int count,
            int key) {
        // Needs offset + count within data; a negative count throws NegativeArraySizeException.
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            // Only the low 16 bits of the XOR survive the char cast, so for example 0x0070 ^
            // 0x0002 gives 0x0072.
            chars[index] = (char) (data[offset + index] ^ key);
        }
        return new String(chars);
    }

    // Parses pairs of hex digits into bytes and returns them as a string.
    public static String _______________________________503(String str) {
        int k;
        String hexDigits = "";
        String noise = "";
        for (k = 0; k < 15; k++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(k)).toString();
            noise = new StringBuffer().append(noise).append(k ^ ((int) (Math.random() * 10.0d))).toString();
        }
        // Half the input length, since each pair of characters becomes one byte.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        k = 0;
        while (k < str.length()) {
            // High digit shifted up four bits OR low digit; "2b" gives 2 << 4 | 11 = 43, and an
            // odd-length input throws on charAt(k + 1).
            byteArrayOutputStream.write(hexDigits.indexOf(str.charAt(k)) << 4 | hexDigits.indexOf(str.charAt(k + 1)));
            k += 2;
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        hexDigits = "";
        while (hexDigits.length() > 0) {
            hexDigits = "";
            if (hexDigits.length() > 0) {
                break;
            }
        }
        k = hexDigits.length();
        int length = noise.length();
        for (int i = 0; i < k; i++) {
            bytes[i] = (byte) (bytes[i] ^ noise.charAt(i % length));
        }
        for (k = 0; k < bytes.length; k = "".length() + 1) {
        }
        // Decodes with the platform default charset; an empty input gives an empty string.
        return new String(bytes);
    }

    public static String _______________________________505() {
        // Returns the query fragment only when PlatformInfo.getMask() is zero or less; otherwise
        // null.
        return 0 >= PlatformInfo.getMask() ? "&uname=" : null;
    }

    public static ServiceLevelLog.NextProgram _____________________________________________________________239(Object obj, long value) {
        ServiceLevelLog.NextProgram nextProgram = null;
        if (0 > StringCodec.getMaskValue()) {
            // Passes on whatever setValue returns, so the result is null both when the test fails
            // and when setValue itself returns null.
            nextProgram = ((ServiceLevelLog.NextProgram) obj).setValue(value);
        }
        return nextProgram;
    }
}
