/*
 * Static helpers that return a tag, list, name or lifecycle callback only when an imported static
 * code falls in range, and null otherwise, plus a key value, an XOR char decoder, a hex decoder
 * with a random per-call key, and a hash delegate. The thresholds differ from method to method, so
 * each gate must be read with its own comparison.
 */
package com.lordaren.fireeye.memory.monitor;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.LogStringDecoder;
import cn.zenrevik.base.permission.core.PermissionTextUtils;
import cn.zenrevik.unkeep.vip.bean.MusicAuthInfo;

import com.ixtatix.tme.star.codec.StringCodec;

import java.io.ByteArrayOutputStream;
import java.util.List;

import app.customizer.ICustomizer;
import app.lifecycle.ActivityLifecycleCallbacks;
import task.CursorHelper;

public class MonitorUtil {
    public static int getMonitorKey() {
        // XOR of the fixed 0x132 with CursorHelper.seedC.
        return 0x132 ^ CursorHelper.seedC;
    }

    public static String getUidParamTag() {
        int logCode = LogStringDecoder.getLogCode();

        return logCode <= 0 ? "&uid=" : null;
    }

    public static ActivityLifecycleCallbacks getPermissionItem(Object param) {
        int xorCode = PermissionTextUtils.computeXorCode();

        // Only a negative code casts param to ICustomizer and calls it; zero returns null, unlike
        // the zero-or-below gate in getUidParamTag.
        return xorCode < 0 ? ((ICustomizer) param).getPlaybackQueue() : null;
    }

    public static List getAuthInfoList(Object thiz) {
        int magic = StringCodec.getMagic();

        // A negative magic value casts thiz to MusicAuthInfo and returns its auth list; otherwise
        // the result is null.
        return magic < 0 ? ((MusicAuthInfo) thiz).getAuthList() : null;
    }

    public static String decodeXorChars(short[] encoded, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++) {
            buf[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(buf);
    }

    public static String getChannelTag() {
        int channelCode = androidx.media.______________________________._______________________________734();

        return channelCode < 0 ? "channel" : null;
    }

    public static String getMusicString(Object thiz) {
        int musicCode = androidx.arch.core.internal.______________________________._______________________________487();


        // Here zero and above return the Music name, so only a negative code gives null.
        return musicCode >= 0 ? ((Music) thiz).getName() : null;
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static String decodeHexXor(String hex) {
        int pos = 0;
        String th = "";
        String keyB = "";
        for (int i = 0; i < 15; i++) {
            th = new StringBuffer().append(th).append(Integer.toHexString(i)).toString();
            keyB = new StringBuffer().append(keyB).append((int) (Math.random() * 10.0d) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i2 = 0; i2 < hex.length(); i2 += 2) {
            // Each pair of hex characters becomes one byte, high nibble first: "4a" gives 4 << 4 |
            // 10 = 74. An odd length throws at charAt(i2 + 1).
            baos.write(th.indexOf(hex.charAt(i2)) << 4 | th.indexOf(hex.charAt(i2 + 1)));
        }
        byte[] bf = baos.toByteArray();
        int length = bf.length;
        int keyLength = keyB.length();
        while (length > 0) {
            bf[-1] ^= keyB.charAt(-1 % keyLength);
        }
        for (; pos < bf.length; pos = "".length() + 1) {
        }
        return new String(bf);
    }

    public static int monitorOffset = 195;
}
