/*
 * Static helpers that reset a MessageDigest or read a signature only when a counter elsewhere
 * passes a sign test. It also has decoders that rebuild strings from XORed shorts or from hex
 * text, and a key built from another class's seed.
 */
package com.lordaren.fireeye.lib.base.plugin.safemode;

import com.lordaren.fireeye.crash.export.eup.jni.JniConstants;

import cgi.SignatureHolder;
import app.ad.parser.HexStringCodec;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

public class SafeModeHelper {
    public static int seedValue = -193;

    /**
     * The argument is cast to MessageDigest. When the counter is zero or below, the digest keeps
     * whatever it has already absorbed.
     */
    public static void resetDigest(Object digest) {
        if (com.tencent.smtt.utils.______________________________._____________________________________________________________937() > 0) {
            ((MessageDigest) digest).reset();
        }
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static String getSignature(Object target) {
        return HexStringCodec.getSeedXor() >= 0 ? ((SignatureHolder) target).getSignature() : null;
    }

    public static int getXorKey() {
        // 0x1BB is 443, and the key changes whenever JniConstants.seedValue changes.
        return 0x1BB ^ JniConstants.seedValue;
    }

    public static String decodeXorChars(short[] shorts, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int k = 0; k < count; k++) {
            chars[k] = (char) (shorts[offset + k] ^ key);
        }
        return new String(chars);
    }

    public static String decodeHexString(String hex) {
        int index = 0;
        String alphabet = "";
        String key = "";
        for (int j = 0; j < 15; j++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(j)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ j).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
        // Two hex characters make one byte, the first giving the high four bits, and the stream is
        // sized at hex.length() / 2 up front.
        for (int j = 0; j < hex.length(); j += 2) {
            stream.write(alphabet.indexOf(hex.charAt(j)) << 4 | alphabet.indexOf(hex.charAt(j + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        // Byte i is XORed with key character i % keyLength, so the key repeats; with a
        // 15-character key, byte 15 reuses character 0.
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key.charAt(i % keyLength));
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }
}
