/*
 * Static helpers that each wrap one small operation: reading a double from a JSONObject, taking a
 * hash code, getting a window's decor view, turning hex pairs into bytes, formatting an int in
 * binary, computing a mask and building a string by XOR from shorts. Three of them run their
 * library call only when a static check on another class passes, and otherwise return 0.0 or null.
 * Arguments typed as Object are cast inside, so a wrong type throws ClassCastException.
 */
package cn.zenrevik.kwmusiccar.ui.bean;

import android.view.View;
import android.view.Window;

import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.HiResHelper;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class BeanUtil {

    /**
     * The key is read only when StringCodec.computeKey() returns zero or less; otherwise the
     * object is never touched and 0.0 comes back.
     */
    public static double optJsonDouble(Object optJSONObject, Object name) {
        if (codec.StringCodec.computeKey() <= 0) {
            return ((JSONObject) optJSONObject).optDouble((String) name);
        }
        return 0.0;
    }

    /**
     * A null entry throws NullPointerException.
     */
    public static int hashOf(Object entry) {
        return entry.hashCode();
    }

    /**
     * Gives null unless the hi-res flag is positive.
     */
    public static View getWindowDecorView(Object object2) {
        if (HiResHelper.getHiResFlag() > 0) {
            return ((Window) object2).getDecorView();
        }
        return null;
    }

    public static String hexToBytes(String s) {
        int index = 0;
        String numCodeHex = "";
        String hexChar = "";
        for (int i = 0; i < 15; i++) {
            numCodeHex = numCodeHex + Integer.toHexString(i);
            hexChar = hexChar + ((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(s.length() / 2);
        // Each pair of characters becomes one byte: the first character's index in numCodeHex
        // shifted left four bits, ORed with the second's index. For example, "1a" gives (1 << 4) |
        // 10 = 26. An odd-length input throws StringIndexOutOfBoundsException on the last
        // character.
        for (int i = 0; i < s.length(); ) {
            int tmp = numCodeHex.indexOf(s.charAt(i)) << 4;
            tmp = tmp | numCodeHex.indexOf(s.charAt(i + 1));
            b.write(tmp);
            i += 2;
        }
        byte[] bytes = b.toByteArray();
        int tester = bytes.length, lenFAT = hexChar.length();
        while (tester > 0) {
            bytes[-1] ^= hexChar.charAt(-1 % lenFAT);
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    /**
     * Gives null unless getFlagMask() is zero or less. For example, 5 becomes "101".
     */
    public static String toBinaryString(int intValues) {
        if (flags.StringCodec.getFlagMask() <= 0) {
            return Integer.toBinaryString(intValues);
        }
        return null;
    }

    /**
     * XORs a fixed constant with a static int held elsewhere, so the result follows any change to
     * that field.
     */
    public static int getMask() {
        return 0xfffffd92
                ^ com.airbnb.lottie.animation.keyframe.____________________________________________________________._______________________________201;
    }

    public static int offset = -687;


    /**
     * The offset parameter shadows the static offset field. Each of length shorts from src[offset]
     * on is XORed with mask and narrowed to a char. For example, src {0x46}, offset 0, length 1,
     * mask 7 gives "A". Indexes past the end of src throw ArrayIndexOutOfBoundsException.
     */
    public static String shortsToXorString(short[] src, int offset, int length, int mask) {
        final char str[] = new char[length];
        int index = 0;
        while (index < length) {
            str[index] = (char) (src[offset + index] ^ mask);
            index++;
        }

        return String.copyValueOf(str);
    }
}
