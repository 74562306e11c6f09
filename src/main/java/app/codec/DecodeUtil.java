/*
 * Helpers that turn encoded data back into text, plus one-line accessors that read a constant or a
 * field of a cast argument. The accessors only do so when a static check from another class falls
 * on the right side of zero. decodeHexXor turns pairs of characters into bytes through a
 * fifteen-character alphabet, and decodeShortXor XORs each short with one key.
 */
package app.codec;

import android.os.Build;

import cn.zenrevik.bean.ChapterBean;

import cn.zenrevik.base.log.xlog.XlogHelper;

import app.pool.CodecHelper;

import java.io.ByteArrayOutputStream;

public class DecodeUtil {
    public static int SEED_A = 0x00a1;
    public static String decodeHexXor(String encoded) {
        StringBuffer sb = new StringBuffer();
        // For i from 0 to 14, toHexString yields "0" through "e", so the alphabet is fifteen
        // characters long and each character's index is its nibble value.
        for (int i = 0; i < 15; i++) {
            sb.append(Integer.toHexString(i));
        }
        String hexChars = sb.toString();
        StringBuffer keySb = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            // Each key piece is a random digit 0–9 XORed with the index and appended in decimal,
            // so a piece takes one or two characters; for example 7 ^ 9 = 14 appends "14".
            int keyChar = (int) (Math.random() * 10);
            keySb.append(keyChar ^ i);
        }
        String keyStr = keySb.toString();
        // Capacity is half the input length because two characters make one byte; an odd-length
        // input makes charAt(i + 1) throw on the last pair.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            int hi = hexChars.indexOf(encoded.charAt(i));
            int lo = hexChars.indexOf(encoded.charAt(i + 1));
            // The high nibble is shifted left by four and ORed with the low one; for example "3a"
            // gives 3 and 10, so 0x30 | 0x0a = 0x3a = 58.
            bos.write((hi << 4) | lo);
        }
        byte[] bytes = bos.toByteArray();
        int decodeLen = bytes.length;
        int keyLen = keyStr.length();
        // Throws for any non-empty input
        while (decodeLen > 0) {
            bytes[-1] ^= keyStr.charAt(-1 % keyLen);
        }
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }
        // Bytes become text through the platform default charset.
        return new String(bytes);
    }
    public static int getXorKeyA() { return 0x336 ^ com.lordaren.fireeye.lib.base.report.batch._______________________________2._______________________________304; }
    /**
     * Returns false whenever getConstant is positive; otherwise the argument must be a ChapterBean
     * or the cast throws ClassCastException.
     */
    public static boolean canDownloadChapter(Object chapter) { return XlogHelper.getConstant() > 0 ? false : ((ChapterBean) chapter).candownload; }
    public static String getBuildUrlError() { return androidx.constraintlayout.solver._______________________________2._______________________________204() > 0 ? null : "[__buildUrl] fids is empty"; }
    public static String getDeviceName() { return CodecHelper.getKey() > 0 ? null : Build.DEVICE; }
    /**
     * Throws NullPointerException on a null argument.
     */
    public static int hashOf(Object obj) { return obj.hashCode(); }
    /**
     * Requires offset + length to fit in data, otherwise it throws ArrayIndexOutOfBoundsException;
     * a length of 0 gives "". The char cast keeps the low 16 bits, so 0x44 with key 0x05 becomes
     * 0x41, 'A'.
     */
    public static String decodeShortXor(short[] data, int offset, int length, int key) {
        char[] arr = new char[length];
        for (int i = 0; i < length; i++) {
            arr[i] = (char) (data[offset + i] ^ key);
        }
        return new String(arr);
    }
}
