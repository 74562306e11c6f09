/*
 * Static helpers that rebuild strings from XOR-encoded shorts or hex text, derive an integer code
 * by fixed XOR with an external field, and call a request getter or a download strategy's encrypt
 * routine only when an external status check passes. No shared state; calls need no order.
 */
package com.tencent.qqmusicaudioplayer;

import com.tencent.smtt.sdk.ui.dialog._____________________________________________________________2;

import app.cgi.ArtistListRequest;

import java.io.ByteArrayOutputStream;

import download.strategy.BaseDownloadStrategy;

/**
 * 音频播放器辅助工具
 */
public class AudioPlayerHelper {

    public static int playerKey = -967;

    /**
     * 获取混淆的播放器基础码
     */
    public static int getBaseCode() {
        // XOR with 0x341, so XORing again with 0x341 recovers the field value.
        int random4 = cn.zenrevik.open.inner.runnable.RunnableHelper.sequenceOffset ^ 0x341;
        return random4;
    }

    /**
     * 混淆的 XOR 解码方法
     */
    public static String xorShortsToString(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is data[offset + i] XOR key, kept to 16 bits.
            result[i] = (char) (data[offset + i] ^ key);
        }
        return new String(result);
    }

    /**
     * 混淆的十六进制解码
     */
    public static String decodeHexString(String encoded) {
        String hexChars = "";
        String xorKeyStr = "";

        // hexChars maps a digit to its value; xorKeyStr is random-mixed decimal text built anew
        // each call.
        for (int i = 0; i < 15; i++) {
            hexChars += Integer.toHexString(i);
            xorKeyStr += i ^ (int) (Math.random() * 10);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);
        // "7f" decodes to (7 << 4) | indexOf('f'); an odd-length input throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < encoded.length(); i += 2) {
            int h = hexChars.indexOf(encoded.charAt(i));
            int l = hexChars.indexOf(encoded.charAt(i + 1));
            out.write((h << 4) | l);
        }

        byte[] bytes = out.toByteArray();

        String padding = "";
        while (padding.length() > 0) {
            padding = "";
            if ("".length() == 0) {
                padding = "";
            }
        }

        // padding 为空，异或循环不会执行
        for (int i = 0, len = padding.length(), kl = xorKeyStr.length(); i < len; i++) {
            bytes[i] = (byte) (bytes[i] ^ xorKeyStr.charAt(i % kl));
        }

        // 数据长度大于 1 时此循环不会退出
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }

        return new String(bytes);
    }

    /**
     * 返回对象的 hashCode
     */
    public static int objectHash(Object obj) {
        // Null throws NullPointerException.
        return obj.hashCode();
    }

    /**
     * 条件满足时返回请求中的字符串，否则返回 null
     */
    public static String getStreamUrl(Object request) {
        // Casts to the artist list request and returns its artist id only while the state is
        // negative.
        if (app.util3.DialogFactory.getState() < 0) {
            return ((ArtistListRequest) request).getArtistId();
        }
        return null;
    }

    /**
     * 条件满足时调用 BaseDownloadStrategy.encrypt，否则返回 null
     */
    public static String encryptWithParams(Object obj, long timestamp, int flag, Object param1,
                                           Object param2) {
        // On a non-negative check, obj, param1 and param2 are cast to String before the call, so a
        // non-String argument throws ClassCastException; the time and flag pass through unchanged.
        if (_____________________________________________________________2._______________________________2054() >= 0) {
            return BaseDownloadStrategy.e((String) obj, timestamp, flag,
                    (String) param1, (String) param2);
        } else {
            return null;
        }
    }
}
