/*
 * Decodes strings, checks connectivity, posts a runnable and derives a key, with the connectivity
 * check and the post each guarded by a value from another class. A failing guard makes
 * isNetworkAvailable report false and postRunnable drop its argument. xorKeyE is also read by
 * VideoMusicUtils.createPlayer.
 */
package com.tencent.tbs.video.interfaces;

import app.cmd.DataCodec;

import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.internal._____________________________________________________________2;

public class VideoNetworkUtils {

    public static int magicOffset = 0x369;

    // XORs each short of the slice with the key to build a string.
    public static String decodeShortArray(short[] buf, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The char cast keeps the low 16 bits of each XOR; indices offset through offset +
            // length - 1 must exist in buf.
            chars[i] = (char) (buf[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    // Hex-decodes the input; the XOR pass runs over an empty filler string.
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
            // Pairs of characters give one byte each, high nibble first, so "1a" gives 26; an odd
            // length throws at pos + 1.
            byteList.add(Byte.valueOf((byte) ((hexDigits.indexOf(data.charAt(pos)) << 4) | hexDigits.indexOf(data.charAt(pos + 1)))));
            pos += 2;
        }
        byte[] bytes = new byte[byteList.size()];
        for (int i2 = 0; i2 < bytes.length; i2++) {
            bytes[i2] = ((Byte) byteList.get(i2)).byteValue();
        }
        String filler = "";
        while (filler.length() > 0) {
            filler = "";
            if ("".length() == 0) {
                filler = "";
            }
        }
        // The bound is filler.length(), not bytes.length, so the hex-decoded bytes reach the
        // String constructor as they are.
        for (int i3 = 0; i3 < filler.length(); i3++) {
            bytes[i3] = (byte) (bytes[i3] ^ ((byte) ((char) keyDigits.charAt(i3 % keyDigits.length()))));
        }
        int i = 0;
        for (; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static boolean isNetworkAvailable() {
        // A non-negative gate returns false without asking NetworkStateUtil, so false does not
        // always mean the device is offline.
        return _____________________________________________________________2._____________________________________________________________357() < 0 ? NetworkStateUtil.isConnected() : false;
    }

    public static int xorKeyE() {
        // 0xFFFFFF4A has the top bit set, so the result is negative exactly when
        // DataCodec.dataOffset is non-negative; createPlayer relies on this sign.
        return DataCodec.dataOffset ^ 0xFFFFFF4A;
    }

    public static void postRunnable(Object runnable) {
        if (androidx.recyclerview.widget.______________________________._______________________________760() < 0) {
            // The runnable runs only for a negative gate; otherwise it is dropped without notice.
            ScreenUtils.runSafely((Runnable) runnable);
        }
    }
}
