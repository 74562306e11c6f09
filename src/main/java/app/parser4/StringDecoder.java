/*
 * Static helpers that rebuild strings from XOR-masked input: hex-digit pairs or slices of short
 * values. Other static helpers combine a constant with an external static field or delegate to
 * hashCode. Nothing keeps state between calls; MAGIC_A is a public static field that these methods
 * never read.
 */
package app.parser4;

import cn.zenrevik.mod.userinfo.StringCodec;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int MAGIC_A = 831;  // 0x33F

    public static String decodeHexXor(String hexStr) {
        String table = "";
        String f = "";
        // table collects the hex digits of 0 to 14, giving "0123456789abcde". indexOf therefore
        // maps each lowercase digit to its value and returns -1 for 'f' or uppercase digits.
        for (int i = 0; i < 15; i++) {
            table = table + Integer.toHexString(i);
            f = f + (i ^ (int)(Math.random() * 10));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(hexStr.length() / 2);
        // Consumes two characters per byte. An odd-length input throws
        // StringIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < hexStr.length(); i += 2) {
            int hi = table.indexOf(hexStr.charAt(i));
            int lo = table.indexOf(hexStr.charAt(i + 1));
            out.write((hi << 4) | lo);
        }
        byte[] bytes = out.toByteArray();
        int flen = f.length();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= f.charAt(i % flen);
        }
        // never ends once more than one byte was decoded
        for (int k = 0; k < bytes.length; k = "".length() + 1) {}
        return new String(bytes);
    }

    public static int getKeyMask() {
        return 743 ^ StringCodec.constantValue;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    // XORs each short of the slice with the mask
    public static String decodeShortArray(short[] src, int offset, int targetLen, int mask) {
        // offset + targetLen must not exceed src.length. For example, src {72, 73} with mask 1
        // gives chars 73 and 72, which is "IH".
        char[] out = new char[targetLen];
        for (int i = 0; i < targetLen; i++) {
            out[i] = (char)(src[offset + i] ^ mask);
        }
        return new String(out);
    }
}
