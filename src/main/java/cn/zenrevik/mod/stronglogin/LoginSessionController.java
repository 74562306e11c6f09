package cn.zenrevik.mod.stronglogin;

import cn.zenrevik.base.bean.TrackInfo2;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.mod.userinfo.UserInfoNative;

/**
 * Strong login during use (config type 1): once the user has played width times without being
 * logged in, login is required; a config of width 0 never requires it. The count is stored, so
 * it survives restarts; resetLogin starts it again after the login prompt was shown.
 */
class LoginSessionController implements LoginConfigListener {
    private static final String TAG = "SessionStrongLogin";

    private int playLimit;
    private int playCount;
    private boolean configLoaded;

    LoginSessionController() {
        playLimit = ConfigFacade.getInt("stronglogin", "sl_conf_session_limit", 0);
        playCount = ConfigFacade.getInt("stronglogin", "sl_session_count", 0);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onConfigReceived(TrackInfo2 info) {
        playLimit = info.width;
        ConfigFacade.setInt("stronglogin", "sl_conf_session_limit", playLimit, false);
        configLoaded = true;
    }

    @Override
    public void onStartup() {
        configLoaded = true;
    }

    /**
     * Counts one use and says whether login is now required. canBeBlocked false only asks and
     * counts nothing.
     */
    public boolean isLoginRequired(boolean canBeBlocked) {
        if (!configLoaded || playLimit <= 0 || UserInfoNative.isLoggedIn()) {
            return false;
        }
        if (canBeBlocked) {
            playCount++;
            ConfigFacade.setInt("stronglogin", "sl_session_count", playCount, false);
        }
        boolean required = playCount >= playLimit;
        Logger2.info(TAG, "isLoginRequired count:" + playCount + " limit:" + playLimit + " -> " + required);
        return required;
    }

    /** The prompt was shown: the user gets playLimit more uses. */
    public void resetLogin() {
        playCount = 0;
        ConfigFacade.setInt("stronglogin", "sl_session_count", 0, false);
    }

    /** Forgets the count and the config (after logout). */
    public void clearLoginState() {
        resetLogin();
        playLimit = 0;
        ConfigFacade.setInt("stronglogin", "sl_conf_session_limit", 0, false);
    }
}
