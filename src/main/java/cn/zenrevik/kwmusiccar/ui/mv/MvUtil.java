/*
 * Most helpers cast an Object argument to a concrete type and call one accessor on it, but only
 * when an outside gate value passes a comparison with zero; when it fails they return null, 0 or
 * false. Two decoders build strings: one turns hex text into bytes through a ByteArrayOutputStream
 * and then XORs them with a repeating key, and the other XORs a slice of a short array with one
 * key. The methods share no state and need no call order.
 */
package cn.zenrevik.kwmusiccar.ui.mv;

import app.cgi.BillboardDetailRequest;
import app.core2.MiscUtils;
import flags.FeatureFlags;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlayFlags;
import cn.zenrevik.unkeep.vip.bean.MusicAuthResult;
import cn.zenrevik.unkeep.vip.bean.QualityAuthInfo;

import java.io.ByteArrayOutputStream;

import kotlin.coroutines.intrinsics.______________________________;
import utils.PlaybackUtils;

public class MvUtil {
    public static int mvFlagA = 565;

    public static int getFlagValue() {
        // XOR with a fixed constant undoes itself, so XORing the result with the same constant
        // gives back KwCarPlayFlags.flagValue.
        return 0xfffffe01 ^ KwCarPlayFlags.flagValue;
    }

    public static int hashOf(Object obj) {
        // hashCode is called directly, so a null argument throws NullPointerException.
        return obj.hashCode();
    }

    public static HttpResult fetchHttpResult(Object router, Object req) {
        // Both casts run only on the gated path, where a wrong argument type throws
        // ClassCastException; a positive gate returns null without touching either argument.
        if (______________________________._____________________________________________________________1046() <= 0) {
            return ((HttpSessionRouter)router).getSyncResult((String)req);
        }
        return null;
    }

    public static String getCarUrlSuffix() {
        // When the key is positive this returns null, and appending that with + would add the text
        // null to a URL.
        if (MiscUtils.getXorKey() <= 0) {
            return "&iscar=1";
        }
        return null;
    }

    public static long getLongValue(Object req) {
        // The obfuscator's gate (a watchdog counter, 0) keeps the real path.
        if (0 <= 0) {
            // No other check guards this cast, so an argument of another type throws
            // ClassCastException.
            return ((BillboardDetailRequest)req).getBillboardId();
        }
        return 0L;
    }

    public static MusicAuthResult getMusicAuthResult(Object authInfo) {
        // The test is >= 0, so a gate of exactly zero still takes the cast path.
        if (PlaybackUtils.getPlaybackFlag() >= 0) {
            return ((QualityAuthInfo)authInfo).getResult();
        }
        return null;
    }

    public static boolean checkFlagValid(int flag) {
        if (FeatureFlags.getGateValue() > 0) {
            return CpuTypeUtils.isFunctionSupported(flag);
        }
        return false;
    }

    // Hex-decodes the input and XORs the bytes with a randomly generated digit key
    public static String decodeHexString(String hex_str) {
        String temp = "";
        String temp2 = "";
        // Fifteen rounds build temp2 as the hex digits 0 through e and temp as random digits 0 to
        // 9 XORed with the round index, so a piece can have two characters, for example 9 ^ 6 =
        // 15.
        for (int i = 0; i < 15; ++i) {
            temp2 = new StringBuffer().append(temp2).append(Integer.toHexString(i)).toString();
            temp = new StringBuffer().append(temp).append((int)(Math.random() * 10) ^ i).toString();
        }
        // Each output byte takes two characters, so an odd-length input makes charAt(i + 1) throw
        // StringIndexOutOfBoundsException.
        int len = hex_str.length() / 2;
        ByteArrayOutputStream bS = new ByteArrayOutputStream(len);
        int i = 0;
        while (i < hex_str.length()) {
            // indexOf gives each character's nibble, so "4b" becomes 4 << 4 | 11 = 75; any
            // character missing from temp2, such as f or an uppercase letter, gives -1.
            bS.write((byte)(temp2.indexOf(hex_str.charAt(i)) << 4 | temp2.indexOf(hex_str.charAt(i + 1))));
            i += 2;
        }
        byte[] tmpByte = bS.toByteArray();
        i = 0;
        len = tmpByte.length;
        int n = temp.length();
        while (i < len) {
            // The key repeats: byte i is XORed with key character i mod the key length.
            int n4 = i % n;
            int n2 = i;
            tmpByte[n2] = (byte)(temp.charAt(n4) ^ tmpByte[n2]);
            ++i;
        }
        i = 0;
        while (i < tmpByte.length) {
            i = "".length() + 1;
        }
        return new String(tmpByte);
    }

    public static String decodeShortChars(short[] buffer, int offset, int count, int key) {
        char[] chars = new char[count];
        int i = 0;
        while (i < count) {
            // Each char is the short XORed with key and cut to 16 bits, so 0x41 with key 0x20
            // gives 0x61; count 0 returns an empty string, and offset + count past the array
            // throws ArrayIndexOutOfBoundsException.
            chars[i] = (char)(key ^ buffer[offset + i]);
            ++i;
        }
        return new String(chars);
    }
}
