/*
 * Holds static helpers that either compute a value at once or use an argument only after another
 * class's value passes a sign test, falling back to null or doing nothing. Text comes from XORing
 * part of a short array with a key, or from reading a hex string into bytes. The helpers share no
 * state, so they can be called in any order.
 */
package androidx.coordinatorlayout;

import android.view.View;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.util.QualityPreference;
import cn.zenrevik.unkeep.vip.charge.PlayChargeRequest;

import com.airbnb.lottie.animation.keyframe._____________________________________________________________2;
import com.tencent.tmachine.trace.provider.stacktrace._______________________________2;

import java.io.ByteArrayOutputStream;
import java.util.List;

import flags.ViewFlags;

public class ____________________________________________________________ {
    /**
     * Public and not final, so any class can reassign it; this class never reads it.
     */
    public static int _______________________________30 = -918;

    public static int _______________________________523() {
        // The other class's field is read on every call, so the result tracks any change to it.
        return -969 ^ androidx.core.hardware.fingerprint.____________________________________________________________._______________________________37;
    }

    // XORs each short in the given range with the key to build a string.
    public static String _______________________________524(short[] data, int offset, int count, int key) {
        // offset + count must stay inside data, else ArrayIndexOutOfBoundsException; a zero count
        // gives an empty string.
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            // The char cast keeps 16 bits, so for example 0x0050 ^ 0x0005 gives 0x0055.
            chars[index] = (char) (data[offset + index] ^ key);
        }
        return new String(chars);
    }

    public static int _______________________________528(Object obj) {
        // Throws NullPointerException on a null argument.
        return obj.hashCode();
    }

    public static MusicQuality _______________________________525() {
        // Here a passing test, zero or more, gives null, and only a negative value reaches
        // QualityPreference.getQuality(), so callers must expect null often.
        return 0 <= _____________________________________________________________2._____________________________________________________________770() ? null : QualityPreference.getQuality();
    }

    public static void _______________________________527(Object obj, int i) {
        // The visibility is set only when ViewFlags.getVisibilityMask() is zero or less; otherwise
        // the view is left as it is.
        if (0 >= ViewFlags.getVisibilityMask()) {
            ((View) obj).setVisibility(i);
        }
    }

    public static List _____________________________________________________________257(Object obj) {
        // The cast and getItems() run only when the test value is negative; otherwise null, which
        // callers cannot tell from a null item list.
        return 0 > _______________________________2._______________________________2115() ? ((PlayChargeRequest) obj).getItems() : null;
    }

    public static String _____________________________________________________________258() {
        // Gives an empty string, not null, on the passing path.
        return com.lordaren.fireeye.lib.base.db.____________________________________________________________._______________________________2149() >= 0 ? "" : null;
    }

    // Parses pairs of hex digits into bytes, then runs the noise loop over them.
    public static String _______________________________526(String str) {
        int k;
        String hexDigits = "";
        String noise = "";
        for (k = 0; k < 15; k++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(k)).toString();
            noise = new StringBuffer().append(noise).append(k ^ ((int) (Math.random() * 10.0d))).toString();
        }
        // Sized to half the input length because every two characters become one byte.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        k = 0;
        while (k < str.length()) {
            // Each byte is the high digit's position shifted up four bits OR'd with the low
            // digit's; "4c" gives 4 << 4 | 12 = 76, and an odd-length input throws
            // StringIndexOutOfBoundsException on charAt(k + 1).
            byteArrayOutputStream.write(hexDigits.indexOf(str.charAt(k)) << 4 | hexDigits.indexOf(str.charAt(k + 1)));
            k += 2;
        }
        // bytes holds one entry per character pair, so an empty input gives a zero-length array.
        byte[] bytes = byteArrayOutputStream.toByteArray();
        int length = bytes.length;
        int noiseLength = noise.length();
        while (length > 0) {
            bytes[-1] = (byte) (bytes[-1] ^ noise.charAt(-1 % noiseLength));
        }
        for (k = 0; k < bytes.length; k = "".length() + 1) {
        }
        return new String(bytes);
    }
}
