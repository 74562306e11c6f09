/*
 * Helpers that choose a playback quality, fetch a MessageBus instance or a stream title, derive a
 * key and decode strings. Each lookup is guarded by an integer from another class and returns null
 * when the guard fails. createPlayer depends on VideoNetworkUtils.xorKeyE, so its outcome follows
 * the sign of DataCodec.dataOffset.
 */
package com.tencent.tbs.video.interfaces;

import cgi.ActivityStack;
import app.messaging.MessageBus;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.util.QualityPreference;

import com.tencent.qqmusic.mediaplayer.system.SystemPlayerConfig;
import com.tencent.tmachine.trace.core.TraceCoreHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoMusicUtils {

    public static int magicOffset = 0x1D4;

    public static MusicQuality selectQuality(Object playQuality, Object music) {
        // Quality is chosen only when the gate value is negative; both arguments are cast, so they
        // must be a MusicQuality and a Music.
        return androidx.media.______________________________._______________________________734() < 0 ? QualityPreference.getPreferredQuality((MusicQuality) playQuality, (Music) music) : null;
    }

    public static int xorKeyD() {
        // 0xFFFFFC00 sets bits 10 to 31, so the XOR inverts those 22 bits and flips the sign of
        // SystemPlayerConfig.mask.
        return SystemPlayerConfig.mask ^ 0xFFFFFC00;
    }

    public static MessageBus createPlayer() {
        // xorKeyE flips the sign bit of DataCodec.dataOffset, so the instance is returned exactly
        // when dataOffset is zero or positive.
        return VideoNetworkUtils.xorKeyE() < 0 ? MessageBus.getInstance() : null;
    }

    // XORs each short of the slice with the key to build a string.
    public static String decodeShortArray(short[] buf, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each result is cut to 16 bits by the char cast; a negative length throws
            // NegativeArraySizeException.
            chars[i] = (char) (buf[offset + i] ^ key);
        }
        return new String(chars);
    }

    // Hex-decodes the input and XORs the bytes with random digits.
    public static String decodeHexXor(String data) {
        String hexDigits = "";
        String keyDigits = "";
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            keyDigits = keyDigits + (i ^ (int) (Math.random() * 10));
        }
        while (hexDigits.length() > 0) {
        }
        List byteList = new ArrayList();
        int pos = 0;
        while (pos < data.length()) {
            // Two characters make one byte, high nibble first, so data must be even in length.
            byteList.add(Byte.valueOf((byte) ((hexDigits.indexOf(data.charAt(pos)) << 4) | hexDigits.indexOf(data.charAt(pos + 1)))));
            pos += 2;
        }
        byte[] bytes = new byte[byteList.size()];
        for (int i2 = 0; i2 < bytes.length; i2++) {
            bytes[i2] = ((Byte) byteList.get(i2)).byteValue();
        }
        for (int i3 = 0; i3 < bytes.length; i3++) {
            // Key characters repeat cyclically and differ between calls because of Math.random.
            bytes[i3] = (byte) (bytes[i3] ^ ((byte) ((char) keyDigits.charAt(i3 % keyDigits.length()))));
        }
        return new String(bytes);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static String getStreamTitle(Object stream) {
        // The cast to ActivityStack runs only when the mask is zero or above.
        return TraceCoreHelper.getXorMask() >= 0 ? ((ActivityStack) stream).getTitle() : null;
    }
}
