/*
 * Static helpers that return a value or a fallback depending on the sign of static calls into
 * other classes. Other helpers rebuild strings from XOR-masked shorts or hex text, XOR a constant
 * with an external field, or delegate to hashCode. Callers pass plain Object arguments that are
 * cast inside, so a wrong runtime type throws ClassCastException. OFFSET_A is a public static
 * field that no method here reads.
 */
package app.util6;

import androidx.core.graphics._______________________________3;
import androidx.lifecycle.viewmodel.ktx._______________________________2;

import cn.zenrevik.base.bean.Music;

import app.cgi.HiresZoneRequest;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class DataUtils {
    public static int OFFSET_A = -768;  // -0x300

    /**
     * Returns the Music duration only while the static call is negative, and 0 otherwise. When the
     * check is not negative, music is never cast.
     */
    public static int getSongValue(Object music) {
        return _______________________________2._____________________________________________________________79() < 0
                ? ((Music) music).duration : 0;
    }

    /**
     * Casts and reads the key only when the static call is negative; otherwise it returns null
     * without touching the arguments.
     */
    public static String optStringFrom(Object json, Object key) {
        return _______________________________3.
                _____________________________________________________________94() < 0
                ? ((JSONObject) json).optString((String) key)
                : null;
    }

    /**
     * Zero and negative flag values both give null; only a positive flag gives "".
     */
    public static String emptyIfPositive() {
        return cn.zenrevik.kwmusiccar.ui.bean.BeanFlags.flagValue() > 0 ? "" : null;
    }

    // XORs each short of the slice with the mask
    public static String decodeShortArray(short[] src, int offset, int targetLen, int mask) {
        // Throws ArrayIndexOutOfBoundsException when offset + targetLen exceeds src.length. The
        // mask's upper bits are lost in the cast to char.
        char[] out = new char[targetLen];
        for (int i = 0; i < targetLen; i++) {
            out[i] = (char)(src[offset + i] ^ mask);
        }
        return new String(out);
    }

    /**
     * Returns the zone id only when getXorMask is positive. Otherwise it returns null and obj is
     * never cast.
     */
    public static String extractString(Object obj) {
        return com.ixtatix.tme.star.sdk.StringCodecCompat.getXorMask() > 0
                ? ((HiresZoneRequest) obj).getZoneId() : null;
    }

    public static String decodeHexXor(String hexStr) {
        String table = "";
        String f = "";
        for (int i = 0; i < 15; i++) {
            table = table + Integer.toHexString(i);
            f = f + (i ^ (int)(Math.random() * 10));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(hexStr.length() / 2);
        // Each pair of characters becomes one byte: a high digit and a low digit looked up in
        // table. An odd-length input throws at i + 1.
        for (int i = 0; i < hexStr.length(); i += 2) {
            int hi = table.indexOf(hexStr.charAt(i));
            int lo = table.indexOf(hexStr.charAt(i + 1));
            out.write((hi << 4) | lo);
        }
        byte[] bytes = out.toByteArray();
        String seed = "";
        while (seed.length() > 0) {
            seed = "";
            if (seed.length() == 0) seed = "";
        }
        int nLen = seed.length();
        int fLen = f.length();
        for (int i = 0; i < nLen; i++) {
            bytes[i] ^= f.charAt(i % fLen);
        }
        // never ends once more than one byte was decoded
        for (int k = 0; k < bytes.length; k = "".length() + 1) {}
        return new String(bytes);
    }

    public static int getKeyMask() {
        // The result is 451 XOR keyPart, re-read from BatchKeyHolder on every call.
        return 451 ^ com.lordaren.fireeye.lib.base.report.batch.BatchKeyHolder.keyPart;
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }
}
