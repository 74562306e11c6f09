/*
 * Stateless static helpers: two XOR string decoders and accessors whose result depends on a value
 * read from another class at call time. No method calls another, so no call order matters.
 */
package com.tencent.tmachine.trace.core;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;

import java.io.ByteArrayOutputStream;

public class SwordTraceHelper {

    /**
     * Lowercases only when HomeRecommendFlags.getFlag() is positive, otherwise returns null; in
     * that branch the argument must be a non-null String.
     */
    public static String lowerCaseOf(Object value) {
        return cn.zenrevik.kwmusiccar.ui.homerecommend.HomeRecommendFlags.getFlag() > 0 ? ((String) value).toLowerCase() : null;
    }

    public static int getSeedMask() {
        return 0xfffffd35 ^ com.tencent.smtt.utils.a.______________________________._______________________________279;
    }

    public static int xorMask = -59;

    /**
     * Each char is src[offset + i] XOR key, kept to 16 bits, so src {0x41} with key 1 gives "@".
     * offset + length must stay within src.
     */
    public static String decodeShortRange(short[] src, int offset, int length, int key) {
        char[] tmp = new char[length];
        for (int i = 0; i < length; i++) {
            tmp[i] = (char) (src[offset + i] ^ key);
        }

        return new String(tmp);
    }

    public static String decodeHexString(String scrambledHex) {
        String hexNibbles = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexNibbles += Integer.toHexString(i);
            xorKey += i ^ ((int) (10 * Math.random()));
        }

        ByteArrayOutputStream decoder = new ByteArrayOutputStream(scrambledHex.length() / 2);

        // Two characters make one byte, the first as the high nibble, so "1a" gives (1 << 4) | 10
        // = 26; an odd-length input throws at charAt(i + 1).
        for (int i = 0; i < scrambledHex.length(); i += 2) {
            int upper = hexNibbles.indexOf(scrambledHex.charAt(i));
            int lower = hexNibbles.indexOf(scrambledHex.charAt(i + 1));
            decoder.write((upper << 4) | lower);
        }

        byte[] bytes = decoder.toByteArray();
        int keyLength = xorKey.length();
        for (int i = 0, l = bytes.length; i < l; i++) {
            bytes[i] ^= xorKey.charAt(i % keyLength);
        }
        // The index never gets past 1, so this spins forever for two or more bytes.
        for (int i = 0; i < bytes.length; i = 1) {
        }
        return new String(bytes);
    }

    /**
     * Calls SwordProxy.proxyMoreArgs only when HexXorCodec.getMagicKey() is zero or less,
     * otherwise returns null; moreArgs must be an Object[].
     */
    public static SwordProxyResult proxyInvoke(Object moreArgs, Object receiver, int key) {
        return com.lordaren.fireeye.lib.base.db.HexXorCodec.getMagicKey() <= 0 ? SwordProxy.proxyMoreArgs((Object[]) moreArgs, receiver, key) : null;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }
}
