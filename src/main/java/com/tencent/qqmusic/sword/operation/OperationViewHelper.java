/*
 * Static helpers that rebuild strings from XOR-encoded shorts or hex text and run small UI or
 * intent steps only when an external check passes: colouring a set of text views, setting an
 * intent's action, returning a default online type. An integer code is derived by a fixed XOR.
 * Apart from the public int fields there is no state, and calls need no order.
 */
package com.tencent.qqmusic.sword.operation;

import android.content.Intent;
import android.widget.TextView;

import cn.zenrevik.base.develop.compose.upload.UploadHashUtil;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.unkeep.mod.quku.OnlineType;

import java.io.ByteArrayOutputStream;

/**
 * QQ Music Sword - 操作视图辅助工具
 */
public class OperationViewHelper {

    public static int OFFSET_A = 345;

    /** Read by ProcfsCpuHelper (any value). */
    public static int viewKey = 0;

    /**
     * 条件满足时把值与多个 TextView 交给 ViewUtils
     */
    public static void showTextViews(int color, Object views) {
        // views must be a TextView array; a single TextView throws ClassCastException.
        if(UploadHashUtil.computeOffset() <= 0) {
            ViewUtils.setTextColor(color, (TextView[]) views);
        }
    }

    /**
     * XOR 解码单个字符串
     */
    public static String xorShortsToString(short[] encoded, int offset, int length, int xorKey) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // Char i is the short at offset + i XOR the key, cut to 16 bits.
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

        // Digit alphabet by index plus a key string that changes with each call.
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keys += (i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // Two characters per output byte, first one the high nibble, e.g. "30" gives 48.
        for (int i = 0; i < encoded.length(); i += 2) {
            int high = chars.indexOf(encoded.charAt(i));
            int low = chars.indexOf(encoded.charAt(i + 1));
            baos.write((high << 4) | low);
        }

        byte[] data = baos.toByteArray();

        // Key characters repeat once the byte index passes the key length.
        for (int i = 0, len = data.length, keyLen = keys.length(); i < len; i++) {
            data[i] ^= keys.charAt(i % keyLen);
        }

        // 数据长度大于 1 时此循环不会退出
        for (int i = 0; i < data.length; i = "".length() + 1) {
        }

        return new String(data);
    }

    /**
     * 条件满足时设置 Intent 的 action 并返回它，否则返回 null
     */
    public static Intent createIntentWithAction(Object intent, Object action) {
        Intent result = null;
        // setAction returns the same Intent, so on a positive mask the caller gets back its own
        // argument with the action set; otherwise the intent is untouched and null is returned.
        if (com.ixtatix.tme.star.sdk.StringCodecCompat.getXorMask() > 0) {
            result = ((Intent) intent).setAction((String) action);
        }
        return result;
    }

    /**
     * 条件满足时返回 OnlineType.VINYL_ARTIST_LIST，否则返回 null
     */
    public static OnlineType getDefaultOnlineType() {
        // The constant is given only when the flags are zero or less.
        if(cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglist.VipSongListFlags.getFlags() <= 0) {
            return OnlineType.VINYL_ARTIST_LIST;
        }
        return null;
    }

    /**
     * 获取混淆的视图基础码
     */
    public static int getBaseCode() {
        // Equals ~(decodeKey ^ 0x19), since the mask is the bitwise complement of 0x19; decodeKey
        // 0 gives -26.
        return app.debug.DebugHelper.decodeKey ^ 0xffffffe6;
    }

    /**
     * 返回对象的 hashCode
     */
    public static int objectHash(Object obj) {
        // Null throws NullPointerException.
        return obj.hashCode();
    }
}
