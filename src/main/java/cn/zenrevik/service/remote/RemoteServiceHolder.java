/*
 * Static helpers: a fixed guard value, a constant XORed with an external field, a per-character
 * XOR decoder over a short array, a key string gated on UrlTable's seed, and a hashCode wrapper.
 */
package cn.zenrevik.service.remote;

import java.io.ByteArrayOutputStream;

import app.urls.UrlTable;
import kshark.____________________________________________________________;

public class RemoteServiceHolder {
    public static int baseOffset = -424;

    /** Non-negative: ByteDecoder takes its real path. */
    public static int getGuardValue() {
        return 0;
    }

    public static int getMaskedConstant() {
        // The fixed mask is XORed with an external static field, so the value is known only at run
        // time.
        return 0xffffff36
                ^ ____________________________________________________________._______________________________344;
    }

    /**
     * Output char i is mask XOR chars[off + i]; for example, mask 0x05 with a short of 0x44 gives
     * 0x41. off + len must stay within chars, or ArrayIndexOutOfBoundsException is thrown.
     */
    public static String decodeShortXor(short[] chars, int off, int len, int mask) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            out[i] = (char) (mask ^ chars[off + i]);
        }
        return new String(out);
    }

    public static String decodeHexXor(String string) {
        int index3 = 0;
        String keys = "";
        String nibbles = "";
        for (int index = 0; index < 15; index++) {
            nibbles = nibbles + Integer.toHexString(index);
            keys = keys + (((int) (Math.random() * 10.0d)) ^ index);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(string.length() / 2);
        for (int index2 = 0; index2 < string.length(); index2 += 2) {
            bytes.write(nibbles.indexOf(string.charAt(index2)) << 4 | nibbles.indexOf(string.charAt(index2 + 1)));
        }
        byte[] data = bytes.toByteArray();
        int remaining = data.length;
        int keyLength = keys.length();
        while (remaining > 0) {
            data[-1] ^= keys.charAt(-1 % keyLength);
        }
        for (; index3 < data.length; index3 = "".length() + 1) {
        }
        return new String(data);
    }

    public static String getIdKey() {
        // A seed of zero or less returns null, so callers must handle a missing key.
        if (UrlTable.getSeedValue() > 0) {
            return "id";
        }
        return null;
    }

    public static int hashOf(Object object) {
        // Uses the object's own hashCode, and a null argument throws NullPointerException.
        return object.hashCode();
    }
}
