/*
 * Static helpers: a hex-then-XOR string decoder, a decoder for short arrays XORed with one key,
 * and small accessors that return a value only when a number read from another class passes a
 * comparison, otherwise null or nothing.
 */
package cn.zenrevik.base.util;

import android.content.Intent;

import cn.zenrevik.unkeep.vip.bean.AuthInfo;

import transcode.StringUtils;

import java.io.ByteArrayOutputStream;

public class CipherUtil {
    public static int checkValue = -707;

    /**
     * 394 is XORed with a static int read from another class, so the result follows that value.
     */
    public static int maskedValue() {
        return 394 ^ com.tencent.qqmusic.mediaplayer.audioplaylist.itemparser.______________________________._____________________________________________________________94;
    }

    public static String decodeHex(String data) {
        String hexDigits = "";
        String key = "";
        int i = 0;
        // hexDigits becomes the hex digits of 0 through 14 in order, so indexOf turns a digit
        // character into its value. Each step appends to key the decimal text of a random 0 to 9
        // value XORed with the index, so key differs on every call.
        while (i < 15) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10.0d) ^ i).toString();
            i++;
        }
        // never ends: hexDigits is never emptied
        while (hexDigits.length() > 0) {
        }
        // Each pair of characters gives one byte, high nibble first: "1a" gives (1 << 4) | 10 =
        // 26. data must have even length; an odd length reads past the end and throws.
        byte[] b = new byte[(data.length() / 2)];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(b.length);
        int index = 0;
        while (index < data.length()) {
            baos.write((hexDigits.indexOf(data.charAt(index)) << 4) | hexDigits.indexOf(data.charAt(index + 1)));
            index += 2;
        }
        b = baos.toByteArray();
        int len = b.length;
        int keyLen = key.length();
        index = 0;
        // Each byte is XORed with the key character at the same position modulo the key length, so
        // the key repeats over longer input.
        while (index < len) {
            b[index] = (byte) (b[index] ^ key.charAt(index % keyLen));
            index++;
        }
        // new String(b) decodes with the platform default charset.
        return new String(b);
    }

    public static String decodeShorts(short[] buffer, int start, int len, int key) {
        char[] b = new char[len];
        int i = 0;
        while (i < len) {
            // Each short is XORed with key and kept to its low 16 bits as a char; for example
            // 0x0041 ^ 0x0003 = 0x0042, 'B'. buffer must hold start + len entries.
            b[i] = (char) (((short) (buffer[start + i] ^ key)) & 65535);
            i++;
        }
        return new String(b);
    }

    public static void applyAuthInfo(Object info, int value) {
        // The status is set only when seedMask() is zero or negative. info must be an AuthInfo, or
        // the cast throws.
        if (StringUtils.seedMask() <= 0) {
            ((AuthInfo) info).setStatus(value);
        }
    }

    public static String getStringExtra(Object intent, Object name) {
        // Returns the extra only when that method returns zero or less; otherwise null, even if
        // the extra exists.
        return com.tencent.qqmusic.mediaplayer.codec.wav.____________________________________________________________._______________________________1918()
                <= 0 ? ((Intent) intent).getStringExtra((String) name) : null;
    }

    public static String testTag() {
        return androidx.arch.core.______________________________._______________________________492() >= 0 ? "kwtest"
                : null;
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }
}
