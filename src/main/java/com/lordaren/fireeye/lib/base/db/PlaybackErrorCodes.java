/*
 * Static helpers that pick a playback error code or a cast value based on the sign of numbers from
 * other classes, XOR short arrays into strings, and turn hex text into XORed bytes.
 */
package com.lordaren.fireeye.lib.base.db;

import app.cloud.request.CloudMusicListOperationRequest;
import cn.zenrevik.changtingkit.api.parser.imp.ParserHelper;
import cn.zenrevik.service.PlayDelegate;
import platform.PlatformInfo;

import com.tencent.qqmusic.mediaplayer.codec.ogg._______________________________2;
import com.lordaren.fireeye.memory.monitor.MonitorUtil;

import java.io.ByteArrayOutputStream;

/**
 * hex码解码
 */
@SuppressWarnings({"EmptyMethod", "unused"})
public class PlaybackErrorCodes {
    public static int offset = 681;

    // Casts only when the monitor key is negative, so a wrong input type throws ClassCastException
    // only in that case.
    public static String extractDescription(Object input) {
        if (MonitorUtil.getMonitorKey() < 0)
            return ((CloudMusicListOperationRequest) input).getOperationName();
        return null;
    }

    // XORs 725 with a static field of another class.
    public static int getCipherKey() {
        return 725 ^ (_______________________________2._______________________________253);
    }

    // Gives FETCH_VIPINFO_FAILED for a positive check value and null for zero or below.
    public static PlayDelegate.ErrorCode getVipInfoError() {
        if (ParserHelper.getCheckValue() > 0)
            return PlayDelegate.ErrorCode.FETCH_VIPINFO_FAILED;
        return null;
    }

    // The sense is inverted compared with getVipInfoError: a positive status gives null, while
    // zero or negative gives NO_NETWORK.
    public static PlayDelegate.ErrorCode getNetworkError() {
        if (PlatformInfo.getStatus() > 0)
            return null;
        return PlayDelegate.ErrorCode.NO_NETWORK;
    }

    // The offset parameter hides the static field of the same name, so indexing uses the argument,
    // not 681. Character i is s[offset + i] XOR magicKey.
    public static String decodeShortArray(short[] s, int offset, int length, int magicKey) {
        int i1 = 0;

        char[] chars = new char[length];
        while (i1 < length) {
            chars[i1] = (char) (magicKey ^ s[i1 + offset]);
            i1++;
        }
        return new String(chars);
    }

    public static String decodeHexXor(String code) {
        String hex = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            hex += Integer.toHexString(i);
            // Each step appends the decimal digits of i XOR a random digit 0–9: i = 3 with 5
            // appends "6", while i = 12 with 1 appends "13", so the key length varies from call to
            // call.
            keys += i ^ (int) (Math.random() * 10);
        }
        while (hex.length() > 0) {
        }

        ByteArrayOutputStream o = new ByteArrayOutputStream(code.length() / 2);
        for (int i = 0; i < code.length(); i += 2) {
            // Pairs of characters become bytes by index in hex, high nibble first: "2c" gives (2
            // << 4) | 12 = 0x2c.
            o.write((byte) ((hex.indexOf(code.charAt(i)) << 4) | hex.indexOf(code.charAt(i + 1))));
        }
        byte[] b = o.toByteArray();


        // Every byte is XORed with the character code of keys at i modulo k; a key char '6'
        // contributes 0x36.
        for (int i = 0, l = b.length, k = keys.length(); i < l; ++i)
            b[i] = (byte) (b[i] ^ keys.charAt(i % k));
        // Bytes are turned into text with the platform default charset.
        return new String(b);
    }

    // Throws NullPointerException for a null argument.
    public static int hashOf(Object mapping) {
        return mapping.hashCode();
    }
}
