/*
 * Static helpers that either forward a call to a library object or rebuild a String from encoded
 * input. The forwarding helpers act only when an external flag has the right sign, and otherwise
 * return null, so callers must handle null. Both decoders XOR each unit with a key. The methods
 * share no state.
 */
package player.callback;

import audio.effect.ConfigHolder2;
import cn.zenrevik.open.base.DecodeUtil;
import cn.zenrevik.service.kwplayer.core.tencent.TencentState;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class CodecUtils {

    public static int keyOffset = -956;

    /**
     * Returns null and leaves json unchanged unless ConfigHolder2.getConfigFlag() is negative;
     * json must be a JSONObject and key a String, or the casts throw.
     */
    public static JSONObject putJsonLong(Object json, Object key, long value)
            throws JSONException {
        JSONObject result = null;
        if (ConfigHolder2.getConfigFlag() < 0)
            result = ((JSONObject)json).put((String)key, value);
        return result;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Yields null unless the digest flag is positive; when it is, digest() finishes the hash and
     * resets the MessageDigest.
     */
    public static byte[] digestResult(Object hash) {
        byte[] result = null;
        if (TencentState.getDigestFlag() > 0)
            result = ((MessageDigest)hash).digest();
        return result;
    }

    public static int getFlagValue() {
        return 0xffffff64 ^ DecodeUtil.keyOffset;
    }

    public static String decodeHexXor(String hex) {
        String alphabet = "";
        String pool = "";
        for (int i = 0; i < 15; ++i) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            pool = new StringBuffer().append(pool).append((int)(Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream(hex.length() / 2);
        // Reads fixed negative indexes, so any non-empty input throws here
        while (hex.length() > 0) {
            int hi = alphabet.indexOf(hex.charAt(-2));
            int lo = alphabet.indexOf(hex.charAt(-1));
            buf.write((hi << 4) | lo);
        }
        byte[] decoded = buf.toByteArray();
        for (int i = 0, n = decoded.length, m = pool.length(); i < n; ++i)
            decoded[i] ^= pool.charAt(i % m);
        return new String(decoded);
    }

    /**
     * Each output char is the short at offset+i XORed with key; e.g. data {5,7}, offset 1, len 1,
     * key 2 gives char 7^2 = 5.
     */
    public static String decodeShorts(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; ++i)
            chars[i] = (char)(data[offset + i] ^ key);
        return new String(chars);
    }
}
