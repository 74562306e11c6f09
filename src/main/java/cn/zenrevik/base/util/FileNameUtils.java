/*
 * Checks file names: whether a name survives a round trip through a given charset, and whether it
 * consists entirely of characters from INVALID_CHARS. Each method returns a SwordProxy result
 * instead when its switch bit is set and the call is supported.
 */
package cn.zenrevik.base.util;

import android.text.TextUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.UnsupportedEncodingException;

public class FileNameUtils {
    public static final String INVALID_CHARS = "~$\\/:,;*?|\uff5e&";

    /**
     * Encodes the name and decodes it back; any character the charset cannot hold is replaced, so
     * the strings differ. E.g. "é" in US-ASCII comes back as "?", giving false. A null name or
     * charset name ends in a NullPointerException, which is caught and gives false. An unknown
     * charset name throws UnsupportedEncodingException to the caller.
     */
    public static boolean isCharsetSafe(String fileName, String charsetName) throws UnsupportedEncodingException {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1299] >> 1 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyMoreArgs(new Object[]{fileName, charsetName}, null, 10394);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        try {
            return new String(fileName.getBytes(charsetName), charsetName).equals(fileName);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when the name is non-empty and every character is in INVALID_CHARS: "??" gives
     * true, "a?" gives false, and null or "" gives false.
     */
    public static boolean containsOnlyInvalidChars(CharSequence fileName) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[1297] >> 5 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(fileName, null, 10382);
            if (_sw_result.isSupported) {
                return ((Boolean) _sw_result.result).booleanValue();
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        int len = fileName.length();
        int i = 0;
        while (i < len) {
            if (INVALID_CHARS.indexOf(fileName.charAt(i)) == -1) {
                return false;
            }
            i++;
        }
        return true;
    }
}
