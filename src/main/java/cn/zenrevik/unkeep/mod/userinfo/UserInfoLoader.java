package cn.zenrevik.unkeep.mod.userinfo;

import android.text.TextUtils;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import player.callback.AuthListener;

/**
 * Start-up: puts the stored session (login_uid, login_sid, nickname, head picture) back as the
 * signed-in user and renews it with the account server (auto login). A refused renewal logs out.
 * Without a stored session the login observers hear that the user is a guest.
 */
public class UserInfoLoader {
    private static final String TAG = "UserInfoLoader";

    public static void load() {
        String uid = ConfigFacade.getString("", "login_uid", "");
        String sid = ConfigFacade.getString("", "login_sid", "");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sid)) {
            Logger2.info(TAG, "no stored login");
            // the guest state reaches the login observers (free mode, ...) as a report that is
            // no logout (false): nothing is cleared
            MessageBus.getInstance().dispatch(MessageTypes.typeLogin, new MessageBus.TypedSubscriber<AuthListener>() {
                @Override
                public void call() {
                    ob.onLoginError(false, String.valueOf(System.currentTimeMillis() / 1000), 0);
                }
            });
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
