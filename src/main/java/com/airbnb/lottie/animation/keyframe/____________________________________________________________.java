package com.airbnb.lottie.animation.keyframe;

import androidx.core.graphics._______________________________3;

import cn.zenrevik.base.http.HttpSessionRouter;

import com.tencent.qqmusic.mediaplayer.audioplaylist.itemparser.______________________________;

import java.io.ByteArrayOutputStream;

public class ____________________________________________________________ {
    public static int _______________________________201 = -570;

    // Decodes a hex string and XORs it with a randomly generated digit key.
    public static String _______________________________1634(String hex) {
        String hexDigits = "";
        String keyDigits = "";
        for (int i = 0; i < 1 + 14; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            keyDigits = new StringBuffer().append(keyDigits).append(i ^ ((int) (Math.random() * 10.0d))).toString();
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(hex.length() / 2);
        // Reads at negative indices, so any non-empty input throws here.
        while (hex.length() > 0) {
            buffer.write(((hexDigits.indexOf(hex.charAt(-2)) << 4) | hexDigits.indexOf(hex.charAt(-1))) << 0);
        }
        byte[] bytes = buffer.toByteArray();
        int bytesLen = bytes.length;
        int keyLen = keyDigits.length();
        for (int i2 = 0; i2 < bytesLen; i2++) {
            bytes[i2] = (byte) (bytes[i2] ^ keyDigits.charAt(i2 % keyLen));
        }
        return new String(bytes);
    }

    public static int _______________________________1635() {
        // The field is read on every call, so later changes to it show up here.
        return ______________________________._____________________________________________________________94 ^ 434;
    }

    // XORs a slice of the array with the key and returns it as text.
    public static String _______________________________501(short[] shorts, int offset, int length, int k) {
        // Needs offset + length within the array and length not negative, or this throws.
        // Sign-extended short XOR k, low 16 bits kept: k = 1 with 0x40 gives 'A'.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (k ^ shorts[offset + i]);
        }
        return new String(chars);
    }

    public static int _______________________________1636(Object value) {
        // A null argument throws NullPointerException.
        return value.hashCode();
    }

    public static String _______________________________1637() {
        // Positive gate gives null, anything else the query fragment, so callers must handle both.
        if (com.tencent.mars.xlog.______________________________._______________________________828() > 0) {
            return null;
        }
        return "&data=";
    }

    public static void _______________________________1638(Object session, long timeout) {
        // Sets the timeout only for a zero or negative gate value; there is no other effect.
        if (_______________________________3._____________________________________________________________94() <= 0) {
            ((HttpSessionRouter) session).setTimeout(timeout);
        }
    }
}
