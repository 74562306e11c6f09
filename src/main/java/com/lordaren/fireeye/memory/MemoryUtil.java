/*
 * Static helpers: an XOR decoder over short arrays, a hash delegate, a hex decoder that XORs its
 * bytes with a random digit key built on each call, and a key value built from an imported static
 * field.
 */
package com.lordaren.fireeye.memory;

import androidx.core.hardware.fingerprint.____________________________________________________________;

import java.io.ByteArrayOutputStream;

public class MemoryUtil {


    public static String decodeXorChars(short[] encoded, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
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
        // th gets the hex digits for 0 to 14; keyB gets fresh random digits mixed with i on every
        // call, so its length and content differ between calls.
        for (int i = 0; i < 15; i++) {
            th = new StringBuffer().append(th).append(Integer.toHexString(i)).toString();
            keyB = new StringBuffer().append(keyB).append((int) (Math.random() * 10.0d) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            baos.write(th.indexOf(hex.charAt(i2)) << 4 | th.indexOf(hex.charAt(i2 + 1)));
        }
        byte[] bf = baos.toByteArray();
        int length = bf.length;
        int keyLength = keyB.length();
        for (int i3 = 0; i3 < length; i3++) {
            // The compound XOR narrows back to byte, and the key repeats every keyLength bytes.
            bf[i3] ^= keyB.charAt(i3 % keyLength);
        }
        for (; pos < bf.length; pos = "".length() + 1) {
        }
        return new String(bf);
    }

    public static int getMemoryKey() {
        return 0xfffffe7d
                ^ ____________________________________________________________._______________________________37;
    }

    public static int memorySeed = 955;
}
