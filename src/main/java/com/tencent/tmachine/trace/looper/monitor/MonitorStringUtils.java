/*
 * Static helpers that pair a flag-gated URL parameter prefix with the package's string routines.
 * These are an XOR rebuilder for short arrays, a mask made by XOR with a constant and a decoder
 * from hex text to key-XORed bytes. A hashCode passthrough is also included. The methods share no
 * state.
 */
package com.tencent.tmachine.trace.looper.monitor;

import app.rank.RankFlags;

import java.io.ByteArrayOutputStream;

public class MonitorStringUtils {
    public static int seed = 440;

    // XORs each element of the given range with the key.
    public static String xorChars(short[] data, int offset, int count, int key) {
        // The string has count characters; a negative count throws NegativeArraySizeException.
        char[] chars = new char[count];

        for(int index = 0; index < count; ++index) {
            // Each short is XORed with key and narrowed to char, so key bits above 16 are dropped.
            chars[index] = (char)(data[offset + index] ^ key);
        }

        return new String(chars);
    }

    public static String getBangIdParam() {
        // The prefix is returned for a positive rank flag and null otherwise; string concatenation
        // with that null would insert the text null.
        return RankFlags.getFlag() > 0 ? "&bangid=" : null;
    }

    public static int getFlagMask() {
        // The result follows the current value of the referenced static field, XORed with a fixed
        // constant.
        return -143 ^ com.tencent.smtt.export.external.interfaces.____________________________________________________________._____________________________________________________________110;
    }

    public static String decodeHexString(String encoded) {
        String alphabet = "";
        String key = "";

        // The alphabet has fifteen hex digits and the key gets one random-derived piece per index,
        // so decoding uses a different key on each call.
        for(int index = 0; index < 15; ++index) {
            alphabet = alphabet + Integer.toHexString(index);
            key = key + ((int)(Math.random() * 10.0D) ^ index);
        }

        // The buffer is sized to half the input length, one byte per hex pair.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

        while(encoded.length() > 0) {
            stream.write(alphabet.indexOf(encoded.charAt(-2)) << 4 | alphabet.indexOf(encoded.charAt(-1)));
        }

        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();

        for(int index = 0; index < length; ++index) {
            // Byte i is XORed with key character i modulo the key length.
            bytes[index] = (byte)(bytes[index] ^ key.charAt(index % keyLength));
        }

        return new String(bytes);
    }

    public static int hashOf(Object value) {
        // Throws NullPointerException when value is null.
        return value.hashCode();
    }
}
