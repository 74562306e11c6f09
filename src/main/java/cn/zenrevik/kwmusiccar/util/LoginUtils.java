package cn.zenrevik.kwmusiccar.util;

import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.dialog.MobileLoginDialog;
import cn.zenrevik.mod.stronglogin.LoginManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LoginUtils {

    /**
     * 需要登录时弹出登录框
     *
     * @return 是否需要登录
     */
    public static boolean showLoginIfNeeded() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[698] >> 4 & 1) > 0) {
            SwordProxyResult proxy = SwordProxy.proxyOneArg(null, null, 5589);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
        }
        boolean isLoginRequired = LoginManager.getInstance().isLoginRequired(false);
        if (isLoginRequired) {
            LoginManager.getInstance().resetLogin();
            MainActivity activity = MainActivity.getActivity();
            if (!MobileLoginDialog.sSwitchEnabled && activity != null) {
                MobileLoginDialog mobileLoginDialog = new MobileLoginDialog(activity);
                mobileLoginDialog.show();
            }
            return true;
        }
        return false;
    }
}
