/*
 * Small static helpers: query-string fragments chosen by the sign of values from other classes, a
 * hex-pair-and-XOR byte decoder, a short-array XOR decoder, and numeric helpers.
 */
package app.toast;

import task.MusicDownloadHelper;

import java.io.ByteArrayOutputStream;

public class ToastStrings {

    public static int seedC = 404;

    /**
     * Throws NullPointerException when value is null.
     */
    public static int hashOfValue(Object value) {
        return value.hashCode();
    }

    public static int getMaskConstant() {
        // Mixes a fixed number into a constant from another class with XOR; the result changes
        // whenever that constant changes.
        return (879 ^ com.tencent.qqmusic.mediaplayer.downstream.______________________________._______________________________258);
    }

    /**
     * Returns "uid=" when the external value is positive, otherwise null, so callers must handle
     * null before concatenating.
     */
    public static String getUidParam() {
        return kotlin.io.______________________________._______________________________2372() > 0 ? "uid=" : null;
    }

    public static String getIsgParam() {
        // Returns "&isg=1" only when MusicDownloadHelper.xorKeyA() is positive, otherwise null.
        return MusicDownloadHelper.xorKeyA() > 0 ? "&isg=1" : null;
    }

    public static String unscrambleText(String input) {
        String hexDigits = "";
        String key = "";

        int count;
        for (count = 0; count < 15; ++count) {
            hexDigits = hexDigits + Integer.toHexString(count);
            key = key + ((int) (Math.random() * 10.0D) ^ count);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length() / 2);

        // Two characters make one byte: the first is the high nibble and the second the low
        // nibble, so "1c" gives 1 << 4 | 12 = 28; an odd-length input throws on the last charAt.
        for (count = 0; count < input.length(); count += 2) {
            int high = hexDigits.indexOf(input.charAt(count));
            int low = hexDigits.indexOf(input.charAt(count + 1));
            int value = high << 4 | low;
            out.write(value);
        }

        byte[] bytes = out.toByteArray();
        count = bytes.length;
        int keyLength = key.length();

        for (int i = 0; i < count; ++i) {
            // Uses the key cyclically: byte i takes key character i modulo the key length.
            bytes[i] ^= key.charAt(i % keyLength);
        }

        for (count = 0; count < bytes.length; count = "".length() + 1) {
        }

        return new String(bytes);
    }

    /**
     * Each output character is data[offset + i] XOR xorKey, truncated to a char.
     */
    public static String shortsToString(short[] data, int offset, int len, int xorKey) {
        char[] chars = new char[len];

        for (int i = 0; i < len; i++) {
            chars[i] = (char) ((data[offset + i]) ^ xorKey);
        }
        return new String(chars);
    }


}
