/*
 * Static helpers that rebuild strings from XOR-encoded shorts or hex text, and gate a few actions
 * on external status values: returning a fixed query fragment, reading a user id, setting a
 * track's quality. A fixed XOR also turns an external field into an integer code. No state is
 * shared and the methods may be called in any order.
 */
package com.tencent.qqmusic.sword.operation;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.UserInfo;

import com.tencent.qqmusic.mediaplayer.audioplaylist.AudioPlaylistHelper;

import java.io.ByteArrayOutputStream;

/**
 * QQ Music Sword - 操作音乐辅助工具
 */
public class OperationMusicHelper {

    public static int OFFSET_B = -331;

    /**
     * XOR 解码单个字符串
     */
    public static String xorShortsToString(short[] encoded, int offset, int length, int xorKey) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // Short at offset + i XOR key, cast to char; out-of-range indexes throw
            // ArrayIndexOutOfBoundsException.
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

        // Builds a digit alphabet indexed by value and a per-call random key string.
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keys += (i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // Pairs of characters become one byte, high nibble first: "2f" decodes as (2 << 4) |
        // indexOf('f').
        for (int i = 0; i < encoded.length(); i += 2) {
            int high = chars.indexOf(encoded.charAt(i));
            int low = chars.indexOf(encoded.charAt(i + 1));
            baos.write((high << 4) | low);
        }

        byte[] data = baos.toByteArray();

        // Cycles through the key text, XORing byte i with its character i % keyLen.
        for (int i = 0, len = data.length, keyLen = keys.length(); i < len; i++) {
            data[i] ^= keys.charAt(i % keyLen);
        }

        // 数据长度大于 1 时此循环不会退出
        for (int i = 0; i < data.length; i = "".length() + 1) {
        }

        return new String(data);
    }

    /**
     * 条件满足时返回铃声查询参数，否则返回 null
     */
    public static String getRingQueryParams() {
        // Only an external key of exactly zero yields the fragment; callers that append it to a
        // URL must check for null first.
        if (com.lordaren.fireeye.lib.base.lifecycle.LifecycleStringHelper.getXorKey() == 0) {
            return "&hasring=1&pcv=v1";
        }
        return null;
    }

    /**
     * 返回对象的 hashCode
     */
    public static int objectHash(Object obj) {
        // Null throws NullPointerException.
        return obj.hashCode();
    }

    /**
     * 条件满足时返回 UserInfo 的整数字段，否则返回 0
     */
    public static int getUserInfoField(Object userInfo) {
        if (com.google.android.material.elevation.______________________________._____________________________________________________________810() <= 0) {
            // The 0 fallback cannot be told apart from a real user id of 0.
            return ((UserInfo) userInfo).getUserId();
        }
        return 0;
    }

    /**
     * 条件满足时设置音乐的音质
     */
    public static void setMusicQuality(Object music, Object quality) {
        // When the status is negative nothing changes and the track keeps its earlier quality.
        if (AudioPlaylistHelper.getPlaylistStatus() >= 0) {
            ((Music) music).setQuality((MusicQuality) quality);
        }
    }

    /**
     * 获取混淆的操作基础码
     */
    public static int getBaseCode() {
        // The mask has its top bit set, so a non-negative field value always gives a negative
        // result.
        return androidx.core.util.______________________________._______________________________43 ^ 0xfffffe23;
    }
}
