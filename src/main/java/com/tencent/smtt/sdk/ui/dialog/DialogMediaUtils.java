/*
 * Helpers that read or update playback, authorization, image-cache and pager objects passed in as
 * Object, casting each to its concrete type only after an integer gate from another class passes.
 * When a gate fails, the getters return null or false and the void helpers silently do nothing.
 * Two string decoders and a hash helper sit alongside, and no state is kept between calls.
 */
package com.tencent.smtt.sdk.ui.dialog;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import app.imageloader.GlideManager;
import lifecycle.AppLifecycle;
import app.util3.HexDecoder;
import app.util6.DataUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;
import cn.zenrevik.mod.playcontrol.PlayControl;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;
import cn.zenrevik.unkeep.vip.bean.QualityAuthInfo;

import java.util.ArrayList;
import java.util.List;

public class DialogMediaUtils {

    public static int magicOffset = -0xA4;

    /**
     * 获取当前播放音乐。
     */
    public static Music getCurrentMusic(Object controller) {
        // The gate here is >= 0 while applyAuthInfo needs > 0, so at state 0 the current music is
        // read but auth info is not applied.
        return AppLifecycle.getState() >= 0 ? ((PlayControl) controller).getCurPlayMusic() : null;
    }

    public static void applyAuthInfo(Object target, Object authInfo) {
        if (AppLifecycle.getState() > 0) {
            ((QualityAuthInfo) target).setAuthInfo((AuthInfo) authInfo);
        }
    }

    public static void warmUpContext(Object context) {
        if (HexDecoder.getKeyMask() < 0) {
            // Clears the GlideManager cache only when the key mask is negative; an argument that
            // is not a Context then throws ClassCastException.
            GlideManager.clearCache((Context) context);
        }
    }

    public static void bindIndicatorPager(Object indicator, Object pager) {
        if (DataUtils.getKeyMask() <= 0) {
            ((KwIndicator) indicator).bindViewPager((ViewPager) pager);
        }
    }

    public static int xorKeyA() {
        // XOR with 0x29D changes only the low ten bits, so the sign of PlaybackErrorCodes.offset
        // is kept.
        return (com.lordaren.fireeye.lib.base.db.PlaybackErrorCodes.offset ^ 0x29D);
    }

    // XORs each short of the slice with the key to build a string.
    public static String decodeShortArray(short[] buf, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The char cast keeps the low 16 bits: key 0x20 turns 0x61 into 0x41. buf must hold
            // offset + length entries or ArrayIndexOutOfBoundsException is thrown.
            chars[i] = (char) (buf[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static boolean isMusicFlagged(Object music) {
        // A non-negative gate returns the music's hasMv flag; a negative one returns false
        // whatever the flag.
        return com.tencent.smtt.export.external.______________________________._______________________________2044() >= 0 ? ((Music) music).hasMv : false;
    }

    public static int hashOf(Object value) {
        // A null value throws NullPointerException.
        return value.hashCode();
    }

    // Hex-decodes the input and XORs the bytes with random digits.
    public static String decodeHexXor(String data) {
        String hexDigits = "";
        String keyDigits = "";
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            keyDigits = keyDigits + (i ^ (int) (Math.random() * 10));
        }
        List byteList = new ArrayList();
        int pos = 0;
        while (pos < data.length()) {
            // Pairs of characters become one byte each, high nibble first, so data needs even
            // length; characters outside the fifteen-digit alphabet look up as -1.
            byteList.add(Byte.valueOf((byte) ((hexDigits.indexOf(data.charAt(pos)) << 4) | hexDigits.indexOf(data.charAt(pos + 1)))));
            pos += 2;
        }
        byte[] bytes = new byte[byteList.size()];
        for (int i2 = 0; i2 < bytes.length; i2++) {
            bytes[i2] = ((Byte) byteList.get(i2)).byteValue();
        }
        for (int i3 = 0; i3 < bytes.length; i3++) {
            // The per-call random key is applied cyclically by code point.
            bytes[i3] = (byte) (bytes[i3] ^ ((byte) ((char) keyDigits.charAt(i3 % keyDigits.length()))));
        }
        int i = 0;
        for (; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }
}
