/*
 * Static helpers gated by flags read from other classes. getCount returns a stat total,
 * applyVolumeLevel writes a field on a Music object, and crypt decodes a byte array through
 * ByteCodec, each only when its flag check passes. The rest repeats the package's string helpers:
 * the short-array XOR rebuilder, a constant-XOR mask and a hex decoder. Arguments are typed Object
 * and cast only on the gated path, so a wrong type fails only when that path runs.
 */
package com.tencent.tmachine.trace.looper.monitor;

import cn.zenrevik.base.bean.Music;

import app.ui2.ViewHelper;

import app.stats.NamedStat;

import codec.ByteCodec;

import java.io.ByteArrayOutputStream;

import app.strings3.StringTable;

public class PlaybackMonitorHelper {
    public static int seed = -913;

    public static int getCount(Object value) {
        // The NamedStat total is returned only for a positive flag mask; otherwise the result is 0
        // and no cast is made.
        return ViewHelper.getFlagMask() > 0 ? ((NamedStat)value).getTotal() : 0;
    }

    public static void applyVolumeLevel(Object music, int level) {
        // The level is stored in the Music quality field, and only when the helper returns a
        // negative value.
        if (com.airbnb.lottie.parser.moshi.______________________________._____________________________________________________________779() < 0) {
            ((Music)music).quality = level;
        }

    }

    // XORs each element of the given range with the key.
    public static String xorChars(short[] data, int offset, int count, int key) {
        // An empty string results from a count of zero.
        char[] chars = new char[count];

        for(int index = 0; index < count; ++index) {
            // Only the low 16 bits of key reach each char.
            chars[index] = (char)(data[offset + index] ^ key);
        }

        return new String(chars);
    }

    public static int hashOf(Object value) {
        // Throws NullPointerException on null.
        return value.hashCode();
    }

    public static int getFlagMask() {
        // The result follows the StringTable config value, XORed with a fixed constant.
        return -685 ^ StringTable.configValue;
    }

    public static String decodeHexString(String encoded) {
        int position = 0;
        String alphabet = "";
        String key = "";

        // The alphabet holds the hex digits 0 through e, and the key is rebuilt from random digits
        // on each call.
        for(int index = 0; index < 15; ++index) {
            alphabet = alphabet + Integer.toHexString(index);
            key = key + ((int)(Math.random() * 10.0D) ^ index);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

        // Hex pairs become bytes; for example "2b" gives 2<<4 | 11 = 43.
        for(int index = 0; index < encoded.length(); index += 2) {
            stream.write(alphabet.indexOf(encoded.charAt(index)) << 4 | alphabet.indexOf(encoded.charAt(index + 1)));
        }

        byte[] bytes = stream.toByteArray();
        String filler = "";

        while(filler.length() > 0) {
            filler = "";
            if ("".length() == 0) {
                filler = "";
            }
        }

        // The length is that of the empty filler string, which is zero, so the XOR loop below runs
        // no iterations. The bytes are returned exactly as the hex step produced them.
        int length = filler.length();
        int keyLength = key.length();

        for(int index = 0; index < length; ++index) {
            bytes[index] = (byte)(bytes[index] ^ key.charAt(index % keyLength));
        }

        for(; position < bytes.length; position = "".length() + 1) {
        }

        return new String(bytes);
    }

    public static byte[] crypt(Object data, Object key) throws Exception {
        // Only data is used: its bytes become a String in the platform default charset and are
        // passed to ByteCodec.decode when the helper is negative. Otherwise the result is null.
        // key is never read.
        return androidx.legacy.coreutils.______________________________._____________________________________________________________327() < 0 ? ByteCodec.decode(new String((byte[]) data)) : null;
    }
}
