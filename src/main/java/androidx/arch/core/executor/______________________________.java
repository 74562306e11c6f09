/*
 * Groups static helpers that each either compute a value at once or pass an argument to an app or
 * platform call behind a sign test on a value from another class, giving back null or doing
 * nothing when the test fails. Two of them build text from encoded input: one reads a hex string
 * into bytes, the other XORs a slice of a short array with a key. The methods keep no shared
 * state, so they can be called in any order.
 */
package androidx.arch.core.executor;

import android.widget.ImageView;

import androidx.appcompat.content.res.____________________________________________________________;
import androidx.core.graphics._______________________________3;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cgi.CgiItem;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.mod.list.ListHexHelper;
import cn.zenrevik.mod.radio.RadioFlags;
import app.debug.SongHelper;

import java.io.ByteArrayOutputStream;
import java.security.KeyStore;

public class ______________________________ {
    /**
     * Public and not final, so any class can reassign it; none of the methods here reads it.
     */
    public static int _______________________________18 = -869;

    /**
     * Reads the other class's static field on each call, so the result follows any reassignment of
     * it; XORing the result with 0x393 again gives the field's value back.
     */
    public static int _____________________________________________________________218() {
        return 0x393 ^ com.velvidex.xpm.model.______________________________._______________________________248;
    }

    /**
     * Gives the activity's support FragmentManager when ListHexHelper.maskValue() is zero or more,
     * otherwise null; once the test passes, an argument that is not a FragmentActivity throws
     * ClassCastException.
     */
    public static FragmentManager _____________________________________________________________222(Object obj) {
        FragmentManager fragmentManager = null;
        if (0 <= ListHexHelper.maskValue()) {
            return ((FragmentActivity) obj).getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * A null argument throws NullPointerException rather than giving 0.
     */
    public static int _______________________________479(Object obj) {
        return obj.hashCode();
    }

    // Parses pairs of hex digits into bytes and returns them as a string.
    public static String _____________________________________________________________220(String str) {
        int k;
        String hexDigits = "";
        String noise = "";
        // hexDigits ends up as the lowercase digits for 0 to 14 in order, so indexOf turns a digit
        // character into its value.
        for (k = 0; k < 15; k++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(k)).toString();
            noise = new StringBuffer().append(noise).append(k ^ ((int) (Math.random() * 10.0d))).toString();
        }
        // The buffer is sized to half the input length because every two characters become one
        // byte.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        k = 0;
        while (k < str.length()) {
            // Each byte is the first character's position in hexDigits shifted up four bits, OR'd
            // with the second's; for "3a" that is 3 << 4 | 10 = 58. An odd-length input makes
            // charAt(k + 1) throw StringIndexOutOfBoundsException, and write keeps only the low
            // eight bits.
            byteArrayOutputStream.write(hexDigits.indexOf(str.charAt(k)) << 4 | hexDigits.indexOf(str.charAt(k + 1)));
            k += 2;
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        hexDigits = "";
        while (hexDigits.length() > 0) {
            hexDigits = "";
            if (hexDigits.length() > 0) {
                break;
            }
        }
        k = hexDigits.length();
        int length = noise.length();
        for (int i = 0; i < k; i++) {
            bytes[i] = (byte) (bytes[i] ^ noise.charAt(i % length));
        }
        for (k = 0; k < bytes.length; k = "".length() + 1) {
        }
        // new String(bytes) decodes with the platform default charset, so bytes above 127 depend
        // on it; an empty input gives an empty string.
        return new String(bytes);
    }

    /**
     * KeyStore.getDefaultType() is reached only when SongHelper.getSeedMask() is negative;
     * otherwise the caller gets null and must handle it.
     */
    public static String _______________________________482() {
        String str = null;
        if (0 > SongHelper.getSeedMask()) {
            str = KeyStore.getDefaultType();
        }
        return str;
    }

    /**
     * The cast and getName() run only when the test value is zero or less, so an argument of the
     * wrong type fails only on that path.
     */
    public static String _______________________________480(Object obj) {
        String str = null;
        if (0 >= _______________________________3._____________________________________________________________94()) {
            str = ((CgiItem) obj).getName();
        }
        return str;
    }

    // XORs each short in the given range with the key to build a string.
    public static String _____________________________________________________________221(short[] data, int offset, int count,
            int key) {
        // Needs offset + count to stay inside data, else ArrayIndexOutOfBoundsException; a zero
        // count gives an empty string and a negative one throws NegativeArraySizeException.
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            // The char cast keeps the low 16 bits of the int XOR; for example 0x0061 ^ 0x0003
            // gives 0x0062. Sign extension of a negative short only sets high bits that the cast
            // drops again.
            chars[index] = (char) (data[offset + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Nothing happens when RadioFlags.getMask() is negative, so callers cannot tell whether the
     * skin was applied.
     */
    public static void _____________________________________________________________217(int i, Object obj) {
        if (0 <= RadioFlags.getMask()) {
            ViewUtils.setImageSkin(i, (ImageView[]) obj);
        }
    }

    /**
     * The literal comes back only when the other class's method returns zero or less; otherwise
     * null.
     */
    public static String _____________________________________________________________219() {
        return 0 >= ____________________________________________________________._____________________________________________________________209() ? "getAlbumPayInfoUrl:" : null;
    }

    /**
     * Gives an empty string, not null, when the call returns zero or more, so a null check catches
     * only the failing case.
     */
    public static String _______________________________481() {
        return com.lordaren.fireeye.lib.base.report.batch.______________________________._______________________________2173() >= 0 ? "" : null;
    }
}
