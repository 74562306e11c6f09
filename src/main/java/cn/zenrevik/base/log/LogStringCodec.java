/*
 * Static helpers. One returns the user identity only when a masked constant is zero or positive,
 * and null otherwise. The rest hash an object, XOR a literal with a constant, or turn hex text or
 * a short array into a String, sharing no state.
 */
package cn.zenrevik.base.log;

import cn.zenrevik.service.remote.RemoteServiceHolder;
import user.UserIdentityProvider;

public class LogStringCodec {

    public static int sCodecOffset = -757;

    public static String getUserIdentity() {
        // A negative masked constant gives null instead of the identity, so callers must handle
        // null.
        return RemoteServiceHolder.getMaskedConstant() >= 0
                ? UserIdentityProvider.getIdentity() : null;
    }

    public static int hash(Object logModel) {
        return logModel.hashCode();
    }

    public static int getMagicB() {
        // XOR with the same literal on the result gives the constant back.
        return 0xfffffe1e ^ com.google.android.material.dialog.______________________________
                ._______________________________219;
    }

    public static String decodeHex(String hex) {
        String map = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            // map holds the digits "0123456789abcde" for indexOf lookups. key is made anew from
            // Math.random each call.
            map += Integer.toHexString(i);
            key += String.valueOf((int) (Math.random() * 10) ^ i);
        }
        // map is never empty, so this never exits
        while (map.length() > 0) {
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(hex.length() / 2);
        // Each character pair becomes one byte, high nibble first: "1a" gives 26.
        for (int i = 0; i < hex.length(); i += 2)
            out.write((byte) (map.indexOf(hex.charAt(i)) << 4 | map.indexOf(hex.charAt(i + 1))));
        byte[] bbyte = out.toByteArray();
        // The key is applied cyclically: byte j uses key character j modulo the key length.
        for (int j = 0; j < bbyte.length; j++)
            bbyte[j] = (byte) (bbyte[j] ^ key.charAt(j % key.length()));
        return new String(bbyte);
    }

    // XORs count shorts from off with mask into a string
    public static String decodeShorts(short[] s, int off, int count, int mask) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++)
            chars[i] = (char) ((s[off + i] & 0xffff) ^ mask);
        return new String(chars);
    }
}
