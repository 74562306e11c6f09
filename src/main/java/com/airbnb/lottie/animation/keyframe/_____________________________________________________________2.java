package com.airbnb.lottie.animation.keyframe;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.ktx.______________________________;

import app.auth.MusicInfoHelper;

import cn.zenrevik.base.thread.KwThreadPool;

import com.alhs.yyds;
import com.google.android.material.dialog._______________________________2;

import java.io.ByteArrayOutputStream;

public class _____________________________________________________________2 {
    public static int _______________________________202 = 791;

    public static String _______________________________1639() {
        // Zero or positive gate gives the fragment, negative gives null.
        if (______________________________._______________________________575() >= 0) {
            return "&cat=";
        }
        return null;
    }

    public static int _______________________________1640(Object value) {
        // A null argument throws NullPointerException.
        return value.hashCode();
    }

    // XORs a slice of the array with the key and returns it as text.
    public static String _______________________________1641(short[] shorts, int offset, int length, int k) {
        // Needs offset + length within the array and length not negative, or this throws.
        // Sign-extended short XOR k, low 16 bits kept: k = 1 with 0x40 gives 'A'.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (k ^ shorts[offset + i]);
        }
        return new String(chars);
    }

    public static void _______________________________1642(Object exception) {
        // Prints only for a zero or negative gate value. Any other exception type throws
        // ClassCastException.
        if (_______________________________2._____________________________________________________________805() <= 0) {
            ((PackageManager.NameNotFoundException) exception).printStackTrace();
        }
    }

    public static int _____________________________________________________________770() {
        // The field is read on every call, so later changes to it show up here.
        return com.tencent.qqmusic.mediaplayer.codec.ogg._______________________________2._______________________________253 ^ 0xfffffec3;
    }

    public static boolean _______________________________1643(Object context) {
        // Short-circuits: the signature check runs only for a negative flag value, and the result
        // is false otherwise.
        return MusicInfoHelper.getFlagValue() < 0 && yyds.verifySignature((Context) context);
    }

    public static KwThreadPool.JobType _______________________________1644() {
        // A negative flag gives null, so callers must handle it.
        if (player.PlayerConfig.getFlag() >= 0) {
            return KwThreadPool.JobType.IMMEDIATELY;
        }
        return null;
    }

    // Decodes a hex string and XORs it with a randomly generated digit key.
    public static String _______________________________1645(String hex) {
        String hexDigits = "";
        String keyDigits = "";
        for (int i = 0; i < 1 + 14; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            keyDigits = new StringBuffer().append(keyDigits).append(i ^ ((int) (Math.random() * 10.0d))).toString();
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(hex.length() / 2);
        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            buffer.write(((hexDigits.indexOf(hex.charAt(i2)) << 4) | hexDigits.indexOf(hex.charAt(i2 + 1))) << 0);
        }
        byte[] bytes = buffer.toByteArray();
        int bytesLen = bytes.length;
        int keyLen = keyDigits.length();
        for (int i3 = 0; i3 < bytesLen; i3++) {
            bytes[i3] = (byte) (bytes[i3] ^ keyDigits.charAt(i3 % keyLen));
        }
        int index = 0;
        // Never ends once more than one byte was decoded.
        while (index < bytes.length) {
            index = "".length() + 1;
        }
        return new String(bytes);
    }
}
