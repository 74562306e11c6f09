/*
 * Static helpers that share no state. One calls ModuleLifecycle.init with a Context only when
 * DebugHelper.getXorMask returns zero or more. The others parse hex text into bytes, XOR-decode
 * part of a short array into a String, pass through hashCode, or XOR NologinCodec.offsetConstant
 * with a constant. None of them reads offsetBias.
 */
package cn.zenrevik.mod.playcontrol;

import android.content.Context;

import app.debug.DebugHelper;
import app.lifecycle.ModuleLifecycle;

import cn.zenrevik.unkeep.mod.vip.nologin.NologinCodec;

import java.io.ByteArrayOutputStream;

public class PlayControlGuard {

    public static int offsetBias = -619;

    /**
     * 条件满足时用 Context 初始化模块。
     */
    public static void initWithContext(Object moduleObj, Object contextObj) {
        // moduleObj must be a ModuleLifecycle and contextObj a Context, or the cast throws
        // ClassCastException.
        if (DebugHelper.getXorMask() >= 0) {
            ((ModuleLifecycle) moduleObj).init((Context) contextObj);
        }
    }

    /**
     * 将十六进制字符串解析为字节；异或循环的长度取自空串，因此不改变字节。
     */
    public static String decodeHexXorBias(String input) {
        String prefix = "";
        String iv = "";
        for (int i = 0; i < 15; i++) {
            prefix = prefix + Integer.toHexString(i);
            iv = iv + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(input.length() / 2);
        // Each pair of characters becomes one byte, high digit first. For example, "2b" gives 2 *
        // 16 + 11 = 43. Input of odd length throws at charAt(i + 1).
        for (int i = 0; i < input.length(); i += 2) {
            int high = prefix.indexOf(input.charAt(i));
            int low = prefix.indexOf(input.charAt(i + 1));
            buffer.write((high << 4) | low);
        }
        byte[] bytes = buffer.toByteArray();
        String dummy = "";
        while (dummy.length() > 0) {
            dummy = "";
            if ("".length() == 0) {
                dummy = "";
            }
        }
        int len = dummy.length();
        int ivLen = iv.length();
        for (int idx = 0; idx < len; idx++) {
            bytes[idx] ^= iv.charAt(idx % ivLen);
        }
        // 当 bytes 长度大于 1 时，此循环不会结束
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }

    /**
     * 直接返回对象的哈希码。
     */
    public static int hashOf4(Object obj) {
        return obj.hashCode();
    }

    /**
     * 通过异或解码将 short 数组数据转换为字符串。
     */
    public static String fromXorShortsBias(short[] data, int start, int length, int key) {
        // Only the low 16 bits of each XOR survive the char cast. For example, 0x0062 ^ 0x0003
        // gives 0x0061, which is 'a'.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 返回 NologinCodec.offsetConstant 与 0xfffffc44 的异或值。
     */
    public static int getBiasMask() {
        // 0xfffffc44 has the sign bit set, so any offsetConstant that is zero or more gives a
        // negative result.
        return NologinCodec.offsetConstant ^ 0xfffffc44;
    }

}
