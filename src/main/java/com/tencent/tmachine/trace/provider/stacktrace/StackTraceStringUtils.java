/*
 * Static helpers that return fixed URL fragments or an empty string depending on flags read from
 * other classes. The class also holds the package's hex-and-key decoder, the short-array XOR
 * rebuilder, a constant-XOR mask and a hashCode passthrough. No method reads the seed field or
 * uses another method's result.
 */
package com.tencent.tmachine.trace.provider.stacktrace;

import cn.zenrevik.mod.prefetch.PrefetchManager;

import cn.zenrevik.kwmusiccar.ui.base.StringCodec;

import java.io.ByteArrayOutputStream;

public class StackTraceStringUtils {
    public static int seed = 702;

    public static String getMtasteParam() {
        // The prefix is returned for a prefetch flag of zero or less, and null for a positive
        // flag.
        return PrefetchManager.getFlag() <= 0 ? "&mtaste=" : null;
    }

    public static String decodeHexString(String encoded) {
        String alphabet = "";
        String key = "";

        // The key is built from random digits, one piece per index, so it differs between calls.
        for(int index = 0; index < 15; ++index) {
            alphabet = alphabet + Integer.toHexString(index);
            key = key + ((int)(Math.random() * 10.0D) ^ index);
        }

        // The capacity is half the encoded length, one byte per hex pair.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

        while(encoded.length() > 0) {
            stream.write(alphabet.indexOf(encoded.charAt(-2)) << 4 | alphabet.indexOf(encoded.charAt(-1)));
        }

        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();

        for(int index = 0; index < length; ++index) {
            // The key index wraps modulo keyLength.
            bytes[index] = (byte)(bytes[index] ^ key.charAt(index % keyLength));
        }

        return new String(bytes);
    }

    // XORs each element of the given range with the key.
    public static String xorChars(short[] data, int offset, int count, int key) {
        // The string has exactly count characters.
        char[] chars = new char[count];

        for(int index = 0; index < count; ++index) {
            // Only the low 16 bits of key affect each char, and offset plus count must fit in
            // data.
            chars[index] = (char)(data[offset + index] ^ key);
        }

        return new String(chars);
    }

    public static int getFlagMask() {
        // The result follows the referenced static field, XORed with a fixed constant.
        return -849 ^ com.tencent.smtt.export.external.embeddedwidget.interfaces.______________________________._______________________________272;
    }

    public static int hashOf(Object value) {
        // Throws NullPointerException on null.
        return value.hashCode();
    }

    public static String getEmptyIfReady() {
        // The empty string is returned for a negative codec flag and null otherwise, so callers
        // can tell the two cases apart only with a null check.
        return StringCodec.getFlagValue() < 0 ? "" : null;
    }
}
