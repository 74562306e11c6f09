/*
 * Static helpers that each act on an app or auth object, or return a query fragment, only when a
 * value read from another class passes a sign test. The class also rebuilds strings from hex text
 * or from XOR-masked short arrays. It holds no state that its methods share, so they can be called
 * in any order.
 */
package app.auth;

import cn.zenrevik.application.App;
import cn.zenrevik.base.log.LogConfigHelper;
import cn.zenrevik.unkeep.vip.bean.AuthInfo;

import java.io.ByteArrayOutputStream;

public class AppStatusHelper {

    public static int extraValue = -888;

    public static int getConfigValue() {
        return 0xa ^ androidx.lifecycle.livedata.core.______________________________._______________________________59;
    }

    public static boolean isAppEnabled(Object app) {
        // Returns false whenever the external counter is positive. Only otherwise is app cast to
        // App, so a non-App argument throws ClassCastException on that path alone.
        return androidx.legacy.coreutils.______________________________._____________________________________________________________327() > 0 ? false : ((App) app).isEnabled();
    }

    public static String getDeviceModelParam() {
        // Gives the deviceModel fragment only when the log level is positive and null otherwise,
        // so a caller that appends it must handle null.
        return LogConfigHelper.getLogLevel() > 0 ? "&deviceModel=" : null;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static void setAuthLong(Object auth, long value) {
        // The expiry time is written only when the external result is positive. Otherwise the call
        // does nothing and auth is never cast.
        if (com.tencent.smtt.export.external.______________________________._______________________________2044() > 0)
            ((AuthInfo) auth).setExpireTime(value);
    }

    /**
     * Each pair of characters maps through the hex alphabet to one byte, high nibble first: "1a"
     * gives (1 << 4) | 10 = 26. An odd length throws StringIndexOutOfBoundsException at charAt(i +
     * 1), and the bytes are then XORed with the key characters, cycling by i % keyLen.
     */
    public static String decodeHexString(String encoded) {
        int pos = 0;
        String hex = "";
        String key = "";
        for (int i=0; i<15; i++) {
            hex += Integer.toHexString(i);
            int keyByte = ((int)(Math.random() * 10)) ^ i;
            key += keyByte;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i=0; i<encoded.length(); i += 2) {
            int high = hex.indexOf(encoded.charAt(i)) << 4;
            int low = hex.indexOf(encoded.charAt(i + 1));
            baos.write(high | low);
        }

        byte[] bytes = baos.toByteArray();
        int len = bytes.length;
        int keyLen = key.length();
        for (int i=0; i<len; i++) {
            int mask = key.charAt(i % keyLen);
            bytes[i] = (byte) (bytes[i] ^ mask);
        }

        // pos never gets past 1, so this only ends for fewer than two bytes
        for (; pos < bytes.length; pos = "".length() + 1) {
        }
        return new String(bytes);
    }

    /**
     * Reads len shorts from offset on, XORs each with mask and keeps the low 16 bits as a char, so
     * 0x48 ^ 0x20 gives 0x68. A len of 0 yields an empty string, and offset + len past the buffer
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] buffer, int offset, int len, int mask) {
        char[] chars = new char[len];
        for (int i=0; i<len; i++) {
            int value = buffer[offset + i] ^ mask;
            chars[i] = (char) value;
        }
        return new String(chars);
    }

    public static String getIsNewParam() {
        // Returns the isnew fragment when the external result is zero or more, and null otherwise.
        return com.tencent.qqmusic.mediaplayer.codec.ffmpeg._______________________________2._____________________________________________________________90() >= 0 ? "&isnew=2" : null;
    }

}
