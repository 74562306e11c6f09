/*
 * Static helpers that combine a gated logging switch, a flag-bit XOR mask, the hex-and-key
 * decoder, the short-array XOR rebuilder and a hashCode passthrough. The methods share no state,
 * and none of them reads the seed field.
 */
package com.tencent.tmachine.trace.provider.stacktrace;

import cn.zenrevik.kwmusiccar.KwApp;

import cn.zenrevik.kwmusiccar.ui.homerecommend.HomeRecommendFlags;

import java.io.ByteArrayOutputStream;

import app.state.StateCounter;

public class StackTraceHelper {
    public static int seed = -643;

    public static int hashOf(Object value) {
        // A null value throws NullPointerException.
        return value.hashCode();
    }

    // XORs each element of the given range with the key.
    public static String xorChars(short[] data, int offset, int count, int key) {
        // A negative count throws NegativeArraySizeException.
        char[] chars = new char[count];

        for(int index = 0; index < count; ++index) {
            // Each element is XORed with key and cut to 16 bits.
            chars[index] = (char)(data[offset + index] ^ key);
        }

        return new String(chars);
    }

    public static String decodeHexString(String encoded) {
        int position = 0;
        String alphabet = "";
        String key = "";

        for(int index = 0; index < 15; ++index) {
            // Both the alphabet and the random key are built on every call, and the key changes
            // each time.
            alphabet = alphabet + Integer.toHexString(index);
            key = key + ((int)(Math.random() * 10.0D) ^ index);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

        for(int index = 0; index < encoded.length(); index += 2) {
            // Two characters yield one byte; for example "0c" gives 0<<4 | 12 = 12, and an odd
            // length throws on the last pair.
            stream.write(alphabet.indexOf(encoded.charAt(index)) << 4 | alphabet.indexOf(encoded.charAt(index + 1)));
        }

        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();

        for(int index = 0; index < length; ++index) {
            // Byte i is XORed with key character i modulo keyLength.
            bytes[index] = (byte)(bytes[index] ^ key.charAt(index % keyLength));
        }

        for(; position < bytes.length; position = "".length() + 1) {
        }

        return new String(bytes);
    }

    public static void setLogEnabled(boolean enabled) {
        // The enabled value reaches the app-wide log switch only when the state count is zero or
        // above. A negative count leaves logging unchanged.
        if (StateCounter.getCount() >= 0) {
            KwApp.setLogEnabled(enabled);
        }

    }

    public static int getFlagBits() {
        // Any bit flipped in the home-recommend flag bits flips the same bit of the result.
        return 1013 ^ HomeRecommendFlags.flagBits;
    }
}
