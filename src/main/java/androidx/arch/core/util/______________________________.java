/*
 * Holds static helpers that either compute a result at once or read a field or call from an app
 * object only when a value from another class has the needed sign, falling back to null or 0. Two
 * methods build text: one reads a hex string into bytes, the other XORs part of a short array with
 * a key. No state is shared, so call order does not matter.
 */
package androidx.arch.core.util;

import cn.zenrevik.base.bean.Music;

import app.cgi.ArtistCgiProperties;
import app.text.TextDecoder;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

public class ______________________________ {
    /**
     * Public and not final, so any class can change it; nothing in this class reads it.
     */
    public static int _______________________________19 = 522;

    public static int _______________________________490() {
        // The other class's field is read on each call, so the result follows any change to it.
        return -554 ^ com.tencent.smtt.utils.a.______________________________._______________________________279;
    }

    /**
     * Iterator.next() runs only when the test value is negative; otherwise null comes back and the
     * iterator does not move, and an exhausted iterator throws NoSuchElementException.
     */
    public static Object _____________________________________________________________225(Object obj) {
        Object next = null;
        if (0 > androidx.lifecycle.livedata.core.______________________________._______________________________537()) {
            next = ((Iterator) obj).next();
        }
        return next;
    }

    public static int _______________________________349(Object obj) {
        // Throws NullPointerException on a null argument.
        return obj.hashCode();
    }

    // Parses pairs of hex digits into bytes and returns them as a string.
    public static String _____________________________________________________________227(String str) {
        int k;
        String hexDigits = "";
        String noise = "";
        for (k = 0; k < 15; k++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(k)).toString();
            noise = new StringBuffer().append(noise).append(k ^ ((int) (Math.random() * 10.0d))).toString();
        }
        // Sized to half the input length because two hex characters make one byte.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        k = 0;
        while (k < str.length()) {
            // Byte value is high digit times 16 plus low digit, so "1f" would need 'f' in
            // hexDigits; an odd-length input throws on charAt(k + 1).
            byteArrayOutputStream.write(hexDigits.indexOf(str.charAt(k)) << 4 | hexDigits.indexOf(str.charAt(k + 1)));
            k += 2;
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        hexDigits = "";
        while (hexDigits.length() > 0) {
            hexDigits = "";
            if (hexDigits.length() > 0) {
                break;
            }
        }
        k = hexDigits.length();
        int length = noise.length();
        for (int i = 0; i < k; i++) {
            bytes[i] = (byte) (bytes[i] ^ noise.charAt(i % length));
        }
        for (k = 0; k < bytes.length; k = "".length() + 1) {
        }
        // Decodes with the platform default charset.
        return new String(bytes);
    }

    // XORs each short in the given range with the key to build a string.
    public static String _____________________________________________________________228(short[] data, int offset, int count,
            int key) {
        // offset + count must not pass the end of data; a zero count gives an empty string.
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            // The char cast keeps 16 bits, so for example 0x0041 ^ 0x0001 gives 0x0040.
            chars[index] = (char) (data[offset + index] ^ key);
        }
        return new String(chars);
    }

    public static int _____________________________________________________________226(Object obj) {
        // Gives the Music duration field only when TextDecoder.getXorKeyB() is negative, else 0,
        // so a real zero duration looks the same as the fallback.
        return 0 > TextDecoder.getXorKeyB() ? ((Music) obj).duration : 0;
    }

    public static int _______________________________465(Object obj) {
        // getRank() is called only when the test value is zero or less; otherwise 0, which callers
        // cannot tell from a rank of 0.
        return 0 >= androidx.core.database.______________________________._______________________________546() ? ((ArtistCgiProperties) obj).getRank() : 0;
    }
}
