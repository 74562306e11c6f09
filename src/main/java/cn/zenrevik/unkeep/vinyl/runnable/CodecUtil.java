/*
 * Static helpers with no shared state: an XOR against a value read from NotificationGuard, a hash
 * passthrough, a request-field read guarded by StringDecoder, and a routine that turns a slice of
 * XORed shorts into a string.
 */
package cn.zenrevik.unkeep.vinyl.runnable;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.config.StringDecoder;
import cn.zenrevik.mod.notification.NotificationGuard;

import java.io.ByteArrayOutputStream;

public class CodecUtil {

    public static int defaultValue = 0x90;

    /**
     * NotificationGuard.offsetValue is read on every call, so the result follows whatever that
     * field holds at the time.
     */
    public static int xorOffset() {
        return 0x13 ^ NotificationGuard.offsetValue;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * obj is cast only when StringDecoder.flagMask() is zero or negative, so only then must it be
     * a CgiRequestBase; otherwise 0 comes back without obj being touched.
     */
    public static int rnOrZero(Object obj) {
        return StringDecoder.flagMask() <= 0 ? ((CgiRequestBase) obj).getRn() : 0;
    }

    public static String decodeString(String s) {
        String hexDigits = "";
        String key = hexDigits;
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            key = key + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(s.length() / 2);
        while (s.length() > 0) {
            byteArrayOutputStream.write((hexDigits.indexOf(s.charAt(-2)) << 4) | hexDigits.indexOf(s.charAt(-1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int keyLength = key.length();
        for (int i = 0; i < length; i++) {
            byteArray[i] = (byte) (byteArray[i] ^ key.charAt(i % keyLength));
        }
        return new String(byteArray);
    }

    /**
     * Each of the length shorts from data[offset] on is XORed with key and narrowed to a char; for
     * example {0x41^5, 0x42^5} with key 5 gives "AB". offset + length must stay within data, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static String xorShortsToString(short[] data, int offset, int length, int key) {
        char[] value = new char[length];
        for (int i = 0; i < length; ++i) {
            value[i] = (char)(data[offset + i] ^ key);
        }
        return new String(value);
    }
}
