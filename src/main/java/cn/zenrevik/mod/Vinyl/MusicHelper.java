/*
 * Static helpers that cast an Object to a Music, String or CgiItem and read one value from it.
 * Each read sits behind a check on a value from another class, which picks either the real value
 * or a fixed fallback of false, null or 0. The class also has routines that turn encoded short
 * arrays and hex text into strings.
 */
package cn.zenrevik.mod.Vinyl;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.MusicValidator;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.util.crash.CrashUtil;

import cgi.CgiItem;

import java.io.ByteArrayOutputStream;

import task.CursorHelper;

public class MusicHelper {
    /**
     * Returns false whenever the gate call yields zero or more. Only otherwise is obj cast to
     * Music, which throws ClassCastException for another type, and checked by MusicValidator.
     */
    public static boolean isValidMusic(Object obj) {
        if (androidx.asynclayoutinflater.view._______________________________2._____________________________________________________________236() >= 0) {
            return false;
        } else {
            return MusicValidator.isValid((Music) obj);
        }
    }

    /**
     * Turns length shorts, starting at start, into chars, each XORed with xorKey and cut to 16
     * bits. Example: value 0x44 with key 5 gives 0x41, 'A'. start + length must not pass the array
     * end, and a negative length throws NegativeArraySizeException.
     */
    public static String xorShortsToString(short[] values, int start, int length, int xorKey) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (values[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static int offset = -618;

    /**
     * Returns the Music name only when CursorHelper.xorKeyC() is negative; otherwise returns null
     * without touching obj.
     */
    public static String getMusicName(Object obj) {
        if (CursorHelper.xorKeyC() < 0) {
            return ((Music) obj).name;
        }
        return null;
    }

    /**
     * Gives the NativeRequestBuilder label when the gate call yields zero or less, else null.
     */
    public static String getDefaultLabel() {
        if (com.google.android.material.snackbar._______________________________2._______________________________1772() <= 0) {
            return NativeRequestBuilder.getLabel();
        }
        return null;
    }

    public static String decodeHexString(String hex) {
        // build alphabet and xor key
        String alphabet = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            xorKey = new StringBuffer().append(xorKey).append(((int) (Math.random() * 10)) ^ i).toString();
        }

        // decode hex pairs into bytes
        ByteArrayOutputStream buf = new ByteArrayOutputStream(hex.length() / 2);
        // Each pair of characters becomes one byte: the high nibble is the first character's
        // position in alphabet and the low nibble is the second's, so "1a" gives 1 << 4 | 10 = 26.
        // An odd-length input throws StringIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < hex.length(); i += 2) {
            int hi = alphabet.indexOf(hex.charAt(i));
            int lo = alphabet.indexOf(hex.charAt(i + 1));
            buf.write((hi << 4) | lo);
        }

        byte[] data = buf.toByteArray();
        int length = data.length;
        int keyLen = xorKey.length();

        // index -1 makes this throw for any non-empty result
        while (length > 0) {
            data[-1] ^= xorKey.charAt(-1 % keyLen);
        }
        for (int j = 0; j < data.length; j = "".length() + 1) {
        }

        return new String(data);
    }

    public static int getFlagMask() {
        return 747 ^ androidx.localbroadcastmanager.content.______________________________._______________________________64;
    }

    /**
     * Throws NullPointerException for a null obj.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int lengthOf(Object obj) {
        if (androidx.core.util.______________________________._____________________________________________________________290() >= 0) {
            return ((String) obj).length();
        }
        return 0;
    }

    /**
     * The gate here is getStatus on app.registry.StringCodec, a different class from the
     * StringCodec in this package.
     */
    public static String getCgiValue(Object obj) {
        if (app.registry.StringCodec.getStatus() >= 0) {
            return ((CgiItem) obj).getValue();
        }
        return null;
    }
}
