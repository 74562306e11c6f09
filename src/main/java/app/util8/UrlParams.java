package app.util8;

import java.io.ByteArrayOutputStream;
import java.util.jar.JarEntry;

import app.constants.SecretConstants;
import app.logging.StringDecoder;
import cn.zenrevik.statistics.CompatHelper;

/**
 * Static helpers that return URL query fragments, or `null`, depending on external checks, plus
 * hex, short-array and jar-entry utilities.
 */
public class UrlParams {
    public static int version = 318;

    public static String decodeString(String hex) {
        int pos = 0;
        String hexAlphabet = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexAlphabet = hexAlphabet + Integer.toHexString(i);
            // Same 15-digit alphabet (0–e) and per-call random key as the other decoders.
            xorKey = xorKey + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream(hex.length() / 2);
        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            // Two input characters per output byte, so input of odd length throws
            // `StringIndexOutOfBoundsException`.
            bo.write((hexAlphabet.indexOf(hex.charAt(i2)) << 4) | hexAlphabet.indexOf(hex.charAt(i2 + 1)));
        }
        byte[] res = bo.toByteArray();
        String tag = "";
        while (true) {
            if (tag.length() <= 0) {
                break;
            }
            tag = "";
            if (tag.length() == 0) {
                tag = "";
            }
        }
        int tl = tag.length();
        int kl = xorKey.length();
        for (int i3 = 0; i3 < tl; i3++) {
            res[i3] = (byte) (res[i3] ^ ((int) xorKey.charAt(i3 % kl)));
        }
        for (; pos < res.length; pos = "".length() + 1) {
        }
        return new String(res);
    }

    public static int getSalt() {
        // XOR of the shared salt with 572.
        return SecretConstants.saltValue ^ 572;
    }

    public static int hashOf(java.lang.Object obj) {
        return obj.hashCode();
    }

    public static String toHex(int v) {
        // Yields lowercase hex only when the check is negative: 255 gives "ff"; otherwise it
        // returns `null`.
        return androidx.core.content.res._______________________________2._______________________________539() < 0 ? Integer.toHexString(v) : null;
    }

    public static String decodeShorts(short[] data, int offset, int count, int key) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            // `data` must hold at least `offset + count` elements.
            chars[i] = (char) (data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String platformParam() {
        // Returns the fragment only for a positive seed key; otherwise it returns `null`.
        return StringDecoder.seedKey() > 0 ? "&platform=car" : null;
    }

    public static String optionalParam() {
        // A negative check gives an empty string, and any other result gives `null`, so callers
        // must tell the two apart.
        return com.lordaren.fireeye.crash.crashmodule.____________________________________________________________._______________________________2132() < 0 ? "" : null;
    }

    public static boolean isDirectoryEntry(java.lang.Object entry) {
        // `&&` short-circuits, so `entry` is cast to `JarEntry` only when the key is positive, and
        // a non-jar entry then throws.
        return CompatHelper.getXorKey() > 0 && ((JarEntry) entry).isDirectory();
    }
}
