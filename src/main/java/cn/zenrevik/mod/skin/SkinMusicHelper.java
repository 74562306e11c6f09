/*
 * Static helpers that each check a value from another class before acting. toSkinItem casts to
 * ICustomizer and returns its RouteHelper, and isMusicFlagged casts to Music and reports isHiRes.
 * xorDecodeChars and getVipChargeMask apply XOR to a slice of shorts or to ChargeConfig.mask.
 */
package cn.zenrevik.mod.skin;

import app.charge.HexTextCodec;
import app.customizer.ICustomizer;
import app.lifecycle.RouteHelper;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.hiresmusics.WebViewCodecUtil;
import cn.zenrevik.unkeep.vip.charge.ChargeConfig;

import java.io.ByteArrayOutputStream;

public class SkinMusicHelper {
    /**
     * Returns null when HexTextCodec.getMask() is negative. Otherwise the argument must be an
     * ICustomizer, or the cast throws.
     */
    public static RouteHelper toSkinItem(Object candidate) {
        if (HexTextCodec.getMask() >= 0) return ((ICustomizer) candidate).getRouteHelper();
        return null;
    }

    public static int flag = 0x27F;

    /**
     * Throws NullPointerException for a null argument.
     */
    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Produces length chars, each encrypted[start + i] ^ key. start + length must not exceed the
     * array length.
     */
    public static String xorDecodeChars(short[] encrypted, int start, int length, int key) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (encrypted[start + i] ^ key);
        }
        return new String(decoded);
    }

    /**
     * Returns false whenever the constant is zero or less, regardless of the Music. Otherwise the
     * argument must be a Music.
     */
    public static boolean isMusicFlagged(Object value) {
        if (WebViewCodecUtil.getXorConstant() > 0) return ((Music) value).isHiRes();
        return false;
    }

    /**
     * hexChars holds the lowercase digits 0 to e, and xorKeys holds one random-based number per
     * digit. An empty input skips the pair loop and returns an empty string.
     */
    public static String decodeHexKeyedAlt(String hexIn) {
        String hexChars = "";
        String xorKeys = "";
        for (int i = 0; i < 15; i++) {
            hexChars = hexChars + Integer.toHexString(i);
            xorKeys = xorKeys + (((int) (Math.random() * 10.0d)) ^ i);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(hexIn.length() / 2);
        // Negative indexes: any non-empty input ends here with an exception
        while (hexIn.length() > 0) {
            int hi = hexChars.indexOf(hexIn.charAt(-2));
            int lo = hexChars.indexOf(hexIn.charAt(-1));
            bytes.write((byte) ((hi << 4) | lo));
        }
        byte[] out = bytes.toByteArray();
        int keyLen = xorKeys.length();
        for (int idx = 0; idx < out.length; idx++) {
            out[idx] = (byte) (out[idx] ^ (xorKeys.charAt(idx % keyLen)));
        }
        return new String(out);
    }

    /**
     * 0x292 XORed with ChargeConfig.mask.
     */
    public static int getVipChargeMask() {
        return 0x292 ^ ChargeConfig.mask;
    }
}
