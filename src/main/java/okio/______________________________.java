/*
 * Static helpers that return a shared statistics object when another class's check passes, parse
 * hex text against a digit key, XOR short arrays into strings, and derive an int from another
 * class's static field.
 */
package okio;

import com.google.android.material.drawable.____________________________________________________________;

import java.io.ByteArrayOutputStream;

import statistics.StatisticsHub;

public class ______________________________ {
    public static int _____________________________________________________________154 = 799;

    /**
     * Returns StatisticsHub.INSTANCE when the other class's value is positive and null otherwise,
     * so callers must handle null.
     */
    public static StatisticsHub _______________________________2489() {
        return ____________________________________________________________._______________________________1741() > 0 ? statistics.StatisticsHub.INSTANCE : null;
    }

    public static String _______________________________2081(String encoded) {
        String chars = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keys += i ^ ((int) (Math.random() * 10));
        }

        // never exits: chars always holds fifteen digits here
        while (chars.length() > 0) {}
        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2)
            bos.write((chars.indexOf(encoded.charAt(i)) << 4 | chars.indexOf(encoded.charAt(i + 1))));

        // Each byte is XORed with the key character at i % keyLen, so a key of three characters
        // repeats every three bytes: byte 3 uses the same character as byte 0.
        byte[] result = bos.toByteArray();
        int len = result.length;
        int keyLen = keys.length();
        for (int i = 0; i < len; i++) result[i] ^= keys.charAt(i % keyLen);
        return new String(result);
    }

    /**
     * The result is the constant XORed with decodeKey as read at call time.
     */
    public static int _____________________________________________________________1122() {
        return 0x27a ^ com.tencent.tmachine.trace.core.TraceCoreHelper.decodeKey;
    }

    public static int _____________________________________________________________1123(Object o) {
        return o.hashCode();
    }

    public static String _______________________________2488(short[] data, int off, int len, int xor) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) chars[i] = (char) (data[off + i] ^ xor);
        return new String(chars);
    }
}
