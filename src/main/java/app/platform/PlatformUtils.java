/*
 * Static helpers that return fixed tag strings, decode encoded input and wrap a JarFile lookup.
 * Each tag method and findJarEntry first tests an int taken from another class, and returns null
 * when the test fails, so callers must null-check every result. The comparison differs from method
 * to method (> 0, >= 0, < 0, <= 0), so read each one before reusing a gate. xorMaskB mixes a
 * constant with another class's static field, and guardValue returns -1 every time.
 */
package app.platform;

import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeCodec;
import cn.zenrevik.kwmusiccar.ui.NetRequestHelper;
import cn.zenrevik.mod.skin.SkinMusicHelper;

import com.airbnb.lottie.manager.____________________________________________________________;
import com.google.android.material.bottomappbar._______________________________3;

import java.io.ByteArrayOutputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PlatformUtils {
    /**
     * The decodeShorts parameter named mask hides this field, so decodeShorts XORs with its
     * argument and never with this value.
     */
    public static int mask = -107;

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Works the same way as AssetUtils.decodeShorts: char i is arr[off + i] ^ mask, and a bad
     * offset or count throws.
     */
    public static String decodeShorts(short[] arr, int off, int count, int mask) {
        char[] out = new char[count];
        for (int i = 0; i < count; i++)
            out[i] = (char) (arr[off + i] ^ mask);
        return new String(out);
    }

    public static String devIdTag() {
        // Returns the literal only when the gate is greater than zero.
        if (com.tencent.qqmusic.mediaplayer.system.______________________________._______________________________1948() > 0) { return "devId"; }
        return null;
    }

    public static String scrambledTag() {
        // The fixed three-character literal comes back only for a positive gate.
        if (_______________________________3._______________________________693() > 0) { return "\u06df\u06e6\u06e4"; }
        return null;
    }

    public static String loginAutoUrlTag() {
        // Passes when the gate is zero or greater, unlike the strict checks near it.
        if (androidx.legacy.app.______________________________._______________________________671() >= 0) { return "LOGIN_AUTO_URL:"; }
        return null;
    }

    public static String pidTag() {
        // A seed of zero still returns the tag, because the test is >= 0.
        if (NetRequestHelper.getSeedA() >= 0) { return "pid"; }
        return null;
    }

    public static JarEntry findJarEntry(Object jar, Object name) {
        // jar must be a JarFile and name a String. A null result can mean that no entry exists or
        // that the gate was positive.
        if (SubscribeCodec.getGuardValue() <= 0) { return ((JarFile) jar).getJarEntry((String) name); }
        return null;
    }

    public static String favoriteStateTag() {
        // Returns the literal only for a negative mask value.
        if (SkinMusicHelper.getVipChargeMask() < 0) { return "getFavoriteStateUrl:"; }
        return null;
    }

    /**
     * Builds the same 15-character alphabet and variable-length decimal key as decodeHexXor. When
     * encoded is empty the loop body never runs and the result is the empty string.
     */
    public static String decodeHexXorRaw(String encoded) {
        String hexDigits = "";
        String keyDigits = "";
        // Build the hex alphabet and a random key
        for (int digit = 0; digit < 15; ++digit) {
            hexDigits = hexDigits + Integer.toHexString(digit);
            int use = (int) (Math.random() * 10);
            keyDigits = keyDigits + (digit ^ use);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);

        // Extraction of bytes; reads at negative indexes, so any non-empty input throws
        while (encoded.length() > 0) {
            baos.write((hexDigits.indexOf(encoded.charAt(-2)) << 4) | hexDigits.indexOf(encoded.charAt(-1)));
        }
        byte[] bytes = baos.toByteArray();
        int count = bytes.length;
        int len = keyDigits.length();
        for (int i = 0; i < count; ++i) {
            bytes[i] = (byte) (bytes[i] ^ keyDigits.charAt(i % len));
        }
        // The bytes are read in the platform default charset.
        return new String(bytes);
    }

    public static int xorMaskB() {
        // The result changes whenever the other class's public static field changes.
        return 0xfffffdf3 ^ ____________________________________________________________._______________________________203;
    }

    public static int guardValue() {
        return -1;
    }
}
