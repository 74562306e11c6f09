/*
 * Decodes byte arrays into strings with a named charset, falling back to the platform default
 * charset when the name is not supported. The two-argument form decodes the whole array through
 * the four-argument one. Both return a SwordProxy result instead when their switch bit is set and
 * the call is supported.
 */
package cn.zenrevik.base.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.UnsupportedEncodingException;

public final class CharsetUtils {
    /**
     * Throws IllegalArgumentException for null data or for a null or empty charset. An offset or
     * length outside the array makes the String constructor throw IndexOutOfBoundsException. An
     * unknown charset name decodes with the default charset instead of failing.
     */
    public static String decode(byte[] data, int offset, int length, String charset) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[83] >> 7 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyMoreArgs(new Object[]{data, Integer.valueOf(offset), Integer.valueOf(length), charset}, null, 672);
            if (_sw_result.isSupported) {
                return (String) _sw_result.result;
            }
        }
        if (data == null) {
            throw new IllegalArgumentException("Parameter may not be null");
        } else if (charset == null || charset.length() == 0) {
            throw new IllegalArgumentException("charset may not be null or empty");
        } else {
            try {
                return new String(data, offset, length, charset);
            } catch (UnsupportedEncodingException e) {
                return new String(data, offset, length);
            }
        }
    }

    /**
     * Null data throws before any decoding; the charset checks happen in the four-argument
     * overload.
     */
    public static String decode(byte[] data, String charset) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[84] >> 7 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyMoreArgs(new Object[]{data, charset}, null, 680);
            if (_sw_result.isSupported) {
                return (String) _sw_result.result;
            }
        }
        if (data != null) {
            return decode(data, 0, data.length, charset);
        }
        throw new IllegalArgumentException("Parameter may not be null");
    }
}
