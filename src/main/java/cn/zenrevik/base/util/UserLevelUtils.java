/*
 * Maps the user's VIP flags from UserInfoNative to an integer level, checked in a fixed order so
 * the first matching flag decides. A SwordSwitches bit lets SwordProxy supply the level instead.
 */
package cn.zenrevik.base.util;

import cn.zenrevik.mod.userinfo.UserInfoNative;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UserLevelUtils {
    public static int getUserLevel() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1269] >> 7 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(null, null, 10160);
            if (ret.isSupported) {
                return (Integer) ret.result;
            }
        }
        // Order decides ties: a user who is both long-month and platinum VIP gets 7, not 9.
        if (UserInfoNative.isLongMonthVip())
            return 7;

        if (UserInfoNative.isPlatinumVip()) {
            return 9;
        }

        if (UserInfoNative.isQuarterVip()) {
            return 3;
        }

        if (UserInfoNative.isSuperMonthVip())
            return 1;

        // No VIP flag set gives level 0.
        return 0;
    }
}
