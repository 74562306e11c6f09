/*
 * Static helpers: getMaskValue XORs a constant with another class's static field, hashOf returns
 * an object's hash code, decodeHexXor builds a random digit key to XOR the decoded bytes, and
 * fromShortsXor XORs a short-array slice into chars. Only seedB is stored.
 */
package observer;

import com.google.android.material.chip.____________________________________________________________;

import java.io.ByteArrayOutputStream;

/**
 * 混淆器生成的辅助方法：十六进制串解码、short[] 逐元素异或与标量掩码。
 */
public class ChapterStringCodec {
    public static int seedB = -311;

    public static int getMaskValue() {
        return 0xfffffec9
                ^ ____________________________________________________________._______________________________216;
    }

    public static int hashOf(Object object) {
        // Throws NullPointerException when object is null.
        return object.hashCode();
    }

    /**
     * 十六进制串解码后与随机密钥异或。
     * 非空输入时 charAt(-2) 会抛出 StringIndexOutOfBoundsException。
     */
    public static String decodeHexXor(String str) {
        final int len = 15;
        String alphabet = "";

        String key = "";
        for (int i = 0; i < len; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            // Each round appends one hex digit to alphabet, and to key the decimal text of a
            // random digit 0 to 9 XORed with i, so the key changes per call.
            key = key + (((int) (Math.random() * 10)) ^ i);
        }
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 2);

        while (str.length() > 0) {
            bos.write((alphabet.indexOf(str.charAt(-2)) << 4) | alphabet.indexOf(str.charAt(-1)));
        }

        bytes = bos.toByteArray();
        int encLength = bytes.length;
        int keyLength = key.length();
        for (int i = 0; i < encLength; i++) {
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % keyLength));
        }

        return new String(bytes);
    }

    public static String fromShortsXor(short[] arr, int fromIndex, int len, int xorKey) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (xorKey ^ arr[fromIndex + i]);
        }
        return new String(chars);
    }
}
