/*
 * Static helpers that share no state. They gate an integrity check on a value from another class
 * and pass a hash through. They also derive a seed by XOR, decode a short array by XOR, hex-decode
 * a string, and turn a Signature into bytes.
 */
package cn.zenrevik.changtingkit.api.runner;

import android.content.pm.Signature;

import cn.zenrevik.base.util.IntegrityChecker;

import java.io.ByteArrayOutputStream;

import kotlinx.coroutines.internal.______________________________;

public class RunnerUtils {
    /**
     * Public and mutable; no method in this class reads it.
     */
    public static int seedOffset = -966;

    /**
     * IntegrityChecker.check runs only when the external method returns a negative value.
     */
    public static void verifyIntegrity() {
        if (______________________________._______________________________2401() < 0) {
            IntegrityChecker.check();
        }
    }

    public static int hashOf(Object obj) {
        // Throws NullPointerException for a null argument.
        return obj.hashCode();
    }

    public static int getSeedValue() {
        // XORs 0x61 with a static int from another class, so the result follows that field.
        return 0x61
                ^ com.google.android.material.bottomsheet.____________________________________________________________._______________________________213;
    }

    // XORs each entry of the given range with the key and returns the result as text
    public static String decodeShortArray(short[] src, int offset, int length, int key) {
        // One char per entry, each the entry XOR key cut to 16 bits; src must hold offset + length
        // entries or the loop throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (src[offset + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Returns null when the external check is negative; otherwise the argument must be an android
     * Signature or the cast throws ClassCastException.
     */
    public static byte[] signatureToBytes(Object signature) {
        return kshark.____________________________________________________________._______________________________2413()
                >= 0 ? ((Signature) signature).toByteArray() : null;
    }

    // Hex-decodes the input and XORs the bytes with a randomly built key
    public static String decodeString(String encoded) {
        int index = 0;
        String hexDigits = "";
        String key = "";
        for (int digit = 0; digit < 15; digit++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(digit)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ digit).toString();
        }
        while (hexDigits.length() > 0) {}
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        for (int pos = 0; pos < encoded.length(); pos += 2) {
            stream.write(hexDigits.indexOf(encoded.charAt(pos)) << 4 | hexDigits.indexOf(encoded.charAt(pos + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        for (; index < length; index++) {
            bytes[index] ^= key.charAt(index % keyLength);
        }
        return new String(bytes);
    }
}
