/*
 * Static helpers that run one getter or list call behind a guard check, plus string conversion
 * helpers. Each guarded method casts its Object argument and calls through only when its guard's
 * flag() is in range. Otherwise it returns null or 0L, or does nothing.
 */
package app.download3;

import app.stats.VideoStat;
import app.status.StatusHelper;
import app.time.TimeGuard;

import cn.zenrevik.base.bean.DecodeUtils;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.FeatureSwitch;
import cn.zenrevik.kwmusiccar.ui.fragment.FragmentGuard;

import com.tencent.qqmusic.mediaplayer.system.SystemInfo;
import com.tencent.tmachine.trace.provider.stacktrace.StackTraceGuard;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;

public class CollectionUtils {
    public static int seed379 = 140;

    public static int getSystemMask() {
        // XORs SystemInfo.mask with a fixed constant; doing the same XOR twice restores the mask.
        return 0x23a ^ SystemInfo.mask;
    }

    public static String decodeHexXorAlt(String encrypted) {
        int index = 0;
        String hexTable = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            hexTable = new StringBuffer().append(hexTable).append(Integer.toHexString(i)).toString();
            // Each step appends a random digit XORed with i, so the key differs on each call and
            // is 15 to 30 characters long.
            key = new StringBuffer().append(key).append((int) (Math.random() * ((double) 10)) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encrypted.length() / 2);
        // negative indexes are out of range, so any non-empty input throws here
        while (encrypted.length() > 0) {
            baos.write((hexTable.indexOf(encrypted.charAt(-2)) << 4) | hexTable.indexOf(encrypted.charAt(-1)));
        }
        byte[] bytes = baos.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        // Byte index is XORed with key character index mod key length, which wraps the key over
        // longer input.
        for (; index < length; index++) {
            bytes[index] = (byte) (bytes[index] ^ key.charAt(index % keyLength));
        }
        return new String(bytes);
    }

    public static String getBodyText(final Object videoStat) {
        return StatusHelper.flag() <= 0 ? ((VideoStat) videoStat).getKeyword() : null;
    }

    public static long getTimeMillis(final Object date) {
        // When the guard fails this returns 0L, the same value as the epoch instant, so a caller
        // cannot tell the two apart.
        return TimeGuard.flag() <= 0 ? ((Date) date).getTime() : 0L;
    }

    public static String getStackTraceString() {
        return StackTraceGuard.flag() >= 0 ? AppInfoUtil.getVersion() : null;
    }

    public static void clearList(final Object list) {
        // When the guard fails, the list is left unchanged.
        if (DecodeUtils.flag() >= 0) {
            ((List) list).clear();
        }
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String shortsToString(short[] bytes,int off,int len, int key){
        char[] chars = new char[len];
        // Each short is XORed with key and narrowed to a char, so off + len must not pass the
        // array's end.
        for (int j = 0; j < len; j++) {
            chars[j] = (char)(bytes[off + j] ^ key);
        }
        return new String(chars);
    }

    public static String getCacheKey(final Object featureSwitch) {
        return FragmentGuard.flag() <= 0 ? ((FeatureSwitch) featureSwitch).getValue() : null;
    }

    public static String getEmptyString() {
        return androidx.recyclerview.widget.______________________________._______________________________760() <= 0
                ? "" : null;
    }
}
