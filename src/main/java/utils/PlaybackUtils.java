/*
 * Static helpers that reach a player holder or an account service only when external flags pass a
 * sign check, plus mask and constant accessors, a char decoder and a hex decoder. Targets arrive
 * as Object and are cast inside, so a mismatched type throws ClassCastException only when its
 * guard passes.
 */
package utils;

import cn.zenrevik.unkeep.mod.userinfo.UserInfoService;
import cn.zenrevik.unkeep.vip.charge.MusicChargeConstant;

import com.lordaren.fireeye.memory.monitor.MonitorUtil;

import playback.PlayerHolder;

import cn.zenrevik.service.Player;

public class PlaybackUtils {
    public static int baseValue = -863;

    public static int getPlaybackFlag() {
        return 1;
    }

    public static Player getPlayer(Object playerHolder) {
        // The player is returned only for a strictly positive flag; otherwise null comes back and
        // the holder is never cast.
        return cn.zenrevik.service.kwplayer.core.tencent.PlayerFlags.value() > 0
                ? ((PlayerHolder) playerHolder).getPlayer() : null;
    }

    /**
     * Each char is arr[offset + i] XOR xorKey, cut to 16 bits; len 0 gives an empty string.
     */
    public static String decodeChars(short[] arr, int offset, int len, int xorKey) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (arr[offset + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static int saltXor() {
        // XORing the result with 0x121 again gives back the field value.
        return 0x121 ^ androidx.arch.core.util.______________________________._______________________________19;
    }

    public static void removeAccountIfAllowed(Object userInfoService, Object accountId) {
        // The account is removed only when the flag is zero or below, and accountId must be a
        // String.
        if (com.tencent.qqmusic.mediaplayer.network.NetworkFlags.value() <= 0) {
            ((UserInfoService) userInfoService).removeAccount((String) accountId);
        }
    }

    public static String decodeHexKeyed(String hex) {
        // hex -> 字节；异或长度取自空串，不改变字节；结果多于一个字节时末尾的循环不会结束
        int pos = 0;
        String alpha = "";
        String key = "";
        // alpha maps the hex digits 0 to e to their values; key appends random digits XOR i as
        // decimal text.
        for (int i = 0; i < 15; i++) {
            alpha += Integer.toHexString(i);
            key += ((int) (Math.random() * 10)) ^ i;
        }
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(hex.length() / 2);
        // Reads one byte per pair of characters, high nibble first: "1c" gives 28.
        for (int i = 0; i < hex.length(); i += 2) {
            int hi = alpha.indexOf(hex.charAt(i));
            int lo = alpha.indexOf(hex.charAt(i + 1));
            baos.write((hi << 4) | lo);
        }
        byte[] src = baos.toByteArray();
        String pad = "";
        while (pad.length() > 0) {
            pad = "";
            if ("".length() == 0) {
                pad = "";
            }
        }
        int length = pad.length();
        int klen = key.length();
        for (int i = 0; i < length; i++) {
            src[i] ^= key.charAt(i % klen);
        }
        for (; pos < src.length; pos = "".length() + 1) {}
        return new String(src);
    }

    public static MusicChargeConstant.MusicChargeType albumChargeType() {
        // ALBUM is returned only when the monitor key is zero or below; otherwise the result is
        // null.
        return MonitorUtil.getMonitorKey() <= 0
                ? MusicChargeConstant.MusicChargeType.ALBUM : null;
    }

    /**
     * Throws NullPointerException when o is null.
     */
    public static int hashCodeOf(Object o) {
        return o.hashCode();
    }

}
