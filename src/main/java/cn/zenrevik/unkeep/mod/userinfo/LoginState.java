/*
 * Holds a process-wide login flag in one static field and combines it with the user manager's
 * status. isLoggedIn needs both the flag and a LEVEL_VIP status. markLoggedIn sets the flag and
 * then notifies the native user-info module. clear drops the flag before logging the manager out.
 * Only isLoggedIn and markLoggedIn first offer the call to SwordProxy when their switch bit is
 * set.
 */
package cn.zenrevik.unkeep.mod.userinfo;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 登录状态标记工具类。
 */
public class LoginState {

    /**
     * Changed only by markLoggedIn and clearLoggedIn and never persisted, so each new process
     * starts with the flag unset.
     */
    private static boolean loggedIn = false;

    /**
     * 检查登录标记，并核对当前用户状态是否为 {@code UserInfo.LEVEL_VIP}。
     */
    public static boolean isLoggedIn() {
        byte[] switches = SwordSwitches.switches1;
        // When this switch bit is set and SwordProxy reports the call supported, its Boolean is
        // returned and neither the flag nor the manager is consulted.
        if (switches != null && (switches[1813] >> 7 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(null, null, 14512);
            if (r.isSupported) {
                return (Boolean) r.result;
            }
        }
        // Both conditions must hold: a set flag with any status other than LEVEL_VIP still gives
        // false, and so does a VIP status while the flag is clear.
        return loggedIn && UserInfoManager.getInstance().getLoginStatus() == UserInfo.LEVEL_VIP;
    }

    /**
     * 标记用户已登录并通知用户信息模块。
     */
    public static void markLoggedIn() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1813] >> 5 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(null, null, 14510);
            if (r.isSupported) {
                return;
            }
        }
        // The flag is set first, so it already reads true when UserInfoNative.notifyLoginMarked
        // runs.
        loggedIn = true;
        UserInfoNative.notifyLoginMarked();
    }

    /**
     * 清除登录标记。
     */
    public static void clearLoggedIn() {
        loggedIn = false;
    }

    /**
     * Forgets a login that could not be renewed (auto login refused): the stored session and the
     * user are cleared.
     */
    public static void clear() {
        // The flag is cleared before the manager's logout, so isLoggedIn gives false until
        // markLoggedIn runs again.
        clearLoggedIn();
        UserInfoManager.getInstance().logout();
    }
}
