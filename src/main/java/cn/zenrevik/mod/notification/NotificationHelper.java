/*
 * Static helpers that share no state: three of them forward a nickname update, a MusicQuality
 * comparison or a full-screen query only when a check method allows it, and each has a fixed
 * fallback. The others XOR VipSongListFlags.xorValue with 0xf4, decode part of a short array with
 * a mask, pass through hashCode, or parse hex text and XOR it with a random per-call key. None of
 * the methods reads decodeKey.
 */
package cn.zenrevik.mod.notification;

import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglist.VipSongListFlags;
import cn.zenrevik.service.kwplayer.core.video.StringDecoder;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoService;

import java.io.ByteArrayOutputStream;

public class NotificationHelper {

    public static int decodeKey = -560;

    /**
     * 条件满足时调用 UserInfoService.updateNickname。
     */
    public static void updateNicknameForUser(Object service, Object userId, Object nickname) {
        // service must be a UserInfoService and both other arguments must be Strings. Nothing is
        // updated when getMaskedConstant returns zero or less.
        if (StringDecoder.getMaskedConstant() > 0) {
            ((UserInfoService) service).updateNickname((String) userId, (String) nickname);
        }
    }


    /**
     * 条件满足时比较两个音质。
     */
    public static int compareQualities(Object q1, Object q2) {
        // When the check returns more than zero the result is 0, so a 0 result on its own does not
        // show how the two qualities compare.
        if (com.tencent.qqmusic.mediaplayer.codec.ogg.______________________________._______________________________1909() <= 0) {
            return ((MusicQuality) q1).compareWith((MusicQuality) q2);
        }
        return 0;
    }

    /**
     * 条件满足时返回 ScreenUtils.isFullScreen() 的结果。
     */
    public static boolean isFeatureEnabled() {
        // When the check returns more than zero the result is false, whatever the screen state is.
        if (kotlinx.coroutines.internal.______________________________._______________________________2401() <= 0) {
            return ScreenUtils.isFullScreen();
        }
        return false;
    }

    /**
     * 返回 VipSongListFlags.xorValue 与 0xf4 的异或值。
     */
    public static int getMaskValue() {
        // Each set bit of 0xf4 flips the matching bit of xorValue. For example, an xorValue of
        // 0xf4 gives 0.
        return VipSongListFlags.xorValue ^ 0xf4;
    }

    /**
     * 将 short 数组中的部分数据通过异或解码转换为字符串。
     */
    public static String fromXorShorts(short[] data, int offset, int count, int mask) {
        // count sets the length of the result. offset + count must not exceed data.length, or the
        // loop throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(chars);
    }

    /**
     * 计算对象的哈希码（此处直接调用对象的 hashCode）。
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * 将十六进制字符串解析为字节，再与随机数字串异或。
     */
    public static String decodeHexXor(String input) {
        String chars = "";
        String iv = "";
        // chars collects the hex digits for 0 to 14. iv collects, for each i, i XORed with a
        // random digit from 0 to 9.
        for (int i = 0; i < 15; i++) {
            chars = chars + Integer.toHexString(i);
            iv = iv + (i ^ (int) (Math.random() * 10));
        }
        // chars 不为空，此循环不会结束
        while (chars.length() > 0) {
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2) {
            int idxHigh = chars.indexOf(input.charAt(i));
            int idxLow = chars.indexOf(input.charAt(i + 1));
            buffer.write((idxHigh << 4) | idxLow);
        }
        byte[] bytes = buffer.toByteArray();
        int ivLen = iv.length();
        for (int i = 0, len = bytes.length; i < len; i++) {
            // The compound assignment narrows the XOR of a byte and a char back to a byte.
            bytes[i] ^= iv.charAt(i % ivLen);
        }
        return new String(bytes);
    }
}
