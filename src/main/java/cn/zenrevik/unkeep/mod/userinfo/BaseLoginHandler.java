package cn.zenrevik.unkeep.mod.userinfo;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.http.HttpResult;

/**
 * Handles the answer of a login request (UserInfoFetchTask) for one user and one kind of login
 * (actType, a UserInfo.TYPE_* value).
 */
public abstract class BaseLoginHandler {
    protected final UserInfo userInfo;
    protected final int actType;
    /** The kind of login, reported with the request's service log. */
    public final int loginType;

    public BaseLoginHandler(UserInfo userInfo, int actType) {
        this.userInfo = userInfo == null ? new UserInfo() : userInfo;
        this.actType = actType;
        this.loginType = actType;
    }

    /** Called on the main thread with the answer (null when the request could not be sent). */
    public void onResponse(HttpResult result) {
        handleLoginResult(result);
    }

    /** Reads the answer into the user info and tells the listeners of MessageTypes.typeLogin. */
    public void handleLoginResult(HttpResult result) {
    }
}
