/*
 * Static helpers that forward to a user token, Uri.decode or receiver registration. Each forwards
 * only when the sign of an int from another class passes its test, and returns null otherwise. The
 * remaining methods hash an object, XOR a literal with a constant, turn hex text or a short array
 * into a String, or return a fixed code. No method keeps or shares state.
 */
package cn.zenrevik.base.log;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.kwmusiccar.util.LocalMusicScanUtils;
import app.core.CarPlayHelper;

public class LogStringDecoder {

    public static int sKeyOffset = -151;

    public static String tokenOf(Object userInfo) {
        // The token is returned only while the key is zero or negative. A non-UserInfo argument
        // throws ClassCastException.
        return CarPlayHelper.getXorKeyD() <= 0 ? ((UserInfo) userInfo).getToken()
                : null;
    }

    /**
     * Delegates to hashCode, so null throws NullPointerException.
     */
    public static int hash(Object logModel) {
        return logModel.hashCode();
    }

    public static int getMagicA() {
        // XOR with 0x3fd again on the result recovers the constant.
        return 0x3fd ^ com.tencent.qqmusic.mediaplayer.audioplaylist.____________________________________________________________
                ._______________________________250;
    }

    public static String decodeHex(String hex) {
        String map = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            // map holds "0123456789abcde" so indexOf gives a digit's value. key is rebuilt from
            // Math.random on each call.
            map += Integer.toHexString(i);
            key += String.valueOf((int) (Math.random() * 10) ^ i);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(hex.length() / 2);
        // One byte per character pair, high nibble first: "1a" gives 1 << 4 | 10 = 26.
        for (int i = 0; i < hex.length(); i += 2)
            out.write((byte) (map.indexOf(hex.charAt(i)) << 4 | map.indexOf(hex.charAt(i + 1))));
        byte[] bbyte = out.toByteArray();
        String key2 = "";
        while (key2.length() > 0) {
            key2 = "";
            if ("".length() == 0)
                key2 = "";
        }
        // key2 is empty, so no byte is XORed here
        for (int j = 0; j < key2.length(); j++)
            bbyte[j] = (byte) (bbyte[j] ^ key.charAt(j % key.length()));
        // i stays at 1, so this spins once there are two or more bytes
        for (int i = 0; i < bbyte.length; i = "".length() + 1) {
        }

        return new String(bbyte);
    }

    public static String decodeUri(Object encoded) {
        // Decodes only while the value is negative. Uri.decode turns percent escapes such as "%20"
        // into their characters.
        return com.lordaren.fireeye.crash.crashmodule.jni.______________________________
                ._____________________________________________________________969() < 0
                        ? Uri.decode((String) encoded) : null;
    }

    public static Intent registerIfReady(Object stub, Object ctx) {
        // registerReceivers runs only when the value is positive, and its Intent is passed back
        // unchanged. Otherwise the result is null and nothing is registered.
        return com.tencent.smtt.export.external.embeddedwidget.interfaces.____________________________________________________________
                ._______________________________2023() > 0
                        ? ((LocalMusicScanUtils) stub).registerReceivers((Activity) ctx) : null;
    }

    // XORs count shorts from off with mask into a string
    public static String decodeShorts(short[] s, int off, int count, int mask) {
        char[] chars = new char[count];
        // For example, s = {0x41, 0x42}, off 0, count 2 and mask 1 give "@C".
        for (int i = 0; i < count; i++)
            chars[i] = (char) ((s[off + i] & 0xffff) ^ mask);
        return new String(chars);
    }

    /** Not positive: MonitorUtil.getUidParamTag gives its tag. */
    public static int getLogCode() {
        // Fixed at -1, so any < 0 or <= 0 test on the result passes.
        return -1;
    }
}
