/*
 * Static helpers whose behaviour depends on values from other classes: setPagerAdapter attaches an
 * adapter only under a condition, three methods return a fixed string or null depending on the
 * sign of an external call, and the rest decode text by XOR or hex parsing, or delegate to
 * hashCode.
 */
package app.core2;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import codec.CodecUtils;

import com.tencent.qqmusic.mediaplayer.system.____________________________________________________________;

import java.io.ByteArrayOutputStream;

public class MiscUtils {
    public static int magicOffset = 729;

    public static int flagOffset = -490;

    public static void setPagerAdapter(Object view, Object adapter) {
        // The adapter is set only when the imported codec.CodecUtils key value is negative;
        // otherwise the call does nothing. Arguments of the wrong type throw ClassCastException.
        if (CodecUtils.getKeyValue() < 0) {
            ((ViewPager) view).setAdapter((PagerAdapter) adapter);
        }
    }

    public static String emptyIfNegativeCompat() {
        // Returns an empty string for a negative result and null for zero or above.
        if (androidx.core.view.animation.______________________________._______________________________604() < 0) {
            return "";
        } else {
            return null;
        }
    }

    public static String emptyIfNegative() {
        // Same rule as emptyIfNegativeCompat, but decided by a different external call.
        if (okhttp3.______________________________._______________________________2487() < 0) {
            return "";
        } else {
            return null;
        }
    }

    public static String getSearchArtistUrlTag() {
        // Zero counts as not positive, so both zero and negative results return null.
        if (____________________________________________________________._______________________________1956() > 0) {
            return " m:getSearchArtistByKeyUrl";
        }
        return null;
    }

    public static int getXorKey() {
        // Mixes a constant with an external static field; the key changes whenever that field
        // does.
        return 0x68 ^ com.lordaren.fireeye.crash.export.eup.jni.____________________________________________________________._______________________________297;
    }

    /**
     * Example: key 0x10 with a data value of 0x51 gives 0x41, 'A'. The range start to start +
     * length - 1 must lie inside data.
     */
    public static String decodeShortArray(short[] data, int start, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (key ^ data[start + i]);
        }
        return new String(result);
    }

    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static String decodeHexXor(String s) {
        int index = 0;
        String alpha = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            alpha = alpha + Integer.toHexString(i);
            keyStr = keyStr + ((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        for (int i2 = 0; i2 < s.length(); i2 += 2) {
            // Two hex characters make one byte, high nibble first; an input of odd length throws
            // StringIndexOutOfBoundsException.
            baos.write(alpha.indexOf(s.charAt(i2)) << 4 | alpha.indexOf(s.charAt(i2 + 1)));
        }
        byte[] bytes = baos.toByteArray();
        int byteLen = bytes.length;
        int keyLen = keyStr.length();
        while (byteLen > 0) {
            bytes[-1] ^= keyStr.charAt(-1 % keyLen);
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }
}
