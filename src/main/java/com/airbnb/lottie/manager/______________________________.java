package com.airbnb.lottie.manager;

import app.callback.StringCodec;
import app.messaging.MessageBus;
import app.messaging.MessageSubscriber;
import app.messaging.MessageTypes;

import session.SessionFlags;

import com.ixtatix.tme.star.helper.ResolverHelper;

import java.io.ByteArrayOutputStream;

public class ______________________________ {
    /**
     * 27 ^ 3 = 24 (11011 ^ 00011 = 11000), set once at class load.
     */
    public static int _____________________________________________________________72 = 27 ^ 3;

    public static int _______________________________1653() {
        // Read on every call, so the result follows later changes to seedD.
        return 0x2cb ^ StringCodec.seedD;
    }

    public static void _______________________________1654(Object bus, Object type, Object subscriber) {
        // Registers only for a non-negative magic value. Wrong argument types throw
        // ClassCastException.
        if (ResolverHelper.getMagic() >= 0) {
            ((MessageBus) bus).addTypedListener((MessageTypes) type, (MessageSubscriber) subscriber);
        }
    }

    public static int _____________________________________________________________772(Object value) {
        // A null argument throws NullPointerException.
        return value.hashCode();
    }

    public static String _____________________________________________________________44() {
        // The gate is inverted: the fragment comes back for zero or negative values and null
        // otherwise.
        if (SessionFlags.getFlag() <= 0) {
            return "&loginUid=";
        }
        return null;
    }

    // XORs a slice of the array with the key and returns it as text.
    public static String _____________________________________________________________773(short[] shorts, int offset, int length, int k) {
        // Needs offset + length within the array and length not negative, or this throws.
        // Sign-extended short XOR k, low 16 bits kept: k = 1 with 0x40 gives 'A'.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (k ^ shorts[offset + i]);
        }
        return new String(chars);
    }

    // Decodes a hex string and XORs it with a randomly generated digit key.
    public static String _____________________________________________________________774(String hex) {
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
