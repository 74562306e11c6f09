/*
 * Static helpers that cast untyped arguments to NavDestination or VideoStat and read one value
 * from them, depending on the sign of a guard value. They also turn short arrays into strings and
 * return a masked int. decode passes its text through unchanged.
 */
package cn.zenrevik.base.bean.online;

import androidx.navigation.NavDestination;

import app.stats.VideoStat;

import cn.zenrevik.service.remote.RemoteServiceHolder;

import java.io.ByteArrayOutputStream;

public class ByteDecoder {
    /**
     * Public and not final, so it can be changed from anywhere; no method here reads it.
     */
    public static int offsetKey = 417;

    /**
     * Throws NullPointerException for a null target.
     */
    public static int hashOf(Object target) {
        return target.hashCode();
    }

    /**
     * Each short in the slice is XORed with xor and cut to a char, and offset + length must not
     * exceed the array length. Example: {0x61} with xor 0 gives "a".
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
     * Returns the destination id only while the guard value is zero or more, otherwise 0. A
     * non-NavDestination argument throws ClassCastException.
     */
    public static int getDestinationId(Object navDestination) {
        if (RemoteServiceHolder.getGuardValue() >= 0) {
            return ((NavDestination) navDestination).getId();
        }
        return 0;
    }

    /**
     * Reads the page size only when the guard call returns a negative value, otherwise 0. The
     * argument must be a VideoStat when that branch runs.
     */
    public static int getDataValue(Object videoStat) {
        if (kotlin.coroutines.intrinsics.______________________________._____________________________________________________________1046() < 0) {
            return ((VideoStat) videoStat).getPageSize();
        }
        return 0;
    }

    /** No hidden text is decoded here: the text is returned as given. */
    public static String decode(String text) {
        return text;
    }

    /**
     * XORs a constant with a static field read at call time, so the result follows any change to
     * that field.
     */
    public static int getSeedMask() {
        return 0xfffffce8 ^ com.airbnb.lottie.animation.keyframe.____________________________________________________________._______________________________201;
    }

    public static String decodeHexXor(String hexStr) {
        String alphabet = "";
        String pool = "";
        for (int index = 0; index < 15; index++) {
            alphabet = new StringBuffer(String.valueOf(alphabet)).append(Integer.toHexString(index)).toString();
            pool = new StringBuffer(String.valueOf(pool)).append(index ^ ((int) (Math.random() * ((double) 10)))).toString();
        }
        while (alphabet.length() > 0) {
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
        int index3 = 0;
        while (index3 < len) {
            data[index3] = (byte) (data[index3] ^ pool.charAt(index3 % plen));
            index3++;
        }
        return new String(data);
    }
}
