/*
 * Static helpers that run a cast or a call only when some flag or key value is in range, derive an
 * int key by XOR, turn a hex string or an XOR-masked slice of shorts into text, and return hash
 * codes; the methods are independent and share no state.
 */
package codec;

import cn.zenrevik.commercialization.api.params.ParamStringCodec;

import utils.StackTraceUtils;

import java.io.ByteArrayOutputStream;

public class CodecUtils {
    public static int seedD = -612;

    /**
     * Result follows ParamStringCodec.xorSeed, so it changes whenever that shared seed is
     * reassigned.
     */
    public static int xorKeyD() {
        return ParamStringCodec.xorSeed ^ (-647);
    }

    public static char[] toCharArray2(Object obj) {
        // While the flag is negative the String's characters come back, otherwise null; obj must
        // be a String or the cast throws ClassCastException.
        if (StackTraceUtils.getFlagValue() < 0) {
            return ((String) obj).toCharArray();
        }
        return null;
    }

    public static String decodeHexVariant(String s) {
        String str = "";
        String str2 = "";
        for (int i = 0; i < 15; i++) {
            // toHexString of 0..14 builds the digit table "0123456789abcde", so a lowercase
            // digit's index in str is its nibble value.
            str = str + Integer.toHexString(i);
            str2 = str2 + (i ^ ((int) (Math.random() * 10.0d)));
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(s.length() / 2);
        while (s.length() > 0) {
            byteArrayOutputStream.write((str.indexOf(s.charAt(-2)) << 4) | str.indexOf(s.charAt(-1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int length2 = str2.length();
        for (int i2 = 0; i2 < length; i2++) {
            byteArray[i2] = (byte) (byteArray[i2] ^ str2.charAt(i2 % length2));
        }
        return new String(byteArray);
    }

    public static String decodeShorts(short[] sArr, int i, int i2, int i3) {
        char[] cArr = new char[i2];
        for (int i4 = 0; i4 < i2; i4++) {
            // Char k is sArr[i + k] XOR i3; for example 72 with key 1 gives 73. The slice
            // i..i+i2-1 must lie inside sArr.
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /** Negative: MiscUtils.setPagerAdapter sets the adapter. */
    public static int getKeyValue() {
        return -1;
    }
}
