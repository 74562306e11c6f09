/*
 * Static helpers. showLink, buildPath and isSameEnum forward to a dialog, a path builder or
 * Enum.equals only when an int read from another class passes a sign test. The other methods hash
 * an object, XOR a literal with a constant, turn hex text or a short array into a String, or
 * return a fixed flag, with no shared state.
 */
package cn.zenrevik.base.log;

import cn.zenrevik.base.util.PathUtils;
import cn.zenrevik.kwmusiccar.ui.dialog.MobileLoginDialog;
import app.util.codec.HexDecodeUtils;
import app.download3.CollectionUtils;

public class LogUtils {

    public static int sUtilsOffset = -115;

    /**
     * Delegates to hashCode, so null throws NullPointerException.
     */
    public static int hash(Object logModel) {
        return logModel.hashCode();
    }

    public static void showLink(Object dialog, boolean show, Object url) {
        // When the mask is negative, showLink is not called; otherwise show and url reach the
        // dialog unchanged.
        if (CollectionUtils.getSystemMask() >= 0)
            ((MobileLoginDialog) dialog).showLink(show, (String) url);
    }

    public static String buildPath(Object prefix, Object ext, Object tag) {
        // The path is built only while the key is zero or positive, else the result is null. Each
        // argument must be a String or null for the casts.
        return HexDecodeUtils.getKey() >= 0
                ? PathUtils.build((String) prefix, (String) ext, (String) tag) : null;
    }

    public static int getMagicD() {
        // XORing the result with the same literal gives MASK back.
        return 0xfffffc19 ^ cn.zenrevik.kwmusiccar.KwCarPlay.Constants.MASK;
    }

    public static String decodeHexString(String hex) {
        String map = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            // map holds "0123456789abcde" for digit lookups, and key is made from Math.random on
            // every call.
            map += Integer.toHexString(i);
            key += String.valueOf((int) (Math.random() * 10) ^ i);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(hex.length() / 2);
        // Each pair of characters becomes one byte, high nibble first: "2b" gives 43. An odd
        // length makes charAt(i + 1) throw.
        for (int i = 0; i < hex.length(); i += 2)
            out.write((byte) (map.indexOf(hex.charAt(i)) << 4 | map.indexOf(hex.charAt(i + 1))));
        byte[] bbyte = out.toByteArray();
        // Byte j is XORed with key character j modulo the key length.
        for (int j = 0; j < bbyte.length; j++)
            bbyte[j] = (byte) (bbyte[j] ^ key.charAt(j % key.length()));
        // i stays at 1, so this spins once there are two or more bytes
        for (int i = 0; i < bbyte.length; i = "".length() + 1) {
        }
        return new String(bbyte);
    }

    // XORs count shorts from off with mask into a string
    public static String decodeShorts(short[] s, int off, int count, int mask) {
        char[] chars = new char[count];
        // off + count must stay within the array. For example, {0x41, 0x42} with mask 1 gives
        // "@C".
        for (int i = 0; i < count; i++)
            chars[i] = (char) ((s[off + i] & 0xffff) ^ mask);
        return new String(chars);
    }

    public static boolean isSameEnum(Object a, Object b) {
        return com.lordaren.fireeye.crash.comm.crashrecord.____________________________________________________________
                ._______________________________2119() > 0 ? ((Enum) a).equals(b) : false;
    }

    /** Not negative: CommonUtils.musicValue reads the song's duration. */
    public static int currentFlag() {
        // Fixed at 1, so any >= 0 or > 0 test on the result passes.
        return 1;
    }
}
