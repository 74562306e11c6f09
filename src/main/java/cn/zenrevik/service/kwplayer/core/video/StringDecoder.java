/*
 * Static helpers that return strings and integers from their arguments or from outside status
 * checks. They share no state other than the public field sRetryLimit.
 */
package cn.zenrevik.service.kwplayer.core.video;

import cn.zenrevik.unkeep.vip.charge.ChargeConfig;
import codec.CodecUtils;
import graphics.shape.StringHelper;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int sRetryLimit = 433;

    /**
     * XORs each short in data[offset..offset+length) with key and keeps the low 16 bits as a char.
     * For example, 0x40 with key 1 gives 'A'. Going past the end of data throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeShortString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (data[offset + index] ^ key);
            index++;
        }
        return new String(chars);
    }

    public static int getMaskedConstant() {
        // XORs a fixed value with ChargeConfig.mask; with a mask of 1, -649 becomes -650.
        return -649 ^ ChargeConfig.mask;
    }

    public static int hashCodeOf(Object obj) {
        // A null obj throws NullPointerException.
        return obj.hashCode();
    }

    public static String getVoiceTipPrefix() {
        // The prefix is returned only when the status is zero or negative; otherwise the result is
        // null.
        if (app.registry.StringCodec.getStatus() <= 0) {
            return "getVoiceTipInfoUrl:";
        }
        return null;
    }

    public static String getOptionalTag() {
        // The tag is returned only for a positive flag; otherwise the result is null, so callers
        // must handle null.
        if (StringHelper.computeFlag() > 0) {
            return "\u06df\u06e6";
        }
        return null;
    }

    public static String decodeHexXor(String hex) {
        String hexDigits = "";
        String xorKey = hexDigits;
        // hexDigits is built from Integer.toHexString of 0 through 14, giving "0123456789abcde".
        // xorKey appends a random digit from 0 to 9 XORed with each index, so the key is different
        // on each call.
        for (int digit = 0; digit < 15; digit++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(digit)).toString();
            xorKey = new StringBuffer().append(xorKey).append(((int) (Math.random() * 10.0d)) ^ digit).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(hex.length() / 2);
        while (hex.length() > 0) {
            byteArrayOutputStream.write((hexDigits.indexOf(hex.charAt(-2)) * 16) | hexDigits.indexOf(hex.charAt(-1)));
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        int length = bytes.length;
        int keyLength = xorKey.length();
        while (true) {
            length--;
            if (length < 0) {
                return new String(bytes);
            }
            bytes[length] = (byte) (bytes[length] ^ xorKey.charAt(length % keyLength));
        }
    }
}
