package com.airbnb.lottie.animation.content;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.qqmusic.mediaplayer.codec.mp3._______________________________2;

import lifecycle.ActivityCreatedListener;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class ____________________________________________________________ {
    public static int _______________________________200 = -289;

    // XORs a slice of the array with the key and returns it as text.
    public static String _______________________________1629(short[] shorts, int offset, int length, int k) {
        // Needs offset + length within the array and length not negative, or this throws.
        // Sign-extended short XOR k, low 16 bits kept: k = 1 with 0x40 gives 'A'.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (k ^ shorts[offset + i]);
        }
        return new String(chars);
    }

    public static void _______________________________1630(Object listener, Object activity, Object savedState) {
        // Forwards only for a positive gate value and does nothing otherwise. Wrong argument types
        // throw ClassCastException.
        if (com.airbnb.lottie.model.content.______________________________._______________________________1656() > 0) {
            ((ActivityCreatedListener) listener).onActivityCreated((Activity) activity, (Bundle) savedState);
        }
    }

    public static int _______________________________1631(Object value) {
        // A null argument throws NullPointerException.
        return value.hashCode();
    }

    public static Object _______________________________1568(Object map, Object key, Object value) {
        // Returns the previous value as Map.put does, or null when the gate is not positive. An
        // absent key also gives null, so callers cannot tell the two apart.
        if (androidx.core.telephony.mbms.____________________________________________________________._____________________________________________________________283() > 0) {
            return ((Map) map).put(key, value);
        }
        return null;
    }

    public static int _______________________________1065(int first, int second) {
        // The gate is inverted here: compute runs only for zero or negative values, otherwise 0 is
        // returned.
        if (_______________________________2._______________________________1906() <= 0) {
            return cn.zenrevik.unkeep.mod.userinfo.vip.VipHelper.compute(first, second);
        }
        return 0;
    }

    public static int _______________________________1632() {
        // Read on every call, so the result follows later changes to baseValue.
        return config.ConfigValues.baseValue ^ 261;
    }

    public static byte[] _______________________________1633(Object text) {
        // Only a negative gate value reaches getBytes, which uses the platform default charset.
        // Any other value yields null.
        if (androidx.media.____________________________________________________________._______________________________741() < 0) {
            return ((String) text).getBytes();
        }
        return null;
    }

    // Decodes a hex string and XORs it with a randomly generated digit key.
    public static String _______________________________1098(String hex) {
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
