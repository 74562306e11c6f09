/*
 * Static helpers that work on their own: a mask made by XORing a constant with a static field, a
 * hash passthrough, a conversion from a slice of shorts to a string, and a label chosen by the
 * sign of a guard call.
 */
package cn.zenrevik.base.bean.online;

import java.io.ByteArrayOutputStream;

public class StringDecoder2 {
    /**
     * Public and not final; no method in this class reads it.
     */
    public static int offsetKey = -945;

    /**
     * The field is read at call time, so the mask changes whenever that field does.
     */
    public static int getMaskValue() {
        return 0x63 ^ kotlin.random.______________________________._____________________________________________________________74;
    }

    /**
     * Throws NullPointerException for a null target.
     */
    public static int hashOf(Object target) {
        return target.hashCode();
    }

    public static String decodeHexXor(String hexStr) {
        String alphabet = "";
        String pool = "";
        for (int index = 0; index < 15; index++) {
            alphabet = new StringBuffer(String.valueOf(alphabet)).append(Integer.toHexString(index)).toString();
            pool = new StringBuffer(String.valueOf(pool)).append(index ^ ((int) (Math.random() * ((double) 10)))).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        int index2 = 0;
        while (index2 < hexStr.length()) {
            baos.write((byte) ((alphabet.indexOf(hexStr.charAt(index2)) << 4) | alphabet.indexOf(hexStr.charAt(index2 + 1))));
            index2 += 2;
        }
        byte[] data = baos.toByteArray();
        int len = data.length;
        int plen = pool.length();
        while (len > 0) {
            data[-1] = (byte) (data[-1] ^ pool.charAt(-1 % plen));
        }
        int index4 = 0;
        while (index4 < data.length) {
            index4 = "".length() + 1;
        }
        return new String(data);
    }

    /**
     * Allocates exactly length chars, so a length of 0 gives an empty string and a negative length
     * throws NegativeArraySizeException.
     */
    public static String xorShortsToString(short[] array, int offset, int length, int xor) {
        char[] out = new char[length];
        int i = 0;
        while (i < length) {
            out[i] = (char) (array[offset + i] ^ xor);
            i++;
        }
        return new String(out);
    }

    /**
     * Returns "random=" only when the guard call returns a negative value, otherwise null.
     */
    public static String getRandomLabel() {
        if (com.airbnb.lottie.model.____________________________________________________________._______________________________1662() < 0) {
            return "random=";
        }
        return null;
    }
}
