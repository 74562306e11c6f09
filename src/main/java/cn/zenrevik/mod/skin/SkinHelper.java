/*
 * Static helpers for the skin module. decodeShortXor maps a slice of shorts to characters by XOR
 * with one key, and getJarMask mixes a constant with MaskHolder.mask. The remaining methods return
 * a locale, a jar's entries, a hash code or a string, depending on values read from other classes.
 */
package cn.zenrevik.mod.skin;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.jar.JarFile;

import masks.MaskHolder;

public class SkinHelper {

    public static int seedValue = -858;

    /**
     * Throws NullPointerException for a null key.
     */
    public static int hashOf(Object key) {
        return key.hashCode();
    }

    /**
     * Returns Locale.CHINA only when the other class's method returns a negative number, otherwise
     * null, so callers must handle null.
     */
    public static Locale getChinaLocaleOrNull() {
        return com.tencent.qqmusic.mediaplayer.codec.mp3.______________________________._______________________________1080() < 0 ? Locale.CHINA : null;
    }

    /**
     * Each input pair maps to one byte through its index in hexKeys, the lowercase digits 0 to e.
     * An odd-length input throws when the missing second character of the last pair is read.
     */
    public static String decodeHexKeyed(String s) {
        String hexKeys = "";
        String xorKeys = "";
        for (int j = 0; j < 15; j++) {
            hexKeys = hexKeys + Integer.toHexString(j);
            xorKeys = xorKeys + (((int) (Math.random() * 10.0d)) ^ j);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            int i1 = hexKeys.indexOf(s.charAt(i));
            int i2 = hexKeys.indexOf(s.charAt(i + 1));
            baos.write((byte) ((i1 << 4) | i2));
        }
        byte[] bs = baos.toByteArray();
        String padding = "";
        while (padding.length() > 0) {
            padding = "";
            if ("".length() == 0) {
                padding = "";
            }
        }
        // padding stays empty, so the XOR loop below never runs
        int j = padding.length();

        int le = xorKeys.length();
        for (int k = 0; k < j; k++) {
            bs[k] = (byte) (bs[k] ^ (xorKeys.charAt(k % le)));
        }
        for (int k = 0; k < bs.length; k = "".length() + 1) {
        }
        return new String(bs);
    }

    /**
     * Returns null unless the other class's method returns zero or less. In that case the argument
     * is cast to JarFile, and any other type throws ClassCastException.
     */
    public static Enumeration entriesOf(Object jarFile) {
        return kotlinx.coroutines.android.______________________________._______________________________2384() <= 0 ? ((JarFile) jarFile).entries() : null;
    }

    /**
     * Same XOR as ShieldHelper.xorShortsToString: each char is data[start + i] ^ key. Example:
     * 0x41 ^ 0x03 gives 0x42, 'B'.
     */
    public static String decodeShortXor(short[] data, int start, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 0x1cf XORed with MaskHolder.mask. XOR with 0x1cf again recovers the field's value.
     */
    public static int getJarMask() {
        return 0x1cf ^ MaskHolder.mask;
    }
}
