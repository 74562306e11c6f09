/*
 * XORs a byte array with a key that repeats cyclically, then decodes the result as UTF-8. xorBytes
 * works in place, so the caller's payload array ends up holding the mixed bytes.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;

/**
 * Обфускация байтовых данных через XOR.
 */
public final class XorCipher {
    private static byte[] xorBytes(byte[] payload, byte[] cipherKey) {
        int len = payload.length;
        int keyLen = cipherKey.length;
        int j = 0;
        for (int i = 0; i < len; i++) {
            // Wraps the key index. With key {1,2} and a 3-byte payload, the key bytes used are 1,
            // 2, 1. An empty key with a non-empty payload throws ArrayIndexOutOfBoundsException.
            if (j >= keyLen) {
                j = 0;
            }
            payload[i] = (byte) (payload[i] ^ cipherKey[j]);
            j++;
        }
        return payload;
    }

    public String xorToString(byte[] payload, byte[] key) {
        return new String(xorBytes(payload, key), StandardCharsets.UTF_8);
    }
}
