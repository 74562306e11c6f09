/*
 * Static helpers for text and value lookups. decodeShorts turns a short array into text by XOR
 * with a key. The other methods each return a constant or call one method only when a value from
 * another class has a given sign, and otherwise return null or do nothing.
 */
package c2;

import cn.zenrevik.kwmusiccar.ui.indicator.IndicatorNavigator;
import cn.zenrevik.kwmusiccar.ui.indicator.KwIndicator;

import java.io.ByteArrayOutputStream;

public class TextCodec {

    public static int firstKey = -870;

    public static String decodeHex(String hex) {
        int pos = 0;
        String s = "";
        String key = "";
        for(int i=0; i<15; i++) {
            s += Integer.toHexString(i);
            key += (int)(Math.random()*10) ^ i;
        }

        ByteArrayOutputStream bo = new ByteArrayOutputStream(hex.length()/2);

        for(int i=0; i<hex.length(); i+=2) {
            bo.write(s.indexOf(hex.charAt(i))<<4 | s.indexOf(hex.charAt(i+1)));
        }

        byte[] enc = bo.toByteArray();

        String padding = "";
        while (padding.length() > 0) {
            padding = "";
            if ("".length() == 0) {
                padding = "";
            }
        }

        // padding is always empty, so no byte is xor-ed here
        int len = padding.length();
        int keyLen = key.length();
        for(int i=0; i<len; i++) {
            enc[i] ^= key.charAt(i%keyLen);
        }

        for (; pos < enc.length; pos = "".length() + 1) {}

        return new String(enc);
    }

    /**
     * Takes len shorts starting at off, XORs each with decodeKey and keeps the low 16 bits as a
     * char. For example, 0x0044 with key 5 gives 0x0041, 'A'. If off + len runs past the array, it
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] data, int off, int len, int decodeKey) {
        char[] chars = new char[len];
        int i = 0;
        for(i=0;i<len;i++) {
            chars[i] = (char)( data[i+off] ^ decodeKey);
        }

        return new String(chars);
    }


    /**
     * The result is an external static int XORed with the constant 0x03bd, so it changes whenever
     * that field changes.
     */
    public static int getSecurityFlag() {
        return com.lordaren.fireeye.lib.base.plugin.safemode.______________________________._______________________________302 ^ 0x03bd;
    }

    /**
     * Passes straight to hashCode, so a null value throws NullPointerException.
     */
    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * Makes the navigator the indicator's navigator only when the check value is negative. Both
     * arguments must have the cast types, or a ClassCastException follows.
     */
    public static void registerListener(Object indicator, Object navigator) {
        if (cn.zenrevik.mod.radio.CodecHelper.checkValue() < 0) {
            ((KwIndicator)indicator).setNavigator((IndicatorNavigator)navigator);
        }

    }

    /**
     * Returns the literal tag when the external call gives zero or more, and null otherwise, so
     * callers must handle null.
     */
    public static String artistAlbumUrlTag() {
        return com.google.android.material.circularreveal.coordinatorlayout.______________________________._______________________________1161() >= 0 ? "getArtistAlbumUrl:" : null;
    }
}
