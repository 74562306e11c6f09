/*
 * Supplies the two strings that App2 passes into manager init: by default an empty string and the
 * decimal text "29440". Either can be replaced by the proxy result when its switch bit is set.
 */
package app.core;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AppConstants {
    public static String getEmptyString() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1329] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10638);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "";
    }

    public static String getDefaultCode() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1330] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 10641);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // String.valueOf turns the int into its decimal text, here "29440".
        return String.valueOf(29440);
    }
}
