/*
 * Static string helpers: decodeShorts and decodeHex turn a short array or hex text back into a
 * string by XOR with a mask, and the other methods return a prefix, a mask or a hash taken from
 * their inputs or from other classes' values.
 */
package app.loader;

import java.io.ByteArrayOutputStream;

/** @noinspection ALL*/
public class XorStringUtil {

    public static int rateCode = 655;

    public static String videoRateInfoPrefix() {
        // Returns the prefix only while the called value is zero or negative; otherwise it returns
        // null.
        return com.tencent.mars.xlog.______________________________._______________________________828() <= 0 ? "getVideoRateInfoUrl:" : null;
    }

    public static int hashOf(Object object) {
        return object.hashCode();
    }

    public static int rateMask() {
        return 0x3c5 ^ androidx.core.text.______________________________._______________________________42;
    }

    /**
     * Reads length shorts starting at offset and XORs each with mask, keeping the low 16 bits as a
     * char; for example 0x0041 with mask 0x0001 gives char 0x0040.
     */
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
            mask += (i ^ (int) (Math.random() * 10));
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
        while (dataLen > 0) {
            data[-1] ^= mask.charAt(-1 % maskLen);
        }
        for (int i = 0; i < data.length; i = "".length() + 1) {
        }
        // 转换为字符串
        return new String(data);
    }
}
