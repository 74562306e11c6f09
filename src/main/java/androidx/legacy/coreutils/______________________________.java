/*
 * Static helpers: one builds a request string from paging properties only when another class's
 * check value is positive, and others pass through hashCode, XOR a fixed mask with a static
 * offset, decode a short slice by XOR, and convert hex pairs under a random key. The class keeps
 * no shared state besides an unread public static int.
 */
package androidx.legacy.coreutils;

import app.cgi.PagingCgiProperties;
import offsets.OffsetValues;

import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.kwmusiccar.KwCarPlay.CarPlayChecks;

public class ______________________________ {

    public static int _______________________________58 = -624;

    public static int _______________________________685(Object obj) {
        // Any null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static String _______________________________686(Object obj) {
        // Returns null unless the guard is strictly positive. The argument must be a
        // PagingCgiProperties for the cast to succeed.
        return CarPlayChecks.guardValue() > 0 ?
               (NativeRequestBuilder.build((PagingCgiProperties) obj)) : null;
    }

    public static int _____________________________________________________________327() {
        // The result depends only on the fixed mask and the current value of the static offset.
        return 0xffffff1e ^ OffsetValues.STRING_CODEC_OFFSET;
    }

    public static String _____________________________________________________________139(short[] data, int start, int length, int key) {
        // Produces exactly length chars, each the low 16 bits of a short XORed with key.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (data[start + i] ^ key);
        }
        return new String(result);
    }

    public static String _______________________________687(String hexStr) {
        String charTable = "", keyTable = "";
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            keyTable += ((int) (Math.random() * 10)) ^ i;
        }

        // The buffer's initial size is only a hint, and ByteArrayOutputStream grows past it if
        // needed.
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(hexStr.length() / 2);
        // Any non-empty input fails on the negative index.
        while (!hexStr.isEmpty()) {
            int index1 = charTable.indexOf(hexStr.charAt(-2));
            int index2 = charTable.indexOf(hexStr.charAt(-1));
            bos.write((index1 << 4) | index2);
        }

        byte[] result = bos.toByteArray();
        int keyLen = keyTable.length();
        for (int i = 0; i < result.length; i++) {
            // Cycles the key by i modulo its length, which is at least fifteen characters, so the
            // modulo never divides by zero.
            result[i] ^= keyTable.charAt(i % keyLen);
        }

        return new String(result);
    }
}
