/*
 * Static helpers. Four guarded getters each return a value (a network interface name, the network
 * type name, a track's auth value or a fixed URL prefix) only when an outside check passes, and
 * null otherwise. The rest are a hash helper and two routines that turn encoded data into a
 * String.
 */
package cn.zenrevik.base.log.xlog;

import androidx.activity._______________________________2;

import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.service.kwplayer.PlayerStateHolder;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import java.io.ByteArrayOutputStream;
import java.net.NetworkInterface;

public class XlogHelper {

    /**
     * Public and not final, so any caller can change it at run time.
     */
    public static int LOG_VERSION = 332;

    public static int getConstant() {
        return 0xfffffe23 ^ _______________________________2._______________________________12;
    }

    public static String getNetworkInterfaceName(Object ifObj) {
        // The argument is cast to NetworkInterface only when the check passes. Another type throws
        // ClassCastException, and null throws NullPointerException.
        if (com.lordaren.fireeye.lib.base.protocol.jce.______________________________._______________________________2165() <= 0) {
            return ((NetworkInterface) ifObj).getName();
        }
        return null;
    }

    public static String getNetworkState() {
        if (com.google.android.material.snackbar.______________________________._____________________________________________________________823() <= 0) {
            return NetworkStateUtil.getNetworkTypeName();
        }
        return null;
    }
    /** Xor string join */
    public static String xorShortsToString(short[] data, int offset, int length, int key) {
        char[] buf = new char[length];
        // Each short is XORed with the key and cut to a 16-bit char. For example, 0x43 with key
        // 0x02 gives 0x41, 'A'. It throws ArrayIndexOutOfBoundsException when offset + length is
        // past the end of data, and NegativeArraySizeException when length is negative.
        for (int i = 0; i < length; i++) buf[i] = (char) (data[offset + i] ^ key);
        return new String(buf);
    }

    public static String getMusicAuth(Object musicAuth) {
        if (PlayerStateHolder.getState() < 0) {
            // The argument is cast to MusicAuthInfo only when the player state is negative; in
            // every other state the result is null.
            return ((MusicAuthInfo) musicAuth).getAuthValue();
        }
        return null;
    }

    public static String getMusicUrlPrefix() {
        if (com.bumptech.glide.request.____________________________________________________________._____________________________________________________________786() < 0) {
            // The prefix is returned only when the check is negative; otherwise the result is
            // null.
            return "getArtistMusicUrl:";
        }
        return null;
    }
    public static int hashOf(Object input) {
        // Throws NullPointerException for a null input.
        return input.hashCode();
    }

    /** 16进制解码自带异或解码 */
    public static String hexDecodeXor(String hex) {
        String PASS_HEX = "";
        String PASS_XOR = "";

        for (int i = 0; i < 0xf; i++) {
            PASS_HEX += Integer.toHexString(i);
            PASS_XOR += ( i ^ (int) (Math.random() * 10) );
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        while (hex.length() > 0) {
            baos.write(PASS_HEX.indexOf(hex.charAt(-2)) << 4 | PASS_HEX.indexOf(hex.charAt(-1)));
        }
        byte[] diem = baos.toByteArray();
        int dxm = diem.length, dpm = PASS_XOR.length();
        for (int i = 0; i < dxm; i++) {
            diem[i] ^= PASS_XOR.charAt(i % dpm);
        }
        return new String(diem);
    }
}
