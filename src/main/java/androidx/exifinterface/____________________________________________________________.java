/*
 * Static helpers, each wrapping one small operation: a substring test gated on another class's
 * counter, a hex-to-bytes conversion XORed with a key built at random on each call, a char-by-char
 * XOR over a slice of a short array, an XOR of a constant with another class's static int, and a
 * hashCode pass-through. The methods share no state, and nothing in this class reads its public
 * static int field.
 */
package androidx.exifinterface;

import com.tencent.qqmusic.mediaplayer.utils.______________________________;

public class ____________________________________________________________ {

    public static int _______________________________53 = 137;

    public static boolean _______________________________657(Object obj, Object obj2) {
        // Casts the first argument to String and the second to CharSequence, so other types throw
        // ClassCastException; when the guard call returns zero or less, the result is false and no
        // test is made.
        return com.lordaren.fireeye.crash.comm.crashrecord.____________________________________________________________._______________________________2119() > 0 ?
               (((String) obj).contains((CharSequence) obj2)) : false;
    }

    // Hex pairs become bytes, which are then XORed with a randomly built key.
    public static String _______________________________658(String hexStr) {
        // The table holds the hex digits 0 through e, fifteen characters. Each key entry is a
        // random digit 0..9 XORed with its index, so at i = 12 a draw of 3 appends "15", two
        // characters.
        String charTable = "", keyTable = "";
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            keyTable += ((int) (Math.random() * 10)) ^ i;
        }
        // The table is never empty, so this never ends.
        while (charTable.length() > 0) { }

        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(hexStr.length() / 2);
        // Reads the input two characters at a time, so an odd length throws
        // StringIndexOutOfBoundsException at charAt(i + 1). Each pair becomes index1 * 16 +
        // index2: "3a" gives 3 << 4 | 10 = 58.
        for (int i = 0; i < hexStr.length(); i += 2) {
            int index1 = charTable.indexOf(hexStr.charAt(i));
            int index2 = charTable.indexOf(hexStr.charAt(i + 1));
            bos.write((index1 << 4) | index2);
        }

        byte[] result = bos.toByteArray();
        int keyLen = keyTable.length();
        for (int j = 0; j < result.length; j++) {
            // Key characters are decimal digits, so each byte is XORed with a char code from 48 to
            // 57, cycling through the key by index modulo its length.
            result[j] ^= keyTable.charAt(j % keyLen);
        }

        // new String(byte[]) decodes with the platform default charset.
        return new String(result);
    }
    public static int _______________________________659() {
        return ______________________________._____________________________________________________________104 ^ 796;
    }

    /**
     * XORs each of the length shorts starting at start with key and keeps the low 16 bits as a
     * char. A slice that runs past the array throws ArrayIndexOutOfBoundsException, and a length
     * of zero returns an empty string.
     */
    public static String _______________________________660(short[] data, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[start + i] ^ key);
        }
        return new String(result);
    }

    public static int _______________________________661(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

}
