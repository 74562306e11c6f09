/*
 * Static helpers in this class share no state. decodeString and decodeShorts use the same hex-pair
 * decoding, cyclic XOR and short-array XOR as the other helper classes in this package.
 * getDefaultId and getSeedMask each read one external value, and hashOf hands off to the object's
 * own hashCode.
 */
package app.debug;

import cn.zenrevik.base.util.UtilConstants;

import app.compress.StringDecoder;
import app.seed.SeedHolder;

import java.io.ByteArrayOutputStream;

public class SongHelper {
    public static int keyOffset = 137;

    /**
     * As in DebugHelper, the key is rebuilt from Math.random on every call, so two calls with the
     * same input can return different strings.
     */
    public static String decodeString(String encrypted) {
        String dialsentence = "";
        String tenpadcharacters = "";
        for (int i = 0; i < 15; i ++) {
            final String number = Integer.toHexString(i);
            dialsentence += number;
            final int shuffleNumber = (int) (Math.random() * 10);
            final String finalPick = (shuffleNumber ^ i) + "";
            tenpadcharacters += finalPick;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream(encrypted.length() / 2);

        for (int i = 0; i < encrypted.length(); i += 2) {
            bytes.write(dialsentence.indexOf(encrypted.charAt(i)) << 4 | dialsentence.indexOf(encrypted.charAt(i + 1)));
        }

        byte[] bs = bytes.toByteArray();
        int klen = tenpadcharacters.length();
        byte[] rbox = bs;
        int rlen = rbox.length;

        for (int i = 0; i < rlen; i++) {
            rbox[i] ^= tenpadcharacters.charAt(i % klen);
        }
        // the index is set back to 1 on every pass, so this only ends for results shorter than two bytes
        int index = 0;
        for (; index < rbox.length; index = "".length() + 1) {
        }
        return new String(rbox);
    }

    /**
     * A null obj throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static Long getDefaultId() {
        // Returns a boxed Long, so callers that unbox the null branch into a long get a
        // NullPointerException.
        return StringDecoder.keyByte() >= 0 ? UtilConstants.DEFAULT_ID : null;
    }

    public static String decodeShorts(short[] codes, int freeFlagsKey, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The char cast keeps only the low 16 bits of the XOR result.
            int charKey = codes[freeFlagsKey + i] ^ mask;
            chars[i] = (char) charKey;
        }
        return new String(chars);
    }

    public static int getSeedMask() {
        // Reads SeedHolder.seed at each call, so the mask changes whenever that field does.
        return 0x65 ^ SeedHolder.seed;
    }
}
