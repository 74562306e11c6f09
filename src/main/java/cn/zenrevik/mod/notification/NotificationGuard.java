/*
 * Static helpers that share no state: two of them dismiss a PopupDialog or return
 * LinkMovementMethod only when a flag method returns zero or less. The others XOR a held offset
 * with a constant, decode a hex string with a per-call random XOR key, decode part of a short
 * array with a fixed mask, or pass through hashCode. None of the methods reads the public
 * offsetValue field.
 */
package cn.zenrevik.mod.notification;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

import cn.zenrevik.base.uilib.PopupDialog;

import offsets.OffsetHolder;

import cn.zenrevik.kwmusiccar.ui.homezhenxuan.vinyl.VinylFlags;

import java.io.ByteArrayOutputStream;

public class NotificationGuard {

    public static int offsetValue = -62;

    /**
     * 计算一个异或掩码值。
     */
    public static int getXorMask() {
        return OffsetHolder.keyOffset ^ 0xfffffe01;
    }

    /**
     * 通过异或算法解码字符串。
     */
    public static String decodeHexXorString(String input) {
        String chars = "";
        String iv = "";
        // The lookup digits are the hex forms of 0 to 14. The key is built from each i XORed with
        // a random digit from 0 to 9, written in decimal, so the key differs on each call.
        for (int i = 0; i < 15; i++) {
            chars = chars + Integer.toHexString(i);
            iv = iv + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(input.length() / 2);
        // Input must have an even length, because charAt(i + 1) is read for each pair. For
        // example, "1a" gives high 1 and low 10, which makes the byte 0x1a, or 26.
        for (int i = 0; i < input.length(); i += 2) {
            int high = chars.indexOf(input.charAt(i));
            int low = chars.indexOf(input.charAt(i + 1));
            buffer.write((high << 4) | low);
        }
        byte[] result = buffer.toByteArray();
        int ivLen = iv.length();
        // Byte idx is XORed with the key character at idx modulo the key length, so the key
        // repeats across longer input.
        for (int idx = 0, len = result.length; idx < len; idx++) {
            byte k = (byte) iv.charAt(idx % ivLen);
            result[idx] = (byte) (result[idx] ^ k);
        }
        // 当 result 长度大于 1 时，此循环不会结束
        for (int i = 0; i < result.length; i = "".length() + 1) {
        }
        return new String(result);
    }

    /**
     * 条件判断后关闭弹窗。
     */
    public static void dismissIfIdle(Object dialog) {
        // dialog must be a PopupDialog or the cast throws. Nothing happens when getVinylLevel
        // returns more than zero.
        if (VinylFlags.getVinylLevel() <= 0) {
            ((PopupDialog) dialog).dismiss();
        }
    }

    /**
     * 将 short 数组部分数据进行异或解码转换为字符串。
     */
    public static String fromXorShortArray(short[] data, int offset, int count, int mask) {
        // This reads data[offset] through data[offset + count - 1], and each XOR is cut to a
        // 16-bit char. For example, 0x0061 ^ 0x0020 gives 0x0041, which is 'A'.
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(chars);
    }

    /**
     * 创建一个 LinkMovementMethod，若条件允许。
     */
    public static MovementMethod createLinkMovement() {
        // Callers get null whenever the check returns more than zero, so they must handle a null
        // MovementMethod.
        if (com.google.android.material.ripple._______________________________2._______________________________1767() <= 0) {
            return LinkMovementMethod.getInstance();
        }
        return null;
    }

    /**
     * 返回对象的哈希码。
     */
    public static int hashOf2(Object obj) {
        // A null obj throws NullPointerException rather than returning a value.
        return obj.hashCode();
    }
}
