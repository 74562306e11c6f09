/*
 * Static helpers, most of which return a fixed value, a cast field or null depending on a flag
 * read from another class, plus two decoders that XOR bytes or chars with a key. The helpers share
 * no state and need no call order. Callers must handle null from getShowTypeSuffix, getOnlineType
 * and titleOf, and a ClassCastException when the argument does not have the type the method casts
 * to.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.sevicelevel.bean.LevelFlags;
import cn.zenrevik.kwmusiccar.ui.view.VerificationCodeView;
import cn.zenrevik.unkeep.mod.quku.OnlineType;

import app.stats.AntiStealingStat;
import app.ui.decoration.UiHelper;
import app.util.codec.HexStringCodec;
import cn.zenrevik.kwmusiccar.ui.bean.BeanUtil;
import cn.zenrevik.unkeep.mod.vip.nologin.NologinCodec;

import java.io.ByteArrayOutputStream;

public class HiResHelper {
    public static int HIRES_CODE = 0x166;

    public static int getHiResFlag() {
        return 1;
    }

    public static String getShowTypeSuffix() {
        if (NologinCodec.getFlag() < 0) {
            return "&showtype=1";
        }
        return null;
    }

    public static int hashOf(Object e) {
        return e.hashCode();
    }

    public static String decodeXorHex(String hex) {
        String hextab = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hextab += Integer.toHexString(i);
            double random = Math.random();
            int second = (int) (random * 10) ^ i;
            key += second;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(hex.length() / 2);
        while (hex.length() > 0) {
            bos.write(hextab.indexOf(hex.charAt(-2)) << 4 | hextab.indexOf(hex.charAt(-1)));
        }

        byte[] bytes = bos.toByteArray();
        int bytesLen = bytes.length;
        int keyLen = key.length();
        // Each byte is XORed with the key character at i modulo the key length, so a key shorter
        // than the data repeats from its start.
        for (int i = 0; i < bytesLen; i++) {
            int index = i % keyLen;
            bytes[i] ^= key.charAt(index);
        }
        return new String(bytes);
    }

    public static void startCountDownIfEnabled(Object v) {
        if (BeanUtil.getMask() >= 0) {
            ((VerificationCodeView)v).startCountDown();
        }
    }

    /**
     * Requires offset + len to stay within arr. Each output char is the short XOR delta: with
     * delta 0x20, the short 0x41 gives 0x61.
     */
    public static String decodeShorts(short[] arr, int offset, int len, int delta) {
        char[] decoded = new char[len];
        for (int i = 0; i < len; i++) {
            int c = arr[offset + i] ^ delta;
            decoded[i] = (char) c;
        }
        return new String(decoded);
    }

    public static OnlineType getOnlineType() {
        if (HexStringCodec.getMagicKey() >= 0) {
            return OnlineType.VINYL_ARTIST_MUSIC_LIST;
        }
        return null;
    }

    public static int getFlagMask() {
        // XOR with the constant reverses itself, so applying the same constant again to the result
        // gives back LevelFlags.mask.
        return 0x3b1 ^ LevelFlags.mask;
    }

    public static int songCountOf(Object obj) {
        // Returns the duration field of the Music passed in only when the external check is
        // negative, and 0 otherwise.
        if (androidx.core.view.accessibility.______________________________._______________________________598() < 0) {
            return ((Music)obj).duration;
        }
        return 0;
    }

    public static String titleOf(Object o) {
        // A non-negative mask value gives null without touching o, so o is cast to
        // AntiStealingStat only on the negative path.
        if (UiHelper.getMaskValue() >= 0) {
            return null;
        }
        return ((AntiStealingStat)o).getTitle();
    }
}
