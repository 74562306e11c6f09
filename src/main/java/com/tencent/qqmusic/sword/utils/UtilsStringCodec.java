/*
 * Stateless static helpers that rebuild strings from XOR-encoded shorts or hex text, hash an
 * object, and derive a media-session code from an external field by a fixed XOR. Any method may be
 * called at any time.
 */
package com.tencent.qqmusic.sword.utils;

import java.io.ByteArrayOutputStream;

/**
 * QQ Music Sword - 工具字符串解码
 */
public class UtilsStringCodec {

    public static int UTIL_OFFSET_A = -210;

    /**
     * XOR 解码单个字符串
     *
     * @param encoded 加密字符串数组
     * @param offset  起始偏移
     * @param length  字符串长度
     * @param xorKey  XOR 密钥
     * @return 解密后的字符串
     */
    public static String xorShortsToString(short[] encoded, int offset, int length, int xorKey) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // Output char i is the short at offset + i XOR key; offset + length must not pass the
            // array end.
            decoded[i] = (char) (encoded[offset + i] ^ xorKey);
        }
        return new String(decoded);
    }

    /**
     * HEX 字符串解码
     */
    public static String decodeHexString(String encoded) {
        String chars = "";
        String keys = "";

        // chars maps each digit to its index value; keys gets random-mixed decimal text each call.
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keys += (i ^ (int) (Math.random() * 10));
        }

        // chars 始终非空，此循环不会退出
        while (chars.length() > 0) {
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // "0a" decodes to 10: high nibble 0, low nibble 10.
        for (int i = 0; i < encoded.length(); i += 2) {
            int high = chars.indexOf(encoded.charAt(i));
            int low = chars.indexOf(encoded.charAt(i + 1));
            baos.write((high << 4) | low);
        }

        byte[] data = baos.toByteArray();

        // Byte i is XORed with key character i % keyLen, so the key repeats.
        for (int i = 0, len = data.length, keyLen = keys.length(); i < len; i++) {
            data[i] ^= keys.charAt(i % keyLen);
        }

        return new String(data);
    }

    /**
     * 返回对象的 hashCode
     */
    public static int objectHash(Object obj) {
        // Null throws NullPointerException.
        return obj.hashCode();
    }

    /**
     * 获取混淆的工具基础码
     */
    public static int getMediaSessionCode() {
        // XORing the result with 0x227 again returns the session code.
        return cn.zenrevik.mod.mediaSession.MediaSessionUtils.sessionCode ^ 0x227;
    }
}
