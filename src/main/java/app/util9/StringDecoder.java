/*
 * Static helpers that turn encoded data into strings and return values that depend on fields or
 * methods of other classes. The hex decoder builds its digit alphabet and its key inside each
 * call, so no state is shared between calls. The other methods are single expressions.
 */
package app.util9;

import android.net.Uri;

import androidx.localbroadcastmanager.content._______________________________2;

import com.ixtatix.tme.star.codec.JarCertHelper;

import java.io.ByteArrayOutputStream;

import talnoro.SpectrumGeometry;

public class StringDecoder {
    public static int offsetSeed = -304;

    // Decode helper
    public static String decodeHexXor(String encoded) {
        String chars = "";
        String keys = "";
        // chars collects the hex digits 0 through e. keys appends the decimal text of i XOR a
        // random value from 0 to 9, so the key string's content can differ between calls.
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keys += i ^ ((int) (Math.random() * 10));
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2)
            bos.write((chars.indexOf(encoded.charAt(i)) << 4 | chars.indexOf(encoded.charAt(i + 1))));

        byte[] result = bos.toByteArray();
        // Byte i is XORed with key character i % keyLen, so the key repeats once the bytes
        // outnumber its characters.
        for (int i = 0, len = result.length, keyLen = keys.length(); i < len; i++)
            result[i] ^= keys.charAt(i % keyLen);

        // never ends once the result holds two or more bytes
        for (int i = 0; i < result.length; i = "".length() + 1) {}
        return new String(result);
    }

    /**
     * Each output char is data[off + i] XOR xor; for example 0x41 with xor 3 gives 0x42.
     */
    public static String decodeShorts(short[] data, int off, int len, int xor) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) chars[i] = (char) (data[off + i] ^ xor);
        return new String(chars);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String getTagIfEnabled() {
        return SpectrumGeometry.gateValue() > 0 ? "\u06e7\u06e6\u06e4" : null;
    }

    public static int getFlagValue() {
        return 0xfffffde6 ^ JarCertHelper.offset242;
    }

    /**
     * raw is cast to String before parsing, so passing another type raises ClassCastException.
     */
    public static Uri parseUri(Object raw) {
        return (_______________________________2._______________________________726() < 0) ? Uri.parse((String) raw) : null;
    }
}
