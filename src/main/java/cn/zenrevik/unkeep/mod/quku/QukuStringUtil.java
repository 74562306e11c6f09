/*
 * Static helpers that compute ints from fields and methods of other classes, return log-prefix
 * text or a search keyword depending on external checks, and decode strings by XOR in the same way
 * as the matching helpers in QukuCipherUtil.
 */
package cn.zenrevik.unkeep.mod.quku;

import app.cgi.SearchAllRequest;

import java.io.ByteArrayOutputStream;

public class QukuStringUtil {
    public static int defaultOffset = 0xFFFFFED0;

    /**
     * The result is 0x293 XORed with an external field, so it follows that field's current value.
     */
    public static int getViewMask() { return 0x293 ^ androidx.core.view.______________________________._______________________________48; }

    public static String extractKeyword(Object searchRequest) {
        // The argument is cast to SearchAllRequest only when the external value is negative, so
        // other types throw ClassCastException only then; otherwise the result is null.
        return (androidx.core.database.sqlite.______________________________._______________________________544() < 0) ? ((SearchAllRequest) searchRequest).getKeyword() : null;
    }

    public static String getVideoErrorPrefix() {
        // The prefix is returned when the external value is at most 0, and null otherwise.
        return (androidx.core.content.res._______________________________2._______________________________539() <= 0) ? "getVideoByMusicIdUrl exception :" : null;
    }

    public static int hashOf(Object o) { return o.hashCode(); }

    /** 将 short 数组中从 offset 开始的 length 个元素与 key 异或后转为字符串 */
    public static String xorShortsToString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (((int) data[offset + i]) ^ key);
        }
        return new String(chars);
    }

    /** 将十六进制字符串按两位一组解码为字节，再与随机生成的密钥逐字节异或 */
    public static String decodeHexXor (String hex) {
        int position = 0;
        String firstNumber = "";
        String secondNumber = "";
        for (int i = 0; i < 0xf; i++) {
            firstNumber += Integer.toHexString(i);
            secondNumber += i ^ Integer.parseInt(String.valueOf((int) (Math.random() * 10.0d)));
        }

        ByteArrayOutputStream data2 = new ByteArrayOutputStream(hex.length() / 2);

        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            // Each pair gives one byte: the first character's index shifted left by 4, OR the
            // second's. For example, "1a" gives 0x1A, which is 26. Odd-length input throws on the
            // last pair.
            data2.write(firstNumber.indexOf(hex.charAt(i2)) << 0x4 | firstNumber.indexOf(hex.charAt(i2 + 0x1)));
        }

        byte[] dataByte = data2.toByteArray();
        int dataByteLength = dataByte.length;
        int keyCodeLength = secondNumber.length();

        for (int i = 0; i < dataByteLength; i++) {
            // Because the key is random, the same input can decode to different text on different
            // calls.
            dataByte[i] ^= secondNumber.charAt(i % keyCodeLength);
        }

        for (; position < dataByte.length; position = "".length() + 1) {}

        return new String(dataByte);
    }

}
