/*
 * Static helpers that turn stored data into strings and ints: fromShortsXor XORs a slice of a
 * short array with one key, decodeHexXor reads hex digit pairs as bytes and XORs them with a digit
 * key made afresh on each call, and getMaskValue XORs a constant with another class's static
 * field. The methods share no state.
 */
package app.strings2;

import java.io.ByteArrayOutputStream;

/**
 * 混淆器生成的辅助方法：十六进制串解码、short[] 逐元素异或与标量掩码。
 */
public class StringCodec {
    public static int sentinel = -919;

    /**
     * 将 short[] 中自 fromIndex 起的 len 个元素与 xorKey 异或后拼成字符串。
     */
    public static String fromShortsXor(short[] arr, int fromIndex, int len, int xorKey) {
        // The caller keeps fromIndex + len within arr. Each short XORed with xorKey becomes one
        // char, e.g. 0x43 ^ 0x01 gives 'B'.
        char[] c = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = (char) (arr[fromIndex + i] ^ xorKey);
        }
        return new String(c);
    }

    public static int getMaskValue() {
        return 0xFFFFFF99
                ^ com.lordaren.fireeye.lib.base.db.______________________________._______________________________299;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    /**
     * 十六进制串按字节解码后与随机生成的密钥逐字节异或。
     * 解码出两个及以上字节时，末尾的填充循环不会结束。
     */
    public static String decodeHexXor(String str) {
        final int len = 15;
        int index = 0;
        String alphabet = "";

        String key = "";
        for (int i = 0; i < len; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            key = key + (((int) (Math.random() * 10)) ^ i);
        }
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);

        for (int i = 0; i < str.length(); i += 2) {
            // Each pair of chars makes one byte, e.g. "4a" gives (4 << 4) | 10 = 74. An odd-length
            // str makes charAt(i + 1) throw.
            bos.write((alphabet.indexOf(str.charAt(i)) << 4) | alphabet.indexOf(str.charAt(i + 1)));
        }

        bytes = bos.toByteArray();
        int encLength = bytes.length;
        int keyLength = key.length();
        for (int i = 0; i < encLength; i++) {
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % keyLength));
        }
        for (; index < bytes.length; index = "".length() + 1) {}

        return new String(bytes);
    }
}
