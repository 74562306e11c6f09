/*
 * Static helpers: a hex decoder and a decoder that XORs shorts into chars, plus wrappers that
 * return a value only when a check on another class passes and null otherwise. Each call reads
 * those other classes afresh; nothing is cached.
 */
package app.charge;

import cn.zenrevik.base.permission.core.PermissionMiscUtils;
import cn.zenrevik.mod.mediaSession.MediaSessionUtils;
import cn.zenrevik.open.base.RequestHelper;
import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;

import java.io.ByteArrayOutputStream;

public class HexTextCodec {
    public static int seed = 956;

    public static String decodeHex(String payload) {
        String charset = "";
        String keyDigits = "";
        // charset collects Integer.toHexString of 0 to 14, giving the fifteen characters 0 through
        // e; keyDigits gets a random digit XORed with i written in decimal, so 8 ^ 10 = 2 adds one
        // character and 7 ^ 9 = 14 adds two.
        for (int i = 0; i < 15; i++) {
            charset = charset + Integer.toHexString(i);
            keyDigits = keyDigits + (((int) (Math.random() * 10)) ^ i);
        }
        // charset is never empty, so this loop does not exit
        while (charset.length() > 0) {}
        ByteArrayOutputStream baos = new ByteArrayOutputStream(payload.length() / 2);
        for (int i = 0; i < payload.length(); i += 2) {
            baos.write((charset.indexOf(payload.charAt(i)) << 4) | charset.indexOf(payload.charAt(i + 1)));
        }
        byte[] data = baos.toByteArray();
        int len = data.length;
        int keyLen = keyDigits.length();
        for (int i = 0; i < len; i++) {
            data[i] = (byte) (data[i] ^ keyDigits.charAt(i % keyLen));
        }
        return new String(data);
    }

    public static int getMask() {
        // The fixed constant is XORed with MediaSessionUtils.maskSeed at each call, so the result
        // follows that field.
        return 0xfffffe63 ^ MediaSessionUtils.maskSeed;
    }

    public static String decodeShorts(short[] data, int offset, int count, int key) {
        char[] buffer = new char[count];
        for (int i = 0; i < count; i++) {
            // Each short is XORed with key and narrowed to a char, for example 12 ^ 4 gives char
            // code 8; offset + count must stay within data.
            buffer[i] = (char) (data[offset + i] ^ key);
        }
        return new String(buffer);
    }

    public static MusicChargeConstant.AuthType getAuthType() {
        // Returns AuthType.PLAY when computeMask() is non-negative and null otherwise, so callers
        // must handle null.
        if (PermissionMiscUtils.computeMask() >= 0) {
            return MusicChargeConstant.AuthType.PLAY;
        }
        return null;
    }

    public static int hashOf(Object value) {
        // A null value throws NullPointerException.
        return value.hashCode();
    }

    public static String formatIfKey(Object format, Object args) {
        // format must be a String and args an Object[], or the casts throw; with getKey()
        // non-negative, ("%s-%s", {"a","b"}) gives "a-b", and a negative key gives null without
        // formatting.
        if (RequestHelper.getKey() >= 0) {
            return String.format((String) format, (Object[]) args);
        }
        return null;
    }
}
