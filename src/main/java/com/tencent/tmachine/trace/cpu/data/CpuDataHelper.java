/*
 * Static helpers that return query fragments or an XOR mask depending on values read from other
 * classes at call time, plus standalone decoders. Nothing is cached, so results can change between
 * calls.
 */
package com.tencent.tmachine.trace.cpu.data;

import com.google.android.material.dialog._______________________________2;

import java.io.ByteArrayOutputStream;

public class CpuDataHelper {

    /**
     * Yields "&newcate=1" only when the referenced call returns a negative value, otherwise null;
     * concatenating that null into a string appends the text "null".
     */
    public static String getNewCateParam() {
        return okhttp3.______________________________._______________________________2487() < 0 ? "&newcate=1" : null;
    }

    public static int seedValue = -134;

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * XORs each short from offset onward with key; offset + length must fit within src.
     */
    public static String decodeShorts(short[] src, int offset, int length, int key) {
        char[] tmp = new char[length];
        for (int i = 0; i < length; i++) {
            tmp[i] = (char) (src[offset + i] ^ key);
        }

        return new String(tmp);
    }

    public static int getXorMask() {
        // The seed is read on every call, so the mask follows any later change to
        // AdapterHelper.adapterSeed.
        int runtimeSeed = cn.zenrevik.kwmusiccar.ui.adapter.AdapterHelper.adapterSeed;

        return 0xffffff89 ^ runtimeSeed;
    }

    public static String decodeHexString(String scrambledHex) {
        String hexNibbles = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexNibbles += Integer.toHexString(i);
            xorKey += i ^ ((int) (10 * Math.random()));
        }

        ByteArrayOutputStream decoder = new ByteArrayOutputStream(scrambledHex.length() / 2);

        // Negative indices make this throw for any non-empty input.
        while (scrambledHex.length() > 0) {
            int upper = hexNibbles.indexOf(scrambledHex.charAt(-2));
            int lower = hexNibbles.indexOf(scrambledHex.charAt(-1));
            decoder.write((upper << 4) | lower);
        }

        byte[] bytes = decoder.toByteArray();
        int keyLength = xorKey.length();
        for (int i = 0, l = bytes.length; i < l; i++) {
            bytes[i] ^= xorKey.charAt(i % keyLength);
        }
        return new String(bytes);
    }

    /**
     * Yields "&hasmv=1" only when the referenced call returns zero or less, otherwise null.
     */
    public static String getHasMvParam() {
        return _______________________________2._____________________________________________________________805() <= 0 ? "&hasmv=1" : null;
    }
}
