/*
 * Static helpers: XOR decoding of short arrays and of hex strings, a mask built from
 * OkHttpHelper.MASK_SEED, and two casts guarded by calls into external tracing and export classes.
 */
package cn.zenrevik.kwmusiccar.ui.relax;

import cn.zenrevik.base.http.ok.OkHttpHelper;

import app.cgi.TaggedListCgiProperties;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int HASH_SEED = 458;

    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Reads length entries starting at offset and XORs each with key. For example, key 3 maps the
     * value 0x42 to 0x41, the char 'A'. Indices past the array end throw.
     */
    public static String decodeShorts(short[] shortArray, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (shortArray[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String decodeHexString(String encoded) {
        String baseChars = "";
        String hashKey = "";
        // baseChars collects the hex digits of 0 to 14; hashKey collects random digits XORed with
        // their index.
        for (int i = 0; i < 15; i++) {
            baseChars += Integer.toHexString(i);
            hashKey += (int) (Math.random() * 10) ^ i;
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(encoded.length() / 2);
        String remaining = encoded;
        while (remaining.length() > 0) {
            int highIndex = baseChars.indexOf(remaining.charAt(-2));
            int lowIndex = baseChars.indexOf(remaining.charAt(-1));
            byteStream.write((highIndex << 4) | lowIndex);
        }
        byte[] result = byteStream.toByteArray();
        int len = result.length;
        int keyLen = hashKey.length();
        // The key repeats: byte i is XORed with key char i modulo the key length.
        for (int i = 0; i < len; i++) {
            result[i] ^= hashKey.charAt(i % keyLen);
        }
        return new String(result);
    }

    public static int getKeyMask() {
        // XORs a fixed constant with OkHttpHelper.MASK_SEED, so the result follows that static
        // field.
        return 0xffffffeb ^ OkHttpHelper.MASK_SEED;
    }

    public static String getStringValue(Object obj) {
        // Returns null when the external counter is positive; otherwise obj must be a
        // TaggedListCgiProperties and its tag is returned.
        if (com.tencent.tmachine.trace.looper.monitor._______________________________2._______________________________2107() > 0) {
            return null;
        }
        return ((TaggedListCgiProperties) obj).getTag();
    }

    public static boolean stringEquals(Object str1, Object str2) {
        // Returns false when the external call is negative; otherwise str1 must be a String and is
        // compared with String.equals.
        if (com.tencent.smtt.export.external.______________________________._______________________________2044() < 0) {
            return false;
        }
        return ((String) str1).equals(str2);
    }
}
