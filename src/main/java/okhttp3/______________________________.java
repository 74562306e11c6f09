/*
 * Static helpers that return a value only when a check in another class passes, parse hex text
 * into bytes combined with a digit key, XOR a short array into a string, and derive an int from a
 * seed held in another class.
 */
package okhttp3;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class ______________________________ {
    public static int _______________________________367 = -149;

    /**
     * Uppercases text with the given Locale when the other class's value is positive, and returns
     * null otherwise. Both arguments are cast, so a wrong type raises ClassCastException.
     */
    public static String _______________________________2486(Object text, Object locale) {
        return (com.google.android.material.math.______________________________._______________________________1757() > 0) ? ((String) text).toUpperCase((Locale) locale) : null;
    }

    public static String _______________________________918(String encoded) {
        String chars = "";
        String keys = "";
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keys += i ^ ((int) (Math.random() * 10));
        }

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

    public static int _______________________________784(Object o) {
        return o.hashCode();
    }

    public static String _____________________________________________________________1119(short[] arr, int start, int length, int key) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) decoded[i] = (char) (arr[start + i] ^ key);
        return new String(decoded);
    }

    /**
     * Returns the constant XORed with Seeds.seedC, so the result changes whenever that static
     * field is reassigned.
     */
    public static int _______________________________2487() {
        return 0xfffffe9c ^ seeds.Seeds.seedC;
    }
}
