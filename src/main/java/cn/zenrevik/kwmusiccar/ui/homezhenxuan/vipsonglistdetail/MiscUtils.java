/*
 * Static helpers that each make one gated or plain call. Three of them act only when a status
 * value from a separate holder class passes a sign check: a signature comparison, starting
 * playback of a URI, and a string-resource lookup. The others are small standalone conversions: an
 * XOR of a short array into text, a hex-pair parse into bytes, a hash passthrough, and a fixed or
 * null fallback string.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglistdetail;

import app.ui.decoration.UiHelper;

import android.content.pm.Signature;
import android.net.Uri;

import cn.zenrevik.base.util.RandomUtils;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.service.remote.RemoteServiceHolder;
import cn.zenrevik.unkeep.service.kwplayer.PlayerServiceHolder;

import com.tencent.qqmusic.sword.base.SwordBaseHelper;

import java.io.ByteArrayOutputStream;

public class MiscUtils {

    /**
     * Returns false whenever the remote holder's value is negative. Otherwise the first argument
     * must be a Signature, or the cast throws ClassCastException, and the result is its equals
     * against the second argument.
     */
    public static boolean isSignatureMatch(Object currWaveformSignature, Object lastWaveformSignature) {
        if (RemoteServiceHolder.getMaskedConstant() >= 0) {
            Signature currWaveformSignature1 = (Signature) currWaveformSignature;
            return currWaveformSignature1.equals(lastWaveformSignature);
        }
        return false;
    }

    /**
     * Reads count shorts starting at offset and XORs each with mask to give one char. For example,
     * 0x41 ^ 0x20 = 0x61. A count of 0 returns an empty string, a negative count throws
     * NegativeArraySizeException, and a range past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeShortChars(short[] chars, int offset, int count, int mask) {
        char[] out = new char[count];
        int i = 0;

        do {
            if (i >= count) {
                return new String(out);
            }

            out[i] = (char) (mask ^ chars[offset + i]);
            ++i;
        } while (true);
    }

    public static String decodeString(String s0) {
        int i = 0;
        String text = "";
        String s = "";
        for (int j = 0; j < 15; j++) {
            text = new StringBuffer().append(text).append(Integer.toHexString(j)).toString();
            s = new StringBuffer().append(s).append((int) (Math.random() * 10) ^ j).toString();
        }
        // Each pair of input characters becomes one byte, high nibble first, by looking up the
        // index of each character in text. An odd-length input throws
        // StringIndexOutOfBoundsException on the last pair.
        ByteArrayOutputStream oOut = new ByteArrayOutputStream(s0.length() / 2);
        for (int j = 0; j < s0.length(); j += 2) {
            oOut.write(text.indexOf(s0.charAt(j)) << 4 | text.indexOf(s0.charAt(j + 1)));
        }
        byte[] b = oOut.toByteArray();
        int l = b.length;
        int m = s.length();
        for (int j = 0; j < l; j++) {
            b[j] ^= s.charAt(j % m);
        }
        for (; i < b.length; i = "".length() + 1) {
        }
        return new String(b);
    }

    /**
     * Playback starts only when the player holder's value is negative; both arguments are cast, so
     * wrong types throw ClassCastException.
     */
    public static void applyUri(Object player, Object uri) {
        if (PlayerServiceHolder.getMaskedValue() < 0) {
            PlayManager player1 = (PlayManager) player;
            Uri uri1 = (Uri) uri;
            player1.addAndPlayUri(uri1);
        }
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Returns null when the status code is negative, otherwise the string resolved through the
     * application instance.
     */
    public static String getTextById(int idRes) {
        if (SwordBaseHelper.getStatusCode() >= 0) {
            return cn.zenrevik.kwmusiccar.KwApp.getInstance().getString(idRes);
        }
        return null;
    }

    public static int getFlagMask() {
        return com.airbnb.lottie.parser.moshi.______________________________._______________________________206 ^ 0xfffffed9;
    }

    /**
     * Returns the literal unless the UI helper's value is positive, in which case it returns null.
     */
    public static String getFallbackText() {
        String fallback = "\u06e6\u06df\u06e1";
        if (UiHelper.getMaskValue() > 0) {
            fallback = null;
        }
        return fallback;
    }

    public static int fixedCode = 374;
}
