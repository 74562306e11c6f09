/*
 * Static helpers that turn hex text or short arrays into strings through XOR, build a key from
 * keyMask, and call into other classes only when a value they return is negative.
 */
package cn.zenrevik.mod.audioeffect;

import cn.zenrevik.service.kwplayer.core.tencent.TencentCoreConstants;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;

import app.codec4.StringCodec;
import app.util6.StringProvider;

import com.tencent.qqmusic.mediaplayer.seektable.flac.FlacStateCheck;

import java.io.ByteArrayOutputStream;

public class ScrambleUtil {
    public static int sMagicOffset = -506;

    public static String decodeString(String str) {
        int length;
        String hexDigits = "";
        String keyDigits = "";
        // hexDigits gets the hex forms of 0 to 14 and keyDigits gets random digits XORed with i,
        // so keyDigits differs on each call.
        for (int i = 0; i < 15; i++) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(hexDigits);
            buffer.append(Integer.toHexString(i));
            hexDigits = buffer.toString();
            buffer = new StringBuffer();
            buffer.append(keyDigits);
            length = (int) (Math.random() * 10.0d);
            buffer.append(length ^ i);
            keyDigits = buffer.toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        int i;
        while (true) {
            i = str.length();
            if (i <= 0) {
                break;
            }
            length = hexDigits.indexOf(str.charAt(-2));
            i = hexDigits.indexOf(str.charAt(-1));
            byteArrayOutputStream.write(length << 4 | i);
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        length = bytes.length;
        int length2 = keyDigits.length();
        // The key is cycled: byte i uses the key character at i modulo the key length.
        for (i = 0; i < length; i++) {
            bytes[i] = (byte) (bytes[i] ^ keyDigits.charAt(i % length2));
        }
        return new String(bytes);
    }

    /**
     * Sets the discount only when StringCodec.computeKey() is negative; authValue must be an
     * AuthInfo or the cast throws.
     */
    public static void applyAuthValue(Object authValue, double val) {
        if (StringCodec.computeKey() < 0) {
            ((AuthInfo) authValue).setDiscount(val);
        }
    }

    /**
     * aosEnd is a count, not an end index: it reads src[aos] to src[aos + aosEnd - 1], XORing each
     * with charOffset, so 73 with charOffset 1 becomes 'H'.
     */
    public static String shortsToString(short[] src, int aos, int aosEnd, int charOffset) {
        char[] chars = new char[aosEnd];
        for (int i = 0; i < aosEnd; i++) {
            chars[i] = (char) (src[aos + i] ^ charOffset);
        }
        return new String(chars);
    }

    public static int getKeyConstant() {
        return 0xFFFFFD11 ^ TencentCoreConstants.keyMask;
    }

    public static String getOptionalString() {
        if (FlacStateCheck.value() < 0) {
            return StringProvider.provide();
        }
        return null;
    }

    /**
     * Throws NullPointerException for null, since it calls hashCode directly.
     */
    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }
}
