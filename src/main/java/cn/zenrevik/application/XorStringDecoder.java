/*
 * Static helpers that turn encoded data back into strings: decodeShorts XORs a range of shorts
 * with a mask, and decodeHex reads hex pairs into bytes and XORs them with a random mask string.
 */
package cn.zenrevik.application;

import com.lordaren.fireeye.crash.protocol.jce.______________________________;

import java.io.ByteArrayOutputStream;

/** @noinspection ALL*/
public class XorStringDecoder {

    public static int keyCode = 729;

    public static int hashOf(Object object) {
        return object.hashCode();
    }

    public static int xorMask() {
        return 0xffffff75 ^ ______________________________._______________________________298;
    }

    public static String decodeShorts(short[] arr, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (arr[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String decodeHex(String encoded) {
        // 重构混淆字符串表
        String mixedHexChars = "";
        String mask = "";
        for (int i = 0; i < 15; i++) {
            mixedHexChars += Integer.toHexString(i);
            // Each entry is i XOR a random value from 0 to 9, written in decimal, so the mask text
            // and its length change on every call.
            mask += (i ^ (int) (Math.random() * 10));
        }
        while (mixedHexChars.length() > 0) {
        }
        // 解码过程
        int maskLen = mask.length();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);

        // 解析每个字节（高4位+低4位）
        for (int i = 0; i < encoded.length(); i += 2) {
            int high = mixedHexChars.indexOf(encoded.charAt(i)) << 4;
            int low = mixedHexChars.indexOf(encoded.charAt(i + 1));
            bos.write(high | low);
        }

        // 混淆解码
        byte[] data = bos.toByteArray();
        int dataLen = data.length;
        // Byte i is XORed with mask character i modulo the mask length, cycling through the mask;
        // the bytes then become a string in the platform default charset.
        for (int i = 0; i < dataLen; i++) {
            data[i] ^= mask.charAt(i % maskLen);
        }

        // 转换为字符串
        return new String(data);
    }
}
