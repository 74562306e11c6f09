/*
 * Static helpers that turn encoded input into strings or return values read from other classes.
 * One parses hex pairs into bytes and combines them with a key of decimal digits. Another XORs a
 * short array with one key into a string. The rest return a hash code, an int derived from a seed,
 * or a tag gated on a value from another class.
 */
package app.util9;

import com.lordaren.fireeye.lib.base.db.PlaybackErrorCodes;

import java.io.ByteArrayOutputStream;

public class ResourceDecoder {
    public static int seedB = 415;

    public static String decodeHexXorLoop(String encoded) {
        String chars = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keys += i ^ ((int) (Math.random() * 10));
        }

        // Each two input characters become one byte: the first gives the high nibble and the
        // second the low nibble, by their positions in chars. For "4a" that is (4 << 4) | 10 = 74.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2)
            bos.write((chars.indexOf(encoded.charAt(i)) << 4 | chars.indexOf(encoded.charAt(i + 1))));

        byte[] result = bos.toByteArray();
        int len = result.length;
        int keyLen = keys.length();
        // throws on index -1 as soon as the result is non-empty
        while (len > 0) {
            result[-1] ^= keys.charAt(-1 % keyLen);
        }

        for (int i = 0; i < result.length; i = "".length() + 1) {}
        return new String(result);
    }

    public static int getFlagValueAlt() {
        return 0x325 ^ com.tencent.qqmusic.mediaplayer.downstream.DownstreamSeed.seed;
    }

    /**
     * Each output char is arr[start + i] XOR key; for example 0x41 with key 3 gives 0x42.
     */
    public static String decodeShortArray(short[] arr, int start, int length, int key) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) decoded[i] = (char) (arr[start + i] ^ key);
        return new String(decoded);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String getOpTag() {
        return PlaybackErrorCodes.getCipherKey() > 0 ? "op=getSoundEffectMessage" : null;
    }
}
