package cn.zenrevik.open;

import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoLoader;

/**
 * Start-up login of the open API: puts the stored session back, and renews it (auto login).
 */
public class OpenLoginHelper {

    public static void restoreLogin() {
        if (!UserInfoNative.isLogin()) {
            UserInfoLoader.load();
        }
    }

    public static void refresh() {
        UserInfoNative.refresh();
    }
}
