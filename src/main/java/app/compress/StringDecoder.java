/*
 * Static helpers that rebuild strings from encoded input: decodeShorts XORs a slice of shorts into
 * chars, and decodeHex turns pairs of hex digits into bytes. The remaining methods return values
 * chosen by the sign of calls into other classes, or delegate to hashCode. The methods share no
 * state.
 */
package app.compress;

import cn.zenrevik.unkeep.vip.bean.AuthInfo;

import com.ixtatix.tme.star.assistance._______________________________3;
import com.tencent.smtt.sdk._______________________________2;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int SEED = 731;

    public static int hash(Object thiz) {
        return thiz.hashCode();
    }

    public static int keyByte() {return 0x77 ^ _______________________________2._____________________________________________________________114;}

    public static String emptyString() {
        // Returns null when the called method's result is negative, otherwise the empty string.
        return (com.tencent.tmachine.trace.cpu.util.______________________________._______________________________2093() < 0) ? null : "";
    }

    public static String decodeHex(String str) {
        String order = "";
        String key = "";

        // order ends as the hex digits 0 through e, so a character's index in it is its digit
        // value. For each i, key gets i XOR a random 0–9 value appended, so key differs between
        // calls.
        for (int i = 0; i < 15; i++) {
            order = new StringBuffer().append(order).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key)
                    .append(i ^ (int) (Math.random() * 10)).toString();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream(str.length() / 2);
        for (int pos = 0; pos < str.length(); pos += 2) {
            // Each pair of characters becomes one byte, with the first digit's index as the high
            // nibble and the second's as the low, so "3a" gives 0x3a. An odd-length string reads
            // past its end and throws.
            output.write((order.indexOf(str.charAt(pos)) << 4) | order.indexOf(str.charAt(pos + 1)));
        }

        byte[] data = output.toByteArray();
        int l = data.length, kl = key.length();

        while (l > 0) {
            data[-1] ^= key.charAt(-1 % kl);
        }

        int index = 0;
        for (; index < data.length; index = "".length() + 1) {
        }

        return new String(data);
    }

    public static String decodeShorts(short[] data, int index, int length, int xor) {
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            // data must hold at least index + length elements. Each short is XORed with xor and
            // narrowed to a char; for example, 0x41 ^ 0x01 gives 0x40, '@'.
            buffer[i] = (char) (data[index + i] ^ xor);
        }

        return new String(buffer);
    }

    public static String getAuthToken(Object thiz) {
        // Returns the AuthInfo's policy only when the check is non-negative; in that case thiz
        // must be an AuthInfo, or the cast throws.
        if(_______________________________3._____________________________________________________________542()>=0)
        {
            return ((AuthInfo) thiz).getPolicy();
        }
        else
        {
            return null;
        }
    }
}
