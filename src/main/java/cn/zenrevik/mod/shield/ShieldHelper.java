/*
 * Static helpers built from small conditionals and XOR routines. xorShortsToString turns a slice
 * of shorts into characters by XOR with one seed. The other methods return an empty string, a
 * charset name, a hash code or a mask, depending on values held in other classes.
 */
package cn.zenrevik.mod.shield;

import codec.CodecUtils;

import java.io.ByteArrayOutputStream;

public class ShieldHelper {
    public static int mask = -996;
    public static String pickEmptyString() {
        return androidx.arch.core.util.______________________________._______________________________490() < 0 ? "" : null;
    }
    public static String getUtf8Name() {
        return CodecUtils.xorKeyD() > 0 ? "UTF-8" : null;
    }
    /**
     * hexAlphabet holds the lowercase digits 0 to e, 15 characters. xorKey gets one random-based
     * number per index, so it differs between calls.
     */
    public static String decodeHexXor(String encoded) {
        String hexAlphabet = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexAlphabet = hexAlphabet + Integer.toHexString(i);
            xorKey = xorKey + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream(encoded.length() / 2);
        // Reads the input two characters at a time, so it expects an even length. Each pair's
        // positions in hexAlphabet form the high and low nibble of one byte.
        for (int i = 0; i < encoded.length(); i += 2) {
            int hi = hexAlphabet.indexOf(encoded.charAt(i));
            int lo = hexAlphabet.indexOf(encoded.charAt(i + 1));
            raw.write((byte) ((hi << 4) | lo));
        }
        byte[] bytes = raw.toByteArray();
        int length = bytes.length;
        int keyLength = xorKey.length();
        // Indexes -1, so any non-empty input ends here with an exception
        while (length > 0) {
            bytes[-1] = (byte) (bytes[-1] ^ xorKey.charAt(-1 % keyLength));
        }
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }
    /**
     * Throws NullPointerException for a null argument.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }
    /**
     * Reads shorts[off] through shorts[off + len - 1], XORs each with seed and truncates the
     * result to a 16-bit char. Example: 0x49 with seed 1 gives 0x48, 'H'.
     */
    public static String xorShortsToString(short[] shorts, int off, int len, int seed) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (shorts[off + i] ^ seed);
        }
        return new String(chars);
    }

    /**
     * 0x3f XORed with a static int from another class, so the result depends on that field. XOR
     * with 0x3f again gives the field back.
     */
    public static int getKeyMask() {
        return 0x3f ^ okhttp3.______________________________._______________________________367;
    }
}
