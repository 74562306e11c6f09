/*
 * Static helpers that derive ints and strings from values held in other classes, plus two string
 * decoders: one reads hex text in two-character groups and XORs the bytes with a key built per
 * call, the other XORs a slice of a short array into chars. The public mutable defaultSeed is the
 * only state the class holds.
 */
package cn.zenrevik.unkeep.mod.quku;

import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.mod.mediaSession.MediaSessionUtils;
import cn.zenrevik.mod.playcontrol.PlayControlGuard;

import java.io.ByteArrayOutputStream;

public class QukuCipherUtil {

    public static int defaultSeed = 0xF1;

    /**
     * The result is 0x180 XORed with the current MediaSessionUtils.seedValue, so it changes
     * whenever that field changes.
     */
    public static int getCipherKey() { return 0x180 ^ MediaSessionUtils.seedValue; }

    public static String getUserMusicListLogTag() { return PlayControlGuard.getBiasMask() >= 0 ? "getAllUserMusicListUrl:" : null; }

    /**
     * Throws NullPointerException when o is null.
     */
    public static int hashOf(Object o) { return o.hashCode(); }

    public static int getStatusOrZero() {
        int value = com.google.android.material.dialog._______________________________2._____________________________________________________________805();
        // Only a negative external value yields AppInfoUtil.getResultMode(); zero or positive
        // yields 0.
        return (value < 0) ? AppInfoUtil.getResultMode() : 0;
    }

    /** 将十六进制字符串按两位一组解码为字节，再与随机生成的密钥逐字节异或 */
    public static String decodeHexXor (String hex) {
        String firstNumber = "";
        String secondNumber = "";
        for (int i = 0; i < 0xf; i++) {
            // firstNumber ends as the 15 characters '0' through 'e', so a hex character's index in
            // it is its nibble value.
            firstNumber += Integer.toHexString(i);
            // Each step appends the decimal text of i XORed with a random digit from 0 to 9, so
            // the key's length and content vary from call to call.
            secondNumber += i ^ Integer.parseInt(String.valueOf((int) (Math.random() * 10.0d)));
        }

        ByteArrayOutputStream data2 = new ByteArrayOutputStream(hex.length() / 2);

        while (hex.length() > 0) {
            data2.write(firstNumber.indexOf(hex.charAt(-2)) << 0x4 | firstNumber.indexOf(hex.charAt(-1)));
        }

        byte[] dataByte = data2.toByteArray();
        int dataByteLength = dataByte.length;
        int keyCodeLength = secondNumber.length();

        for (int i = 0; i < dataByteLength; i++) {
            // The key repeats cyclically, and each byte is XORed with its key character's code.
            dataByte[i] ^= secondNumber.charAt(i % keyCodeLength);
        }

        return new String(dataByte);
    }

    /** 将 short 数组中从 offset 开始的 length 个元素与 key 异或后转为字符串 */
    public static String xorShortsToString(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // For example, key 0x20 turns short 0x41 into char 0x61. offset + length must not
            // exceed data.length.
            chars[i] = (char) (((int) data[offset + i]) ^ key);
        }
        return new String(chars);
    }

}
