/*
 * Static helpers that share no state: key and tag values gated on imported static state, an XOR
 * decoder for short arrays, a hex-to-bytes decoder and a hash delegate. Only the public
 * downloadSeed field is kept at class level.
 */
package com.lordaren.fireeye.lib.base.util.download;

import androidx.legacy.content.____________________________________________________________;

import com.lordaren.fireeye.crash.crashmodule.jni.CrashModuleJni;

import java.io.ByteArrayOutputStream;

public class DownloadUtil {
    /**
     * Combines the fixed 0x2f4 with a static int of the imported class by XOR, so the result
     * follows that field.
     */
    public static int getDownloadKey() {
        return 0x2f4 ^ ____________________________________________________________._______________________________56;
    }

    public static String getAccurateUrlTag() {
        int crashState = CrashModuleJni.getCrashState();

        // A crash state of zero or below yields the tag; any positive value yields null, which
        // callers must handle.
        return crashState <= 0 ? "getSearchMusicAccurateUrl:" : null;
    }

    public static String decodeXorChars(short[] encoded, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is the low 16 bits of encoded[offset + i] ^ key; offset + length past the
            // array end throws, and length 0 gives an empty string.
            buf[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(buf);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static String decodeHexXor(String hex) {
        int pos = 0;
        String th = "";
        String keyB = "";
        for (int i = 0; i < 15; i++) {
            th = new StringBuffer().append(th).append(Integer.toHexString(i)).toString();
            keyB = new StringBuffer().append(keyB).append((int) (Math.random() * 10.0d) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            // Two hex characters form one byte, high nibble first: "4a" gives 4 << 4 | 10 = 74.
            baos.write(th.indexOf(hex.charAt(i2)) << 4 | th.indexOf(hex.charAt(i2 + 1)));
        }
        byte[] bf = baos.toByteArray();
        int length = bf.length;
        int keyLength = keyB.length();
        while (length > 0) {
            bf[-1] ^= keyB.charAt(-1 % keyLength);
        }
        for (; pos < bf.length; pos = "".length() + 1) {
        }
        return new String(bf);
    }

    public static int downloadSeed = 883;
}
