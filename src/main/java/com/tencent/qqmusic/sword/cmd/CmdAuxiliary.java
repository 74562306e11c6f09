/*
 * Static helpers that turn XOR-encoded shorts or hex text back into strings, return small fixed
 * values or forward callbacks only when an external status check passes, and derive an integer
 * code by XOR with an external field. The methods share no state and may be called in any order.
 * Each gated method reads its check on every call, so the same call can give a value once and null
 * the next time.
 */
package com.tencent.qqmusic.sword.cmd;

import app.messaging.MessageTypes;

import app.support.AppHelper;
import app.support.SlotConstants;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.content.res._______________________________2;

import app.lifecycle.ActivityLifecycleCallbacks;

import java.io.ByteArrayOutputStream;

/**
 * QQ Music Sword - CMD 命令辅助工具
 */
public class CmdAuxiliary {

    /**
     * Public and not final, so any class may change it between reads.
     */
    public static int CMD_OFFSET_B = 374;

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
        // Each output char is the short at offset + i XORed with the key and narrowed to 16 bits,
        // e.g. {0x62} with key 3 gives "a"; offset + length past the array end throws
        // ArrayIndexOutOfBoundsException, and length 0 gives an empty string.
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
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

        // Each pass appends the lowercase hex digit of i to chars, so chars.indexOf maps a digit
        // to its value, and appends the decimal text of i XOR a random 0 to 9 to keys, so keys
        // differ from call to call.
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keys += (i ^ (int) (Math.random() * 10));
        }

        // chars 始终非空，此循环不会退出
        while (chars.length() > 0) {
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // Reads two characters per byte, high nibble first: "4a" gives (4 << 4) | 10 = 74; an odd
        // length makes charAt(i + 1) throw StringIndexOutOfBoundsException.
        for (int i = 0; i < encoded.length(); i += 2) {
            int high = chars.indexOf(encoded.charAt(i));
            int low = chars.indexOf(encoded.charAt(i + 1));
            baos.write((high << 4) | low);
        }

        byte[] data = baos.toByteArray();

        // The key repeats: byte i uses the char code of key character i % keyLen.
        for (int i = 0, len = data.length, keyLen = keys.length(); i < len; i++) {
            data[i] ^= keys.charAt(i % keyLen);
        }

        return new String(data);
    }

    /**
     * 返回对象的 hashCode
     */
    public static int cmdHash(Object obj) {
        // Delegates to the object's own hashCode, so a null argument throws NullPointerException.
        return obj.hashCode();
    }

    /**
     * 条件满足时返回 SlotConstants.FIRST_SLOT，否则返回 null
     */
    public static MessageTypes getDefaultAction() {
        // Gives the constant only when the check returns zero or less, so callers must handle
        // null.
        if (_______________________________2._______________________________539() <= 0) {
            return SlotConstants.FIRST_SLOT;
        }
        return null;
    }

    /**
     * 条件满足时返回空字符串，否则返回 null
     */
    public static String getStatusText() {
        // Empty and null results are told apart only by a null test, not by length.
        if (AppHelper.getFlagValue() >= 0) {
            return "";
        }
        return null;
    }

    /**
     * 条件满足时把 activity 与 bundle 交给回调
     */
    public static void notifyActivityCreated(Object app, Object activity, Object bundle) {
        // When the login status is positive, app and activity and bundle are cast before the
        // callback runs, so an argument of the wrong type throws ClassCastException.
        if (cn.zenrevik.mod.stronglogin.StrongLoginHelper.getLoginStatus() <= 0) {
            return;
        }
        ((ActivityLifecycleCallbacks) app).onActivityStarted((Activity) activity, (Bundle) bundle);
    }

    /**
     * 获取混淆的 CMD 基础码
     */
    public static int getBaseCode() {
        // XOR with a fixed constant, so XORing the result with 0x315 again gives back the external
        // field's value.
        int defaultCode = 0x315
                ^ com.airbnb.lottie.animation.keyframe._____________________________________________________________2._______________________________202;
        return defaultCode;
    }
}
