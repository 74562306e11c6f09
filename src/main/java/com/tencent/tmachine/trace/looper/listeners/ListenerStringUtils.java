/*
 * Static helpers that rebuild strings or return values only when a flag read from another class
 * falls in a given range. xorChars turns a short array into a string by XOR with one key. The
 * flag-gated methods return a boolean, a fixed query fragment or a request keyword.
 * decodeHexString turns hex text into bytes and XORs them with a per-call key. No method in this
 * class reads the seed field, and the methods share no state.
 */
package com.tencent.tmachine.trace.looper.listeners;

import cn.zenrevik.base.util.AppInfoUtil;

import app.cgi.AlbumSearchRequest;

import app.config.MiscUtils;

import app.loader.XorStringUtil;

import java.io.ByteArrayOutputStream;

import app.ad.AdHelper;

import cn.zenrevik.service.effect.EffectFlags;

public class ListenerStringUtils {
    public static int seed = -962;

    // XORs each element of the given range with the key.
    public static String xorChars(short[] data, int offset, int count, int key) {
        // The result has exactly count characters, so a count of zero gives an empty string and a
        // negative count throws NegativeArraySizeException.
        char[] chars = new char[count];

        for(int index = 0; index < count; ++index) {
            // Narrowing to char keeps only the low 16 bits of the key; for example 0x0048 ^ 0x0001
            // gives 0x0049. Reading past the end of data throws ArrayIndexOutOfBoundsException.
            chars[index] = (char)(data[offset + index] ^ key);
        }

        return new String(chars);
    }

    public static boolean isAppFlagSet() {
        // The application check runs only when the ad flag is zero or negative; a positive flag
        // returns false without calling it.
        return AdHelper.getFlag() <= 0 ? AppInfoUtil.isApk() : false;
    }

    public static int getFlagMask() {
        // The result tracks the shared rate code, because XOR with the constant flips the same
        // bits every time.
        return 246 ^ XorStringUtil.rateCode;
    }

    public static int hashOf(Object value) {
        // A null argument throws NullPointerException.
        return value.hashCode();
    }

    public static String decodeHexString(String encoded) {
        String alphabet = "";
        String key = "";

        // The alphabet holds fifteen hex digits, 0 to e, so indexOf maps each digit to its nibble
        // value. Each key piece is a random digit from 0 to 9 XORed with the index, so the key
        // differs between calls.
        for(int index = 0; index < 15; ++index) {
            alphabet = alphabet + Integer.toHexString(index);
            key = key + ((int)(Math.random() * 10.0D) ^ index);
        }

        // The buffer starts at one byte for each two input characters.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

        while(encoded.length() > 0) {
            stream.write(alphabet.indexOf(encoded.charAt(-2)) << 4 | alphabet.indexOf(encoded.charAt(-1)));
        }

        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();

        for(int index = 0; index < length; ++index) {
            // The key position wraps by modulo, so byte number keyLength reuses the first key
            // character.
            bytes[index] = (byte)(bytes[index] ^ key.charAt(index % keyLength));
        }

        return new String(bytes);
    }

    public static String getLikeListQuery() {
        // The fixed fragment is returned only when the misc flag mask is negative, and null
        // otherwise.
        return MiscUtils.getFlagMask() < 0 ? "type=get_like_list&f=web" : null;
    }

    public static String extractName(Object value) {
        // The cast to AlbumSearchRequest happens only when the effect flag is zero or less, so an
        // argument of another type throws ClassCastException only on that path.
        return EffectFlags.getFlag() <= 0 ? ((AlbumSearchRequest)value).getKeyword() : null;
    }
}
