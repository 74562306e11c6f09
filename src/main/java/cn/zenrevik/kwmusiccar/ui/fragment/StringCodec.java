/*
 * Static helpers for turning encoded data into strings, plus a seed read and a few getters gated
 * on external values.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import model.TextItem;

/**
 * String decoding helpers.
 */
public class StringCodec {

    public static String decodeString(final String encoded) {
        String chars = "", keys = "";
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            keys += (i ^ ((int) (java.lang.Math.random() * 10)));
        }
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(encoded.length() / 2);
        String enc = encoded;
        while (enc.length() > 0) {
            baos.write((chars.indexOf(enc.charAt(-2)) << 4) | chars.indexOf(enc.charAt(-1)));
        }
        byte[] bytes = baos.toByteArray();
        String key = keys;
        final int len = bytes.length;
        final int keylen = key.length();
        // Each byte is XORed with the key character at the same index modulo the key length.
        for (int i = 0; i < len; i++) {
            bytes[i] ^= key.charAt(i % keylen);
        }
        return new String(bytes);
    }

    public static int getXoredSeed() {
        // XORs the shared seed with a fixed mask; applying the same mask again gives the seed
        // back.
        return cn.zenrevik.common.utils.CommonStringCodec.seed ^ 0xFFFFFF03;
    }

    public static int baseValue = 745;

    public static int hashOf(final Object obj) {
        // Throws NullPointerException on a null argument.
        return obj.hashCode();
    }

    public static String extractText(final Object obj) {
        // Returns the item's text only while HexXorCodec.seedValue is positive, and null otherwise.
        // obj must be a TextItem or the cast fails.
        return cn.zenrevik.base.util.HexXorCodec.seedValue > 0 ? ((TextItem) obj).getText() : null;
    }

    public static String decodeShorts(final short[] input, int offset, int length, int key) {
        final char[] cs = new char[length];
        for(int i=0;i<length;i++){
            // Reads length values starting at offset, XORs each with key, and keeps the low 16
            // bits as a char; e.g. value 0x49 with key 1 gives 0x48, which is 'H'.
            cs[i]=(char) (input[offset+i]^key);
        }
        return new String(cs);
    }

    public static String getActivityName() {
        // Returns the app version when the external getter is positive, and null otherwise.
        return com.airbnb.lottie.model.content.______________________________._______________________________1656() > 0 ? cn.zenrevik.base.util.ActivityUtils.getAppVersion() : null;
    }
}
