/*
 * Reads an integer config value and turns it into a boolean flag, after letting the proxy supply
 * the answer first.
 */
package cn.zenrevik.base.util;

import cn.zenrevik.base.config.ConfigFacade;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class ConfigFlagUtil {

    public static boolean what() {
        // patch hook: a patch may supply the result
        byte[] switches1 = SwordSwitches.switches1;
        boolean result = true;
        if (switches1 != null && (switches1[93] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 749);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        int value = ConfigFacade.getInt("", "", -1);
        if (1 == value) {
            return true;
        }
        // 1 gives true, and values of 2 or more give true. Anything below 2 other than 1 gives
        // false, including the -1 default when unset; for example 0 gives false and 5 gives true.
        return value < 2 ? false : result;
    }
}
