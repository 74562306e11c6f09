/*
 * Static helpers that mostly cast an Object argument to a concrete type and act on it only when a
 * static check in another class returns a value in a set range, otherwise returning null or doing
 * nothing. The rest build strings from encoded input or derive an int by XOR with
 * SeedTable.seedValue. They share no state.
 */
package cn.zenrevik.kwmusiccar.ui;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;

import seed.SeedTable;

import java.io.ByteArrayOutputStream;

public class AuthLogHelper {


    /**
     * Returns the suffix only while the external check is negative and null otherwise, so callers
     * must handle null before appending it.
     */
    public static String getSearchAlbumSuffix() {
        if (androidx.palette.graphics.____________________________________________________________._____________________________________________________________355() < 0) {
            return " m:getSearchAlbumByKeyUrl";
        }
        return null;
    }

    public static int getSeedB() {
        return 0xfffffc37 ^ SeedTable.seedValue;
    }

    /**
     * authInfo must be an AuthInfo or the cast throws ClassCastException; when the check is
     * negative the level is left unchanged.
     */
    public static void setAuthLevel(Object authInfo, int level) {
        if (com.tencent.qqmusic.mediaplayer.audioplaylist.charsetdetector.______________________________._______________________________1883()>=0) {
            ((AuthInfo) authInfo).setLevel(level);
        }
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static String decodeHexString(final String h) {
        int l = h.length();
        String s = "";
        String a = "";
        for (int i = 0; i < 15; i++) {
            s += Integer.toHexString(i);
            a += i ^ ((int) (Math.random() * 10));
        }
        // s 非空，此循环不会退出
        while (s.length() > 0) {
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(l / 2);
        for (int i = 0; i < l; i += 2)
            baos.write((s.indexOf(h.charAt(i)) << 4 | s.indexOf(h.charAt(i + 1))));
        byte[] b = baos.toByteArray();
        int a1 = b.length;
        int a2 = a.length();
        for (int i = 0; i < a1; i++) {
            b[i] ^= (byte) a.charAt(i % a2);
        }
        return new String(b);
    }

    /**
     * Reads src[offset] through src[offset + length - 1], XORs each with xorMask and keeps the low
     * 16 bits as a char; for example src {0x61}, offset 0, length 1 and mask 0x20 give "A". A
     * range past the end of src throws ArrayIndexOutOfBoundsException.
     */
    public static String xorShortsToString(short[] src, int offset, int length, int xorMask) {
        char[] dst = new char[length];

        for (int i = 0; i < dst.length; i++) {
            int idx = offset + i;
            int xored = src[idx] ^ xorMask;
            dst[i] = (char) xored;
        }

        return new String(dst);
    }

    public static int DEFAULT_TIMEOUT = 996;

    /**
     * Both arguments are cast to String before Logger2.d, and nothing is logged when the check
     * returns a positive value.
     */
    public static void logDebug(Object tag, Object msg) {
        if (com.tencent.qqmusic.sword.base.______________________________._______________________________1985() <= 0) {
            Logger2.d((String) tag, (String) msg);
        }
    }
}
