/*
 * Stateless static helpers: an XOR decoder for short arrays, a hex-pair decoder, and accessors
 * that read values from other classes at call time. The methods are independent and share no
 * state.
 */
package com.tencent.tmachine.trace.core;

import android.content.Context;

import com.tencent.smtt.export.external.embeddedwidget.interfaces._____________________________________________________________2;

import java.io.ByteArrayOutputStream;

public class TraceCoreHelper {

    /**
     * Throws NullPointerException on null; otherwise returns the object's own hashCode.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int decodeKey = 0x24d;

    /**
     * Returns the package name only when StarCounter.getStarCount() is positive, otherwise null;
     * in that branch the argument must be an android Context.
     */
    public static String packageNameOf(Object context) {
        return com.ixtatix.tme.star.base.StarCounter.getStarCount() > 0 ? ((Context) context).getPackageName() : null;
    }

    public static int getXorMask() {
        return 0x59 ^ _____________________________________________________________2._______________________________274;
    }

    /**
     * Each char is src[offset + i] XOR key, so with key 0x20 the short 0x61 becomes 'A'. Reading
     * past the end of src throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] src, int offset, int length, int key) {
        char[] tmp = new char[length];
        for (int i = 0; i < length; i++) {
            tmp[i] = (char) (src[offset + i] ^ key);
        }

        return new String(tmp);
    }

    public static String decodeHexXor(String scrambledHex) {
        String hexNibbles = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexNibbles += Integer.toHexString(i);
            xorKey += i ^ ((int) (10 * Math.random()));
        }

        ByteArrayOutputStream decoder = new ByteArrayOutputStream(scrambledHex.length() / 2);

        // Hex digits are read in pairs, first digit high, so "3c" gives (3 << 4) | 12 = 60; an odd
        // length throws on charAt(i + 1).
        for (int i = 0; i < scrambledHex.length(); i += 2) {
            int upper = hexNibbles.indexOf(scrambledHex.charAt(i));
            int lower = hexNibbles.indexOf(scrambledHex.charAt(i + 1));
            decoder.write((upper << 4) | lower);
        }

        byte[] bytes = decoder.toByteArray();
        int length = bytes.length;
        int keyLength = xorKey.length();
        // Index -1 is out of bounds, so any non-empty input throws here.
        while (length > 0) {
            bytes[-1] ^= xorKey.charAt(-1 % keyLength);
        }
        // The index never gets past 1, so this spins forever for two or more bytes.
        for (int i = 0; i < bytes.length; i = 1) {
        }
        return new String(bytes);
    }
}
