/*
 * Static helpers that turn encoded values into strings or bytes, sharing no state and needing no
 * call order. decodeShortArray XORs shorts into chars, transformBytes hands bytes to ByteCodec
 * behind a KeywordHashUtil check, and computeKey mixes a constant with KeySeedHolder.keySeed.
 */
package app.codec4;

import codec.ByteCodec;
import app.keyseed.KeySeedHolder;

import cn.zenrevik.base.develop.keyword.KeywordHashUtil;

import java.io.ByteArrayOutputStream;

public class StringCodec {
    public static int seedOffset = -727;

    /**
     * A null argument throws NullPointerException, since hashCode is called on it directly.
     */
    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Each char is the low 16 bits of data[start + i] ^ keyMask; for example 0x61 with mask 0x20
     * gives 0x41, 'A'. start + length must stay within data.
     */
    public static String decodeShortArray(short[] data, int start, int length, int keyMask) {
        char[] out = new char[length];
        for (int i = 0; i < length; ++i) {
            out[i] = (char)(data[start + i] ^ keyMask);
        }
        return new String(out);
    }

    public static int computeKey() {
        // keySeed is read on every call, so the key follows any later change to that field.
        return 0xFFFFFED1 ^ KeySeedHolder.keySeed;
    }

    /**
     * src must be a byte[]; its first srcLen bytes become a String in the platform default charset
     * before decoding. A positive getCodeOffset() yields null.
     */
    public static byte[] transformBytes(Object src, int srcLen, Object dst, int dstLen) {
        if (KeywordHashUtil.getCodeOffset() <= 0) {
            return ByteCodec.decode(new String((byte[]) src, 0, srcLen));
        }
        return null;
    }

    // Hex-decodes the input, then XORs each byte with a randomly built digit table.
    public static String decodeHexXor(String input) {
        String seed = "";
        String table = "";
        // Runs for i from 0 to 14, so seed ends as digits 0-9 then a-e.
        for (int i = 0; i < 0xF; ++i) {
            seed = seed + Integer.toHexString(i);
            table = table + ((int)(Math.random() * 10) ^ i);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length() / 2);
        while (input.length() > 0) {
            int high = seed.indexOf(input.charAt(-2));
            int low = seed.indexOf(input.charAt(-1));
            out.write((high << 4) | low);
        }

        byte[] data = out.toByteArray();
        int len = data.length;
        int tableLen = table.length();
        for (int i = 0; i < len; ++i) {
            data[i] = (byte)(data[i] ^ table.charAt(i % tableLen));
        }
        return new String(data);
    }
}
