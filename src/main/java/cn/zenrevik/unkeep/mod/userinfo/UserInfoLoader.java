package cn.zenrevik.unkeep.mod.userinfo;

import android.text.TextUtils;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;

/**
 * Start-up: puts the stored session (login_uid, login_sid, nickname, head picture) back as the
 * signed-in user and renews it with the account server (auto login). A refused renewal logs out.
 */
public class UserInfoLoader {
    private static final String TAG = "UserInfoLoader";

    public static void load() {
        String uid = ConfigFacade.getString("", "login_uid", "");
        String sid = ConfigFacade.getString("", "login_sid", "");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sid)) {
            Logger2.info(TAG, "no stored login");
            return;
        }
        UserInfo info = new UserInfo();
        try {
            info.setLoginType(Integer.parseInt(uid));
        } catch (NumberFormatException e) {
            return;
        }
        info.setToken(sid);
        info.setPhone(ConfigFacade.getString("", "login_nickname", ""));
        info.setEmail(ConfigFacade.getString("", "login_headpic", ""));
        info.setAccount(ConfigFacade.getString("", "login_username", ""));
        UserInfoManager manager = UserInfoManager.getInstance();
        manager.updateUserInfo(info);
        manager.setLoginType(ConfigFacade.getString("", "login_type", ""));
        manager.startSync();
    }
}
