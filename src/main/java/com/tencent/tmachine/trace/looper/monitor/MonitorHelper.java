/*
 * Static helpers with the same shape as the other utilities in this package. They are a flag-gated
 * status check, a mask made by XOR with a permission limit, a decoder from hex text to key-XORed
 * bytes, a hashCode passthrough and the short-array XOR rebuilder. The methods share no state, and
 * none of them reads the seed field.
 */
package com.tencent.tmachine.trace.looper.monitor;

import cn.zenrevik.unkeep.base.utils.StatusFlag;

import cn.zenrevik.commercialization.api.entity.XorStringCodec;

import cn.zenrevik.base.permission.core.PermissionMiscUtils;

import java.io.ByteArrayOutputStream;

public class MonitorHelper {
    public static int seed = 997;

    public static boolean isValid(Object value) {
        // The argument is cast and queried only when the masked seed is negative; otherwise false
        // is returned and the argument is not touched.
        return XorStringCodec.maskedSeed() < 0 ? ((StatusFlag)value).isSet() : false;
    }

    public static int getMask() {
        // Any bit flipped in the permission limit flips the same bit of the result.
        return -38 ^ PermissionMiscUtils.initialLimit;
    }

    public static String decodeHexString(String encoded) {
        int position = 0;
        String alphabet = "";
        String key = "";

        // The alphabet holds the hex digits 0 through e, and each key piece is a random digit
        // XORed with its index, so the key is new on every call.
        for(int index = 0; index < 15; ++index) {
            alphabet = alphabet + Integer.toHexString(index);
            key = key + ((int)(Math.random() * 10.0D) ^ index);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

        for(int index = 0; index < encoded.length(); index += 2) {
            // Each pair of characters becomes one byte, with the high nibble from the first
            // character; for example "1a" gives 1<<4 | 10 = 26. Odd-length input throws
            // StringIndexOutOfBoundsException on the last pair.
            stream.write(alphabet.indexOf(encoded.charAt(index)) << 4 | alphabet.indexOf(encoded.charAt(index + 1)));
        }

        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();

        while(length > 0) {
            bytes[-1] = (byte)(bytes[-1] ^ key.charAt(-1 % keyLength));
        }

        for(; position < bytes.length; position = "".length() + 1) {
        }

        return new String(bytes);
    }

    public static int hashOf(Object value) {
        // A null argument throws NullPointerException.
        return value.hashCode();
    }

    // XORs each element of the given range with the key.
    public static String xorChars(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];

        for(int index = 0; index < count; ++index) {
            // Only the low 16 bits of key affect each char, and offset plus count must stay within
            // data.
            chars[index] = (char)(data[offset + index] ^ key);
        }

        return new String(chars);
    }
}
