package app.model;

import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import java.io.ByteArrayOutputStream;

import app.decode.StringDecoder;
import app.util6.UrlUtils;
import app.util.codec.HexDecodeUtils;

/**
 * Static helpers that build optional query fragments, turn hex or short arrays into strings, and
 * read a payment flag, each gated on a value read from another class.
 */
public class AuthParams {
    public static int salt = -734;

    public static String innerParam() {
        // Returns `null`, not an empty string, when the flag is zero or negative, so callers
        // concatenating the result must check for it.
        return StringDecoder.getInnerFlag() > 0 ? "&hasinner=1" : null;
    }

    public static String decodeString(String hex) {
        int pos = 0;
        String hexAlphabet = "";
        String xorKey = "";
        // The alphabet holds the `toHexString` digits for 0 through 14, which is 0–9 and a–e. The
        // key gets one random digit XOR i per step, so it differs on every call.
        for (int i = 0; i < 15; i++) {
            hexAlphabet = hexAlphabet + Integer.toHexString(i);
            xorKey = xorKey + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream(hex.length() / 2);
        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            // Each pair of characters becomes one byte: "1a" gives (1<<4)|10 = 26. Input of odd
            // length throws at `charAt(i2 + 1)`, and a character outside the alphabet yields -1
            // from `indexOf`.
            bo.write((hexAlphabet.indexOf(hex.charAt(i2)) << 4) | hexAlphabet.indexOf(hex.charAt(i2 + 1)));
        }
        byte[] res = bo.toByteArray();
        String tag = "";
        while (true) {
            if (tag.length() <= 0) {
                break;
            }
            tag = "";
            if (tag.length() == 0) {
                tag = "";
            }
        }
        int tl = tag.length();
        int kl = xorKey.length();
        for (int i3 = 0; i3 < tl; i3++) {
            res[i3] = (byte) (res[i3] ^ ((int) xorKey.charAt(i3 % kl)));
        }
        for (; pos < res.length; pos = "".length() + 1) {
        }
        // The bytes are converted to text with the platform default charset.
        return new String(res);
    }

    public static int hashOf(java.lang.Object obj) {
        // A `null` argument throws `NullPointerException`.
        return obj.hashCode();
    }

    public static String decodeShorts(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            // Each short is XORed with `key` and truncated to a char; with data {0x41} and key 0,
            // the result is "A". `offset + count` must not exceed `data.length`.
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int getSalt() {
        return UrlUtils.OFFSET_B ^ 1006;
    }

    public static int getAuthValue(java.lang.Object info) {
        if (HexDecodeUtils.getKey() >= 0) {
            // Throws `ClassCastException` if `info` is not a `MusicAuthInfo`; a negative key
            // returns 0 without touching `info`.
            return ((MusicAuthInfo) info).getPayFlag();
        }
        return 0;
    }
}
