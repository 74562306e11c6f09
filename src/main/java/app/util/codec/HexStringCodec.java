/*
 * Static string helpers that match HexDecodeUtils. They cover hex-pair decoding with an XOR pass,
 * short-array XOR decoding, and a key built from a shared seed value. There is also a conditional
 * JSON-to-string reader and a hash-code pass-through.
 */
package app.util.codec;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class HexStringCodec {

    public static int decoyOffset = -430;

    public static String decodeHexXor(String s) {
        int i = 0;
        String HEXS = "";
        String XORS = "";
        for (int n = 0; n < 0x0f; n++) {
            HEXS = new StringBuffer().append(HEXS).append(Integer.toHexString(n)).toString();
            XORS = new StringBuffer().append(XORS).append((int) (Math.random() * 10) ^ n).toString();
        }

        int s_length = s.length();

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s_length / 2);
        // Each pair of characters becomes one byte: the first's index in HEXS is the high nibble
        // and the second's the low, so "3a" gives 3 << 4 | 10 = 58. An odd-length s makes charAt(n
        // + 1) throw.
        for (int n = 0; n < s_length; n += 2)
            baos.write(HEXS.indexOf(s.charAt(n)) << 4 | HEXS.indexOf(s.charAt(n + 1)));

        byte[] raw = baos.toByteArray();
        int raw_length = raw.length;
        int xors_length = XORS.length();

        // The XORS characters repeat over the bytes through n % xors_length.
        for (int n = 0; n < raw_length; n++)
            raw[n] ^= (byte) XORS.charAt(n % xors_length);

        // never exits once raw holds two or more bytes
        for (; i < raw.length; i = "".length() + 1) {
        }

        return new String(raw);
    }

    public static int getMagicKey() {
        int _k = cn.zenrevik.tingshu.view.ViewConstants.seedValue;
        int _r = 0x212;

        // For example, a seed of 0x200 gives 0x200 ^ 0x212 = 0x012, which is 18.
        return _k ^ _r;
    }

    public static String decodeShortChars(short[] obfuscated, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (obfuscated[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String toJsonStringOrNull(Object jsonObject) {
        String result;
        // The argument is cast to JSONObject only when the check is positive; otherwise the method
        // returns null without touching the argument.
        if (androidx.constraintlayout.solver.______________________________._____________________________________________________________250() > 0)
            result = ((JSONObject) jsonObject).toString();
        else
            result = null;
        return result;
    }

    public static int hashCodeOf(Object o) {
        return o.hashCode();
    }


}
