/*
 * Static helpers. Some accessors first test the sign of an int read from another class: when the
 * test passes they return a fixed prefix, an activity tag or a cursor column, and otherwise null.
 * The other methods hash an object, XOR a literal with a seed, turn hex text or a short array into
 * a String, or return a fixed int. The methods touch no fields and share no state, and none needs
 * another to be called first.
 */
package cn.zenrevik.base.log;

import android.database.Cursor;

import cn.zenrevik.base.config.StringDecoder;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.changtingkit.api.runner.RunnerUtils;
import app.core.ActivityHelper;
import flags.FlagProvider;

public class LogConfigHelper {

    public static int sConfigOffset = 735;

    public static String getVideoUrlPrefix() {
        // Returns the prefix only while the flag mask is negative. Zero or positive gives null, so
        // callers must handle a null result.
        return StringDecoder.flagMask() < 0 ? "getVideoByMusicIdUrl:" : null;
    }

    public static String getVipSongUrlPrefix() {
        return com.tencent.qqmusic.mediaplayer.upstream.____________________________________________________________
                ._______________________________1959() >= 0 ? "getVipSongListUrl:" : null;
    }

    public static String getActivityTag() {
        return FlagProvider.getFlag() > 0 ? ActivityUtils.TAG : null;
    }

    /**
     * Delegates to hashCode, so a null argument throws NullPointerException.
     */
    public static int hash(Object logModel) {
        return logModel.hashCode();
    }

    public static int getMagicE() {
        // XORing the result again with the same literal gives SEED_E back.
        return 0xfffffdb8 ^ ActivityHelper.SEED_E;
    }

    public static String decodeHexValue(String hex) {
        String map = "";
        String key = "";
        // map becomes Integer.toHexString of 0 to 14, "0123456789abcde", so indexOf turns a digit
        // into its value. key is rebuilt from Math.random on every call.
        for (int i = 0; i < 15; i++) {
            map += Integer.toHexString(i);
            key += String.valueOf((int) (Math.random() * 10) ^ i);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(hex.length() / 2);
        // Each pair of characters becomes one byte, high nibble first: "1a" gives 1 << 4 | 10 =
        // 26. The input must have even length, or charAt(i + 1) throws.
        for (int i = 0; i < hex.length(); i += 2)
            out.write((byte) (map.indexOf(hex.charAt(i)) << 4 | map.indexOf(hex.charAt(i + 1))));
        byte[] bbyte = out.toByteArray();
        // Each byte is XORed with the key character at j modulo the key length, so the key repeats
        // across longer input.
        for (int j = 0; j < bbyte.length; j++)
            bbyte[j] = (byte) (bbyte[j] ^ key.charAt(j % key.length()));
        // i stays at 1, so this spins once there are two or more bytes
        for (int i = 0; i < bbyte.length; i = "".length() + 1) {
        }
        return new String(bbyte);
    }

    public static String getCursorString(Object cursor, int column) {
        // The column is read only while the seed value is negative. The argument must be an
        // android.database.Cursor, or the cast throws.
        return RunnerUtils.getSeedValue() < 0
                ? ((Cursor) cursor).getString(column) : null;
    }

    // XORs count shorts from off with mask into a string
    public static String decodeShorts(short[] s, int off, int count, int mask) {
        char[] chars = new char[count];
        // off + count must not pass the array end. For example, s = {0x41, 0x42}, off 0, count 2
        // and mask 1 give "@C".
        for (int i = 0; i < count; i++)
            chars[i] = (char) ((s[off + i] & 0xffff) ^ mask);
        return new String(chars);
    }

    /** Positive: AppStatusHelper.getDeviceModelParam gives its parameter name. */
    public static int getLogLevel() {
        // Fixed at 1, so any > 0 or >= 0 test on the result passes.
        return 1;
    }
}
