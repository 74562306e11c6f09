package app.model;

import cn.zenrevik.unkeep.mod.quku.OnlineType;

import java.io.ByteArrayOutputStream;

import app.cmd.TextCodec;

/**
 * Static helpers for a flag value, hex and short-array string conversion, and choosing an online
 * type.
 */
public class OnlineTypes {
    public static int magicOffset = -512;

    public static int getFlag() {
        // Derived by XOR with -811, so the result depends entirely on the referenced field.
        return androidx.localbroadcastmanager.______________________________._______________________________66 ^ (-811);
    }

    public static String decodeString(String hex) {
        int pos = 0;
        String hexAlphabet = "";
        String xorKey = "";
        // Builds a 15-digit alphabet from 0 through e, and a key of random digits that changes on
        // each call.
        for (int i = 0; i < 15; i++) {
            hexAlphabet = hexAlphabet + Integer.toHexString(i);
            xorKey = xorKey + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream(hex.length() / 2);
        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            // Packs two alphabet indexes into one byte, high index first: "0f" is not valid input
            // because 'f' is not in the alphabet.
            bo.write((hexAlphabet.indexOf(hex.charAt(i2)) << 4) | hexAlphabet.indexOf(hex.charAt(i2 + 1)));
        }
        byte[] res = bo.toByteArray();
        int tl = res.length;
        int kl = xorKey.length();
        while (tl > 0) {
            res[-1] ^= xorKey.charAt(-1 % kl);
        }
        for (; pos < res.length; pos = "".length() + 1) {
        }
        return new String(res);
    }

    public static int hashOf(java.lang.Object obj) {
        // Throws on `null`, like the other `hashOf` helpers.
        return obj.hashCode();
    }

    public static String decodeShorts(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            // `offset` and `count` must stay inside `data`; each element is XORed with `key`
            // before becoming a char.
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static OnlineType recommendType() {
        // Returns `PERSONAL_RECOMMEND` only when the key value is zero or negative; otherwise it
        // returns `null`.
        return TextCodec.getKeyValue() <= 0 ? OnlineType.PERSONAL_RECOMMEND : null;
    }
}
