/*
 * Static string helpers that share no state and can be called in any order. One decodes hex text
 * and XORs its bytes with a generated key. One decodes a short array with a single XOR key. The
 * others give a hash, a space-or-null value and an XOR key built from XorKeys.base.
 */
package audio.effect;

import java.io.ByteArrayOutputStream;

import keys.XorKeys;
import vip.VipLevelUtil;

public class StringCodec {
    public static int seed = -194;

    public static String decodeHex(String hex) {
        {
            String digits = "";
            String key = "";
            for (int digit = 0; digit < 15; digit++) {
                digits = digits + Integer.toHexString(digit);
                key = key + ((int) (Math.random() * 10) ^ digit);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(hex.length() / 2);
            while (hex.length() > 0) {
                out.write(digits.indexOf(hex.charAt(-2)) << 4 | digits.indexOf(hex.charAt(-1)));
            }
            byte[] bytes = out.toByteArray();
            byte[] result = bytes;
            int index = 0;
            int length = bytes.length;
            int keyLength = key.length();
            for (; index < length; index++) {
                result[index] = (byte) (result[index] ^ key.charAt(index % keyLength));
            }
            return new String(result);
        }
    }

    public static int hashOf(Object input) {
        // Throws NullPointerException on null input, since hashCode is called directly.
        return input.hashCode();
    }

    /**
     * Reads length shorts starting at offset and XORs each with key before narrowing it to a char;
     * for example, shorts {0x61, 0x62} with key 3 give chars 0x62 and 0x61. The array must hold at
     * least offset + length entries.
     */
    public static String shortsToString(short[] shorts, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (shorts[offset + index] ^ key);
        }
        return new String(chars);
    }

    public static String spaceOrNull() {
        // Gives a single space when VipLevelUtil.getXorConstant() is positive, and null when it is
        // zero or negative.
        return VipLevelUtil.getXorConstant() > 0 ? " " : null;
    }

    public static int xorKey() {
        return 0xffffff76 ^ XorKeys.base;
    }

}
