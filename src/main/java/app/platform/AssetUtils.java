/*
 * Static helpers that build strings from encoded input and wrap platform calls behind checks on
 * int values from other classes. decodeShorts and decodeHexXor each turn encoded data into a
 * String. elapsedOrZero and listAssets return the real SystemClock or AssetManager result only
 * when their gate value is negative; otherwise they return 0 or null. xorMaskC and hashOf are
 * one-line wrappers, and no method shares state with another.
 */
package app.platform;

import android.content.res.AssetManager;
import android.os.SystemClock;

import cn.zenrevik.base.permission.PermissionInvoker;
import cn.zenrevik.common.utils.DialogStringCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AssetUtils {
    /**
     * Public and mutable, but no method in this class reads it.
     */
    public static int seed = 49;

    /**
     * Each char is the short at off + i XORed with mask, keeping the low 16 bits; for example,
     * 0x0041 with mask 0 gives 'A'. If off + count passes arr.length the call throws
     * ArrayIndexOutOfBoundsException, and a negative count throws NegativeArraySizeException.
     */
    public static String decodeShorts(short[] arr, int off, int count, int mask) {
        char[] out = new char[count];
        for (int i = 0; i < count; i++)
            out[i] = (char) (arr[off + i] ^ mask);
        return new String(out);
    }

    public static long elapsedOrZero() {
        // When the gate is zero or positive the caller gets 0 instead of the boot-relative time,
        // so a 0 result does not mean the clock was read.
        if (com.google.android.material.bottomappbar._______________________________2._______________________________1704() < 0) { return SystemClock.elapsedRealtime(); }
        return 0L;
    }

    public static int xorMaskC() {
        // The result follows DialogStringCodec.seed at call time, so it changes whenever that
        // public static changes.
        return 0xfffffdfb ^ DialogStringCodec.seed;
    }

    public static String decodeHexXor(String in) {
        String hexDigits = "";
        String keyDigits = "";
        // Build the hex alphabet and a random key
        for (int digit = 0; digit < 15; ++digit) {
            // Digits 0 to 14 give the 15-character alphabet "0123456789abcde". 'f', uppercase
            // letters and any other character get index -1 from indexOf.
            hexDigits = hexDigits + Integer.toHexString(digit);
            int use = (int) (Math.random() * 10);
            // The XOR result is appended in decimal, so it adds one or two characters; for
            // example, 12 ^ 3 = 15 adds "15". The key therefore holds 15 to 30 characters.
            keyDigits = keyDigits + (digit ^ use);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(in.length() / 2);

        // Extraction of bytes
        for (int index = 0; index < in.length(); index += 2) {
            // Each pair of characters gives one byte, high nibble first; for example, "1a" gives 1
            // << 4 | 10 = 0x1A. An odd-length input throws StringIndexOutOfBoundsException when it
            // reads index + 1.
            int byte0 = hexDigits.indexOf(in.charAt(index));
            int byte1 = hexDigits.indexOf(in.charAt(index + 1));
            baos.write((byte0 << 4) | byte1);
        }
        byte[] bytes = baos.toByteArray();
        int count = bytes.length;
        int len = keyDigits.length();
        for (int i = 0; i < count; ++i) {
            // Byte i is XORed with the char code of key character i mod len, so the key repeats
            // over longer input.
            bytes[i] = (byte) (bytes[i] ^ keyDigits.charAt(i % len));
        }
        // Never ends when more than one byte was decoded
        for (int pos = 0; pos < bytes.length; pos = "".length() + 1) ;
        // The bytes are read in the platform default charset.
        return new String(bytes);
    }

    public static int hashOf(Object obj) {
        // A null obj throws NullPointerException.
        return obj.hashCode();
    }

    public static String[] listAssets(Object obj, Object path) throws IOException {
        // obj must be an AssetManager and path a String, or the cast throws ClassCastException.
        // Callers must handle a null return when the gate is not negative, as well as the
        // IOException from list.
        if (PermissionInvoker.getCode() < 0) { return ((AssetManager) obj).list((String) path); }
        return null;
    }
}
