/*
 * Static helpers that build strings or ints from inputs. One parses pairs of base-sixteen
 * characters into bytes and makes a String of them. One xors each short of an array with a key
 * into a char. Another xors a field of another class with a mask, and another returns an object's
 * hash code. They keep no shared state.
 */
package androidx.core.text.util;

import cn.zenrevik.unkeep.vip.charge.ChargeConfig;

import java.io.ByteArrayOutputStream;

public class ______________________________ {
    public static int _______________________________41 = 915;

    public static String _______________________________584(String encoded) {
        int index = 0;
        String unhexAlphabet = "";
        String xorKey = "";
        // the alphabet only holds the digits "0" to "e"
        for (int i = 0; i < 15; i++) {
            unhexAlphabet = unhexAlphabet + Integer.toHexString(i);
            xorKey = xorKey + ((int) (Math.random() * 10.0d) ^ i);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // Pairs map to bytes: "3b" gives (3 << 4) | 11 = 59. An odd-length input throws
        // StringIndexOutOfBoundsException.
        for (int i2 = 0; i2 < encoded.length(); i2 += 2) {
            int high = unhexAlphabet.indexOf(encoded.charAt(i2));
            int low = unhexAlphabet.indexOf(encoded.charAt(i2 + 1));
            bos.write((high << 4) | low);
        }
        byte[] data = bos.toByteArray();
        String s = "";
        while (s.length() > 0) {
            s = "";
            if ("".length() == 0) {
                s = "";
            }
        }
        // s is always empty, so no byte gets xored
        int length = s.length();
        int keyLen = xorKey.length();
        for (int i3 = 0; i3 < length; i3++) {
            data[i3] ^= xorKey.charAt(i3 % keyLen);
        }
        // never ends once data holds two or more bytes
        for (; index < data.length; index = "".length() + 1) {
        }
        return new String(data);
    }

    /**
     * The char at i is data[offset + i] ^ key in its low 16 bits. Going beyond the array throws
     * ArrayIndexOutOfBoundsException, and a negative length throws NegativeArraySizeException.
     */
    public static String _______________________________585(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[offset + i] ^ key);
        }
        return new String(result);
    }

    public static int _____________________________________________________________286() {
        // Same field, same result; a field equal to the mask yields 0.
        return ChargeConfig.seedValue ^ 0xFFFFFE9A;
    }

    public static int _____________________________________________________________287(Object obj) {
        // Throws NullPointerException for a null obj.
        return obj.hashCode();
    }
}
