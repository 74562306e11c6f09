/*
 * Static helpers: a hex-and-key text decoder, a decoder that XORs shorts into chars, and small
 * wrappers, some of which answer only when a value read from another class passes a check.
 */
package app.ad.parser;

import com.airbnb.lottie.animation.keyframe.KeyframeQueryParams;
import com.tencent.tmachine.trace.cpu.util.CpuUtilHelper;

import java.io.ByteArrayOutputStream;

public class HexStringCodec {
    public static int bias = -967;

    /**
     * Returns the trimmed text only when getKeyframeMask() is non-negative, otherwise null; obj
     * must be a String or the cast throws.
     */
    public static String trimString(Object obj) {
        if (KeyframeQueryParams.getKeyframeMask() >= 0) {
            return ((String) obj).trim();
        }
        return null;
    }

    public static int getSeedXor() {
        // XORs the fixed 648 with CpuUtilHelper.seedValue at each call, so it follows any change
        // to that field.
        return 648 ^ CpuUtilHelper.seedValue;
    }

    public static int hashOf(Object s) {
        // A null argument throws NullPointerException.
        return s.hashCode();
    }

    public static String decodeHex(String payload) {
        String charset = "";
        String keyDigits = "";
        // charset becomes the fifteen characters 0 through e, one per i; each step also appends to
        // keyDigits a random digit XORed with i in decimal, so 7 ^ 9 = 14 adds two characters and
        // the key length varies.
        for (int i = 0; i < 15; i++) {
            charset = charset + Integer.toHexString(i);
            keyDigits = keyDigits + (((int) (Math.random() * 10)) ^ i);
        }
        // charset is never empty, so this loop does not exit
        while (charset.length() > 0) {}
        ByteArrayOutputStream baos = new ByteArrayOutputStream(payload.length() / 2);
        for (int i = 0; i < payload.length(); i += 2) {
            baos.write((charset.indexOf(payload.charAt(i)) << 4) | charset.indexOf(payload.charAt(i + 1)));
        }
        byte[] data = baos.toByteArray();
        int len = data.length;
        int keyLen = keyDigits.length();
        for (int i = 0; i < len; i++) {
            data[i] = (byte) (data[i] ^ keyDigits.charAt(i % keyLen));
        }
        return new String(data);
    }

    public static String decodeShorts(short[] data, int offset, int count, int key) {
        char[] buffer = new char[count];
        for (int i = 0; i < count; i++) {
            // Each short is XORed with key and narrowed to a char, so data value 5 with key 3
            // gives char code 6; offset + count must not exceed data.length.
            buffer[i] = (char) (data[offset + i] ^ key);
        }
        return new String(buffer);
    }
}
