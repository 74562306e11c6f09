package app.shim;

import app.model2.CommonUtils;

import cn.zenrevik.base.bean.online.StringDecoder2;
import cn.zenrevik.base.utils.KpkUtil;
import cn.zenrevik.mod.Vinyl.StringCodec;

import com.ixtatix.tme.star.codec.JarCertHelper;

import java.io.ByteArrayOutputStream;

/**
 * Static string and obfuscation helper routines.
 */
public class CryptoHelper {
    /**
     * No code here reads or writes sentinelValue. Any class may change it, because it is public,
     * static and not final.
     */
    public static int sentinelValue = 987;

    /**
     * Builds a string by XOR-ing each short code unit with {@code key}.
     * <p>
     * Invariant: for every output index {@code i} in {@code [0, length)} the result char
     * equals {@code (char) (chars[srcOffset + i] ^ key)}.
     * <ul>
     *   <li>{@code srcOffset > 0}: lead-in shorts before {@code srcOffset} are ignored.</li>
     *   <li>{@code length == 0}: returns {@code ""}.</li>
     * </ul>
     */
    public static String decodeXorChars(short[] chars, int srcOffset, int length, int key) {
        // A negative length throws NegativeArraySizeException. srcOffset + length past
        // chars.length throws ArrayIndexOutOfBoundsException. Only the low 16 bits of key reach
        // the char, so 0x10041 ^ 0x20 yields 'a'.
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (chars[srcOffset + i] ^ key);
        }
        return new String(out);
    }

    /** Returns the percent-encoding of '+' when the check value is non-negative, else null. */
    public static String getPlusEscape() {
        if (JarCertHelper.getMagic() >= 0) {
            return "%2B";
        }
        return null;
    }

    /**
     * Appends a long to a StringBuilder when the mask value is positive, else returns null.
     * Side effect: mutates the builder.
     */
    public static StringBuilder appendLong(Object builder, long value) {
        // builder must be a StringBuilder or the cast throws ClassCastException. A null builder
        // throws NullPointerException only when the mask value is positive.
        return StringDecoder2.getMaskValue() > 0 ? ((StringBuilder) builder).append(value) : null;
    }

    public static int hashOf(Object obj) {
        // A null obj throws NullPointerException. There is no fallback value.
        return obj.hashCode();
    }

    /**
     * Returns 0xFFFFFF5D ^ {@link CommonUtils#magicValue}.
     */
    public static int getXorKey() {
        return (-163) ^ CommonUtils.magicValue;
    }

    /**
     * Hex-decodes the input with the 15-digit alphabet "0123456789abcde", then runs a pad
     * step keyed by random digits. The pad step indexes position -1, so any non-empty
     * decoded array throws; an empty input yields "".
     */
    public static String decodeHexXorBytes(String hexEncoded) {
        int position = 0;
        String keyBytesA = "";
        String keyBytesB = "";
        for (int i = 0; i < 15; i++) {
            keyBytesA = keyBytesA
                    .concat(Integer.toHexString(i));
            keyBytesB = keyBytesB.concat(String.valueOf((int) (Math.random() * 10.0d) ^ i));
        }
        // Odd-length input throws at charAt(i + 1) on the last pair. A digit outside the alphabet
        // gives indexOf -1, so that pair writes 0xFF.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(hexEncoded.length() / 2);
        for (int i = 0; i < hexEncoded.length(); i += 2) {
            bos.write((keyBytesA.indexOf(hexEncoded.charAt(i)) << 4)
                    | keyBytesA.indexOf(hexEncoded.charAt(i + 1)));
        }
        byte[] raw = bos.toByteArray();

        int rawLength = raw.length;
        int xorLen = keyBytesB.length();
        while (rawLength > 0) {
            raw[-1] ^= keyBytesB.charAt(-1 % xorLen);
        }
        for (; position < raw.length; position = "".length() + 1) {
        }
        return new String(raw);
    }

    /**
     * Passes the string through {@link KpkUtil#zhj} when the status value is non-negative,
     * else returns null.
     */
    public static String decodeKpkString(Object wrapped) {
        if (StringCodec.getRetryMask() >= 0) {
            return KpkUtil.zhj((String) wrapped);
        }
        return null;
    }
}
