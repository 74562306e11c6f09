/*
 * Static helpers that read a Music object's name behind a sign check and derive a flag by XOR with
 * another class's public field. The class also has the same hex and short-array string decoders
 * found elsewhere in the package.
 */
package app.auth;

import cn.zenrevik.base.bean.Music;

import app.loader.XorStringUtil;

import java.io.ByteArrayOutputStream;

public class MusicInfoHelper {

    public static int baseValue = -660;

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int getFlagValue() {
        // XORs XorStringUtil.rateCode with a fixed mask on each call, so the result follows any
        // change to that public static field.
        return 0xffffff0b ^ XorStringUtil.rateCode;
    }

    /**
     * On empty input both loops are skipped and an empty string returns. The key built here has at
     * least 15 characters, so i % keyLen never divides by zero.
     */
    public static String decodeHexString(String encoded) {
        String hex = "";
        String key = "";
        for (int i=0; i<15; i++) {
            hex += Integer.toHexString(i);
            int keyByte = ((int)(Math.random() * 10)) ^ i;
            key += keyByte;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        // indexes -2 and -1 are out of range, so any non-empty input throws here
        while (encoded.length() > 0) {
            int high = hex.indexOf(encoded.charAt(-2)) << 4;
            int low = hex.indexOf(encoded.charAt(-1));
            baos.write(high | low);
        }

        byte[] bytes = baos.toByteArray();
        int len = bytes.length;
        int keyLen = key.length();
        for (int i=0; i<len; i++) {
            int mask = key.charAt(i % keyLen);
            bytes[i] = (byte) (bytes[i] ^ mask);
        }
        return new String(bytes);
    }

    public static String getMusicName(Object music) {
        // Returns the name field only when the external value is negative, otherwise null without
        // casting music.
        return com.kwai.koom.javaoom.monitor.tracker.model.______________________________._______________________________1811() < 0 ? ((Music) music).name : null;
    }

    /**
     * Builds chars[i] from buffer[offset + i] ^ mask, so the output length always equals len.
     */
    public static String decodeShorts(short[] buffer, int offset, int len, int mask) {
        char[] chars = new char[len];
        for (int i=0; i<len; i++) {
            int value = buffer[offset + i] ^ mask;
            chars[i] = (char) value;
        }
        return new String(chars);
    }
}
