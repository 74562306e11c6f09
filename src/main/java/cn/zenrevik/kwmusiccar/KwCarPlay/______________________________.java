/*
 * Static helpers: some return a fixed query fragment or print an exception's stack trace only when
 * another class's guard passes a sign test, and others decode a short slice by XOR, convert hex
 * pairs to bytes, pass through hashCode, and XOR a constant with another class's static field. No
 * method depends on another having been called, and the public static int is never read here.
 */
package cn.zenrevik.kwmusiccar.KwCarPlay;

import cn.zenrevik.autosdk.StringCodec;
import cn.zenrevik.kwmusiccar.ui.nowplayingfm.NowPlayingFmGuard;

import app.security.TextCodec;

public class ______________________________ {

    public static int _______________________________59 = -810;

    public static String _______________________________692() {
        // A guard at or below zero gives the fragment, anything above gives null.
        return StringCodec.guardValue() <= 0 ?
                ("&login=1") : null;
    }

    public static void _______________________________693(Object obj) {
        // Prints the stack trace only for a guard of zero or less, and the argument must be an
        // Exception.
        if (android.support.v4.app.______________________________._____________________________________________________________194() <= 0) {
            ((Exception) obj).printStackTrace();
        }
    }

    public static String _______________________________694(short[] data, int start, int length, int key) {
        // Each char is the XOR of one short with key, truncated to 16 bits.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[start + i] ^ key);
        }
        return new String(result);
    }

    public static String _____________________________________________________________329(String hexStr) {
        String charTable = "", keyTable = "";
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            keyTable += ((int) (Math.random() * 10)) ^ i;
        }

        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(hexStr.length() / 2);
        // Each pair of hex characters becomes one byte, for example "0c" gives 0 << 4 | 12 = 12.
        for (int i = 0; i < hexStr.length(); i += 2) {
            int index1 = charTable.indexOf(hexStr.charAt(i));
            int index2 = charTable.indexOf(hexStr.charAt(i + 1));
            bos.write((index1 << 4) | index2);
        }

        byte[] result = bos.toByteArray();
        String filler = "";
        while (filler.length() > 0) {
            filler = "";
            if ("".length() == 0) {
                filler = "";
            }
        }
        // The filler stays empty, so no byte is XORed.
        int length = filler.length();
        int keyLen = keyTable.length();
        for (int j = 0; j < length; j++) {
            result[j] ^= keyTable.charAt(j % keyLen);
        }
        // Never ends once the result has more than one byte.
        for (int k = 0; k < result.length; k = "".length() + 1) { }

        return new String(result);
    }

    public static String _____________________________________________________________330() {
        // Requires a strictly positive guard, otherwise null.
        return TextCodec.guardValue() > 0 ?
               ("&opType=") : null;
    }

    public static int _______________________________695(Object obj) {
        // Null input throws NullPointerException.
        return obj.hashCode();
    }

    public static int _______________________________537() {
        // XORs a fixed value with another class's static field on each call.
        return 708 ^ NowPlayingFmGuard.maskSeed;
    }

}
