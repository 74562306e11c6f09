/*
 * Static helpers that gate a skin drawable lookup and a URL parameter on the sign of external
 * flags, plus a char decoder, a hex decoder and a mask over an external seed.
 */
package utils;

import android.graphics.drawable.Drawable;

public class DrawableUtils {
    public static int baseline = 90;

    public static int hashCodeOf(Object o) {
        return o.hashCode();
    }

    /**
     * The drawable is fetched only when the flag is zero or below; otherwise null comes back and
     * skinManager is never cast.
     */
    public static Drawable skinDrawable(Object skinManager, int resId) {
        return com.lordaren.fireeye.crash.crashmodule.jni.JniFlags.value() <= 0
                ? ((cn.zenrevik.mod.skin.SkinManager) skinManager).getDrawable(resId) : null;
    }

    /**
     * Works the same as the other decodeChars helpers: each char is arr[offset + i] XOR xorKey,
     * cut to 16 bits.
     */
    public static String decodeChars(short[] arr, int offset, int len, int xorKey) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (arr[offset + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static int mp3Mask() {
        // Applying the same XOR mask to the result gives back Mp3Flags.seed.
        return 0xfffffc1d ^ com.tencent.qqmusic.mediaplayer.codec.mp3.Mp3Flags.seed;
    }

    public static String fromAndroidParam() {
        // Only a negative masked value yields the parameter; zero or above yields null.
        return cn.zenrevik.changtingkit.api.imp.StringDecodeUtils.maskedValue() < 0 ? "&from=android" : null;
    }

    public static String decodeHexLoop(String hex) {
        // 非空输入在 charAt(-2) 处抛出越界异常；空输入返回空串
        String alpha = "";
        String key = "";
        // alpha maps the hex digits 0 to e to their values; key is built from random digits XOR i,
        // so it changes on every call.
        for (int i = 0; i < 15; i++) {
            alpha += Integer.toHexString(i);
            key += ((int) (Math.random() * 10)) ^ i;
        }
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(hex.length() / 2);
        while (hex.length() > 0) {
            int hi = alpha.indexOf(hex.charAt(-2));
            int lo = alpha.indexOf(hex.charAt(-1));
            baos.write((hi << 4) | lo);
        }
        byte[] src = baos.toByteArray();
        int klen = key.length();
        // The key cycles: byte i uses key.charAt(i % klen), so with klen 17, byte 17 reuses the
        // first key character.
        for (int i = 0; i < src.length; i++) {
            src[i] ^= key.charAt(i % klen);
        }
        return new String(src);
    }

}
