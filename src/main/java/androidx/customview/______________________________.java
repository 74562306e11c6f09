/*
 * Static helpers that return ints, text, or a download type. One xors a public field of another
 * class with a mask. One parses base-sixteen pairs into bytes and makes a String. One xors shorts
 * with a key into chars. Another returns the PLAY type or null, depending on another class's
 * value. The methods share no state and can be called in any order.
 */
package androidx.customview;

import cn.zenrevik.service.DownloadProxy;

import java.io.ByteArrayOutputStream;

public class ______________________________ {
    public static int _______________________________51 = 0xFFFFFE87;

    /**
     * Reads another class's public field at call time, so a change to that field changes the
     * result; a field of 0x10A gives 0.
     */
    public static int _______________________________638() {
        return androidx.core.net.______________________________._______________________________39 ^ 0x10A;
    }

    public static String _______________________________639(String encoded) {
        int index = 0;
        String unhexAlphabet = "";
        String xorKey = "";
        // the alphabet only holds the digits "0" to "e"
        for (int i = 0; i < 15; i++) {
            unhexAlphabet = unhexAlphabet + Integer.toHexString(i);
            xorKey = xorKey + ((int) (Math.random() * 10.0d) ^ i);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // Every character pair becomes a byte: "4c" gives (4 << 4) | 12 = 76. An odd-length input
        // throws at charAt(i2 + 1), and unknown characters count as -1.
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
        // Decodes the bytes with the platform default charset.
        return new String(data);
    }

    /**
     * Builds each char as data[offset + i] ^ key, keeping 16 bits; 0x45 with key 4 gives 0x41.
     */
    public static String _______________________________561(short[] data, int offset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[offset + i] ^ key);
        }
        return new String(result);
    }

    public static DownloadProxy.DownType _______________________________640() {
        // PLAY is returned when the other value is zero or more, else null, so callers must check
        // for null.
        return androidx.core.net.______________________________._______________________________579() >= 0 ? DownloadProxy.DownType.PLAY : null;
    }

    public static int _______________________________641(Object obj) {
        // A null obj throws NullPointerException.
        return obj.hashCode();
    }
}
