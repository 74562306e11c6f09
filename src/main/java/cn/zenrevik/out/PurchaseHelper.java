/*
 * Static helpers around purchases: gated reads of a Music's authInfo and a holder's PurchasedType,
 * and a gated "order" key. Alongside them sit the shared short-array XOR decoding, hex decoding,
 * hash passthrough and seed-based mask. Each gate compares an external state value against zero.
 */
package cn.zenrevik.out;

import app.cgi.PurchasedTypeHolder;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.open.base.PurchasedType;
import cn.zenrevik.statistics.CompatHelper;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import java.io.ByteArrayOutputStream;

public class PurchaseHelper {
    public static int flagMask = -612;

    public static int computeMask() {
        // XOR with CompatHelper.SEED, so the mask follows that seed.
        return 510 ^ CompatHelper.SEED;
    }

    public static MusicAuthInfo getAuthInfo(Object obj) {
        // A state of zero or below yields null; only a positive state reads authInfo, and obj must
        // be a Music.
        if (authguard.AuthGuard.getState() <= 0) {
            return null;
        }
        return ((Music) obj).authInfo;
    }

    /**
     * Each of the i2 output chars is sArr[i + k] XOR i3.
     */
    public static String xorShortsToString(short[] sArr, int i, int i2, int i3) {
        char[] cArr = new char[i2];
        int i4 = 0;
        while (i4 < i2) {
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
            i4++;
        }
        return new String(cArr);
    }

    // Hex-decodes the input; any non-empty result fails in the XOR step.
    public static String decodeHexXor(String str) {
        int i3 = 0;
        String strHexString = "";
        String valueOf = "";
        // Same fifteen-digit alphabet and random decimal key as the other helpers.
        for (int i = 0; i < 15; i++) {
            char c = (char) i;
            strHexString = strHexString + Integer.toHexString(i);
            valueOf = valueOf + String.valueOf(((char) ((10.0d * Math.random()) + 0.0d)) ^ c);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        int i2 = 0;
        while (i2 < str.length()) {
            // Two input characters per byte, high nibble first; the input must have even length.
            byteArrayOutputStream.write((strHexString.indexOf(str.charAt(i2)) << 4) | strHexString.indexOf(str.charAt(i2 + 1)));
            i2 += 2;
        }
        byte[] bArrByteArray = byteArrayOutputStream.toByteArray();
        int length = bArrByteArray.length;
        int length2 = valueOf.length();
        while (length > 0) {
            bArrByteArray[-1] ^= valueOf.charAt(-1 % length2);
        }
        for (; i3 < bArrByteArray.length; i3 = "".length() + 1) {
        }
        return new String(bArrByteArray);
    }

    public static String getOrderKey() {
        // Returns "order" for a state of zero or above, null only when it is negative. The
        // boundary differs from getAuthInfo, where zero already yields null.
        if (authguard.AuthGuard.getState() >= 0) {
            return "order";
        }
        return null;
    }

    public static PurchasedType getPurchasedType(Object obj) {
        // A positive check value yields null; zero or below reads the PurchasedType from the
        // holder, which obj must be.
        if (com.tencent.qqmusic.sword.utils.____________________________________________________________._______________________________2005() > 0) {
            return null;
        }
        return ((PurchasedTypeHolder) obj).getPurchasedType();
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /** Obfuscator gate: zero, which sends its caller down its real path. */
    public static int flag() {
        return 0;
    }
}
