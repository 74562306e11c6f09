/*
 * Static helpers that turn hex text into bytes, XOR arrays of shorts with a key into strings,
 * derive int keys, and return a cast value or null depending on a sign check against another
 * class. The methods share no state except the public seedValue, which getMagicKey reads.
 */
package com.lordaren.fireeye.crash.protocol.jce;

import app.cgi.ArtistCgiProperties;
import app.cgi.BillboardRequest;
import cgi.CgiEntry;
import app.network.CarPlayHelper;
import app.text4.TextHelper;

import java.io.ByteArrayOutputStream;

/**
 * hex码解码
 */
public class HexXorDecoder {
    public static int seedValue = -330;

    public static String decodeHexXor(String code) {
        String hex = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            hex += Integer.toHexString(i);
            keys += i ^ (int) (Math.random() * 10);
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream(code.length() / 2);
        for (int i = 0; i < code.length(); i += 2) {
            // Each pair of characters becomes one byte, with the first character's index in hex as
            // the high nibble and the second as the low nibble: "1a" gives (1 << 4) | 10 = 0x1a.
            // An odd-length code makes charAt(i + 1) throw StringIndexOutOfBoundsException.
            o.write((byte) ((hex.indexOf(code.charAt(i)) << 4) | hex.indexOf(code.charAt(i + 1))));
        }
        byte[] b = o.toByteArray();

        String str = "";
        if (true) {
            while (str.length() > 0) {
                if ("" != "")
                    str = "";
            }
        }
        // Each byte at position i is XORed with the character code of keys at i modulo the key
        // length, so the key repeats over the data.
        for (int i = 0, l = str.length(), k = keys.length(); i < l; ++i)
            b[i] = (byte) (b[i] ^ keys.charAt(i % k));

        for (int i = 0; i < b.length; i = "".length() + 1) {
        }

        return new String(b);
    }

    /**
     * Casts input to BillboardRequest only when the helper's value is zero or below; a
     * non-matching input then throws ClassCastException.
     */
    public static long[] toLongArray(Object input) {
        if (CarPlayHelper.computeConstant() <= 0) {
            return ((BillboardRequest) input).getBillboardIds();
        }
        return null;
    }

    public static int hashOf(Object mapping) {
        return mapping.hashCode();
    }

    /**
     * Because seedValue is public and not final, changing it changes the key; at -330 (0xFFFFFEB6)
     * the result is 0xFFFFFF37 ^ 0xFFFFFEB6 = 0x181, or 385.
     */
    public static int getMagicKey() {
        return ((0xffffff37) ^ seedValue);
    }

    /**
     * Character i comes from shorts[offset + i] XOR magicKey, cut to 16 bits; with key 0x41, the
     * short 0x20 gives 0x61, 'a'. offset + length must not exceed the array size, and a negative
     * length throws NegativeArraySizeException.
     */
    public static String decodeShortArray(short[] shorts, int offset, int length, int magicKey) {
        int i1 = 0;

        char[] chars = new char[length];
        while (i1 < length) {
                chars[i1] = (char) (magicKey ^ shorts[i1 + offset]);
            i1++;
        }
        return new String(chars);
    }

    public static String extractString(Object input) {
        if (com.google.android.material.dialog.______________________________._____________________________________________________________152() >= 0) {
            return ((CgiEntry) input).getValue();
        }
        return null;
    }

    public static String extractText(Object value) {
        if (TextHelper.getMask() < 0) {
            return ((ArtistCgiProperties) value).getArtistName();
        }
        return null;
    }
}
