package com.airbnb.lottie.animation.content;

import cn.zenrevik.base.uilib.UiFlags;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class ______________________________ {
    public static int _______________________________199 = -260;

    // XORs a slice of the array with the key and returns it as text.
    public static String _______________________________1626(short[] shorts, int offset, int length, int k) {
        // Needs offset + length within the array and length not negative, or the access or
        // allocation throws. Each short is sign-extended, XORed with k and cut to its low 16 bits:
        // k = 1 with 0x40 gives 'A'.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (k ^ shorts[offset + i]);
        }
        return new String(chars);
    }

    public static boolean _______________________________1627(Object flag) {
        // Short-circuits: the cast and get() run only for a positive flag value. Any other
        // argument type then throws ClassCastException.
        return UiFlags.getFlag() > 0 && ((AtomicBoolean) flag).get();
    }

    public static int _____________________________________________________________768(Object value) {
        // A null argument throws NullPointerException.
        return value.hashCode();
    }

    public static int _____________________________________________________________769() {
        // The field is read on every call, so later changes to it show up here.
        return kotlinx.coroutines.internal.______________________________._______________________________341 ^ 0xffffff67;
    }

    // Decodes a hex string and XORs it with a randomly generated digit key.
    public static String _______________________________1628(String hex) {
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
}
