/*
 * Static helpers for views, users and playback in this class share no state. Most of them first
 * test the sign of an external value and then act on, or return, a field of a cast argument, with
 * null, 0L or no action as the fallback. decodeString and decodeShorts follow the same hex-pair
 * and XOR scheme as the other helper classes.
 */
package app.ui2;

import android.view.View;

import androidx.cursoradapter.widget.______________________________;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoService;

import app.core.CarPlayHelper;
import app.mask.MaskHolder;

import utils.PlaybackUtils;

import java.io.ByteArrayOutputStream;

public class ViewHelper {
    public static int keyOffset = -229;

    /**
     * Builds the same kind of random digit key as the other decodeString helpers. An empty input
     * skips the loop below and yields an empty string.
     */
    public static String decodeString(String encrypted) {
        String dialsentence = "";
        String tenpadcharacters = "";
        for (int i = 0; i < 15; i ++) {
            final String number = Integer.toHexString(i);
            dialsentence += number;
            final int shuffleNumber = (int) (Math.random() * 10);
            final String finalPick = (shuffleNumber ^ i) + "";
            tenpadcharacters += finalPick;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream(encrypted.length() / 2);

        // reads before the start of the string, so any non-empty input throws here
        while (encrypted.length() > 0) {
            bytes.write(dialsentence.indexOf(encrypted.charAt(-2)) << 4 | dialsentence.indexOf(encrypted.charAt(-1)));
        }

        byte[] bs = bytes.toByteArray();
        int klen = tenpadcharacters.length();
        byte[] rbox = bs;
        int rlen = rbox.length;

        for (int i = 0; i < rlen; i++) {
            // Cycles through the key characters by i % klen, as the sibling helpers do.
            rbox[i] ^= tenpadcharacters.charAt(i % klen);
        }
        return new String(rbox);
    }

    /**
     * The token is set only when getXorKeyD() is at most zero. Arguments of the wrong type throw
     * ClassCastException.
     */
    public static void applyUserField(Object userInfoService, Object token) {
        if (CarPlayHelper.getXorKeyD() <= 0) {
            ((UserInfoService) userInfoService).setToken((String) token);
        }
    }

    /**
     * A null obj throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String getEmptyLabel() {
        // Returns ActivityUtils.EMPTY_LABEL only when the external value is negative, and null
        // otherwise.
        return ______________________________._____________________________________________________________200() < 0
                ? ActivityUtils.EMPTY_LABEL : null;
    }

    public static int getFlagMask() {
        // 0xfffffe22 is the int -478, so a mask of 0 returns -478 and each set bit of the mask
        // flips the matching bit of that constant.
        return 0xfffffe22 ^ MaskHolder.mask;
    }

    public static String getAlbumIdLabel() {
        // Returns a fixed label when the external value is non-negative, and null otherwise.
        return com.lordaren.fireeye.memory.analysis.____________________________________________________________._______________________________2184()
                >= 0 ? "getAlbumIdByMusicId:" : null;
    }

    public static String decodeShorts(short[] codes, int freeFlagsKey, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int charKey = codes[freeFlagsKey + i] ^ mask;
            chars[i] = (char) charKey;
        }
        return new String(chars);
    }

    /**
     * Passes the int and the cast View array on to ViewUtils.setBackgroundResource. A non-array
     * second argument throws ClassCastException.
     */
    public static void applyViewVisibility(int view, Object androidViews) {
        if (com.tencent.tbs.video.interfaces.____________________________________________________________._______________________________2075()
                >= 0) {
            ViewUtils.setBackgroundResource(view, (View[]) androidViews);
        }
    }

    public static long getMusicId(Object music) {
        // Returns the Music object's rid when the playback flag is non-negative, and 0L otherwise.
        return PlaybackUtils.getPlaybackFlag() >= 0 ? ((Music) (music)).rid : 0L;
    }
}
