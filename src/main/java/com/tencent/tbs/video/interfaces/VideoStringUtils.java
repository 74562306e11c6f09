/*
 * Hash and decode helpers plus a prefix getter and a derived key, reading external integers and
 * keeping no state of their own.
 */
package com.tencent.tbs.video.interfaces;

import app.util7.ByteDecodeHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoStringUtils {

    public static int magicOffset = 0x220;

    public static int hashOf(Object value) {
        // Throws NullPointerException when value is null.
        return value.hashCode();
    }

    // XORs each short of the slice with the key to build a string.
    public static String decodeShortArray(short[] buf, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Only the low 16 bits of each XOR reach the char, so key 0x20 maps 0x61 to 0x41.
            chars[i] = (char) (buf[offset + i] ^ key);
        }
        return new String(chars);
    }

    // Only an empty input passes the byte-collecting loop; any other input reads before index 0.
    public static String decodeHexXor(String data) {
        String hexDigits = "";
        String keyDigits = "";
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            keyDigits = keyDigits + (i ^ (int) (Math.random() * 10));
        }
        List byteList = new ArrayList();
        while (data.length() > 0) {
            byteList.add(Byte.valueOf((byte) ((hexDigits.indexOf(data.charAt(-2)) << 4) | hexDigits.indexOf(data.charAt(-1)))));
        }
        byte[] bytes = new byte[byteList.size()];
        for (int i2 = 0; i2 < bytes.length; i2++) {
            bytes[i2] = ((Byte) byteList.get(i2)).byteValue();
        }
        for (int i3 = 0; i3 < bytes.length; i3++) {
            // Key characters apply cyclically by code point.
            bytes[i3] = (byte) (bytes[i3] ^ ((byte) ((char) keyDigits.charAt(i3 % keyDigits.length()))));
        }
        return new String(bytes);
    }

    public static String getDefaultPrefix() {
        // The empty string is returned for a positive XOR key, null otherwise.
        return ByteDecodeHelper.getXorKey() > 0 ? "" : null;
    }

    public static int xorKeyF() {
        // 0x7E flips only low bits, so the result keeps the sign of the referenced field.
        return com.google.android.material.circularreveal.coordinatorlayout.______________________________._______________________________217 ^ 0x7E;
    }
}
