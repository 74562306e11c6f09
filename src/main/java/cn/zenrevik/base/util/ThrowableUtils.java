/*
 * Turns a throwable into its message, giving "" instead of null. A SwordProxy result is returned
 * instead when its switch bit is set and the call is supported.
 */
package cn.zenrevik.base.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ThrowableUtils {
    public static String getErrorMessage(Throwable ex) {
        byte[] _sw_data = SwordSwitches.switches1;
        if (_sw_data != null && (_sw_data[83] >> 3 & 1) > 0) {
            SwordProxyResult _sw_result = SwordProxy.proxyOneArg(ex, null, 668);
            if (_sw_result.isSupported) {
                return (String) _sw_result.result;
            }
        }
        // A null throwable and a throwable without a message both give ""; the message of the
        // cause is not consulted.
        return (ex == null || ex.getMessage() == null) ? "" : ex.getMessage();
    }
}
