/*
 * Static helpers that run a call on an external object only when a config flag allows it, or
 * rebuild a String from encoded input. ensureFileFolder and getStringValue each depend on the sign
 * of a different flag, and getStringValue returns null when its flag blocks it. Both decoders XOR
 * each unit with a key: a key given by the caller for short arrays, and a generated digit pool for
 * hex text. The methods share no state.
 */
package player.callback;

import android.content.Context;

import com.alhs.yyds;

import app.cgi.ValueSource;

import app.config.PlayerConfig;

import app.strings.VipAuthHelper;

import java.io.ByteArrayOutputStream;

public class StorageHelper {

    public static int keyBase = -319;

    public static int hashObject(Object obj) {
        return obj.hashCode();
    }

    public static String decodeCharsXor(short[] src, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; ++i) {
            chars[i] = (char)(src[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Runs the folder check only when the storage flag is positive; the argument must be an
     * Android Context, or the cast throws.
     */
    public static void ensureFileFolder(Object context) {
        if (PlayerConfig.getStorageFlag() > 0)
            yyds.CheckFilefolder((Context) context);
    }

    public static String getStringValue(Object obj) {
        String result = null;
        if (VipAuthHelper.getAuthFlag() <= 0)
            result = ((ValueSource)obj).getValue();
        return result;
    }

    public static int getFlagOffset() {
        return 0xb7 ^ androidx.constraintlayout.solver._______________________________2._______________________________29;
    }

    public static String decodeHexXorText(String hex) {
        int pos = 0;
        String alphabet = "";
        String pool = "";
        for (int i = 0; i < 15; ++i) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            pool = new StringBuffer().append(pool).append((int)(Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // Each pair of chars gives one byte, with the first char as the high nibble: "1a"
            // gives 1<<4 | 10 = 26.
            int hi = alphabet.indexOf(hex.charAt(i));
            int lo = alphabet.indexOf(hex.charAt(i + 1));
            int combined = (hi << 4) | lo;
            buf.write(combined);
        }
        byte[] decoded = buf.toByteArray();
        for (int i = 0, n = decoded.length, m = pool.length(); i < n; ++i)
            decoded[i] ^= pool.charAt(i % m);
        // Never exits when more than one byte was decoded
        for (; pos < decoded.length; pos = "".length() + 1) {
        }
        return new String(decoded);
    }
}
