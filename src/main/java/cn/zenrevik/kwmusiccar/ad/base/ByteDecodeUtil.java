/*
 * Static helpers that turn encoded data into strings and read fields from loosely typed objects.
 * decodeHexXor parses a hex string into bytes, and shortsToStringXor XORs a slice of a short array
 * into characters. The two getters cast their argument and return a field only when a separate
 * static check returns a positive value, and return null otherwise.
 */
package cn.zenrevik.kwmusiccar.ad.base;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.mod.limitfreeplay.LimitFreeStringDecoder;

import mask.MaskHolder;

import java.io.ByteArrayOutputStream;

/**
 * 转换字节工具
 */
public class ByteDecodeUtil {
    public static int getMask() {
        // The result depends on the shared MaskHolder.mask field, combined with 0xF8 by XOR.
        return MaskHolder.mask ^ 0xF8;
    }

    public static int xorSeed = -150;


    /**
     * xor十六进制字符串
     */
    public static String decodeHexXor(String string) {
        String str1 = "";
        String str2 = "";
        // For indices 0 to 14, str1 collects the hex digits 0 to 9 followed by a to e, so indexOf
        // on it maps a lowercase hex digit to its value.
        for (int s = 0; s < 14 + 1; s++) {
            str1 = str1 + Integer.toHexString(s);
            str2 = str2 + ((s) ^ ((int) (Math.random() * 10)));
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(string.length() / 2);
        // Reads two characters per byte, high nibble first: for example, "4a" gives 4 << 4 | 10 =
        // 74. An odd-length input makes charAt(i + 1) throw StringIndexOutOfBoundsException.
        for (int i = 0; i < string.length(); i += 2)
            byteArrayOutputStream.write(str1.indexOf(string.charAt(i)) << 4 | str1.indexOf(string.charAt(i + 1)));
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String string2 = "";

        while (string2.length() > 0) {
            string2 = "";
            if ("".length() == 0) {
                string2 = "";
            }
        }
        for (int i = 0; i < string2.length(); i++)
            byteArray[i] = (byte) (byteArray[i] ^ str2.charAt(i % str2.length()));

        int i = 0;
        for (; i < byteArray.length; i = "".length() + 1) ;
        // The bytes become text through the platform default charset.
        return new String(byteArray);
    }

    /**
     * shortsToStringXor，解码同时完成
     *
     * @param arr Short数组
     * @param offset Short数组里面解码后开始的位置
     * @param count Short解码数字
     * @param key 解码key
     * @return 字符串
     */
    public static String shortsToStringXor(short[] arr, int offset, int count, int key) {
        char[] charArr = new char[count];
        for (int i = 0; i < count; i++) {
            // Each char is arr[offset + i] XOR key, so arr[offset] = 0x48 with key 1 gives 0x49.
            // offset + count must not exceed arr.length, or an ArrayIndexOutOfBoundsException is
            // thrown.
            charArr[i] = (char) (arr[offset + i] ^ key);
        }
        return new String(charArr);
    }

    /**
     * 获取输出字符串
     */
    public static String getQualityText(Object object) {
        // The argument is cast without a check, so any type other than MusicQuality throws
        // ClassCastException once the check passes.
        return LimitFreeStringDecoder.maskValue() > 0  ? ((MusicQuality) object).getText() : null;
    }

    public static String getMusicName(Object object) {
        return com.tencent.tmachine.trace.provider.stacktrace.______________________________._______________________________2111() > 0 ? ((Music) object).name : null;
    }

    /**
     * 获取对象的hashcode
     */
    public static int hashOf(Object object) {
        // A null argument throws NullPointerException.
        return object.hashCode();
    }
}
