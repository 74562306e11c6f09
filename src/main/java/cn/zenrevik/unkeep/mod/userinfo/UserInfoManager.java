package cn.zenrevik.unkeep.mod.userinfo;

import android.net.Uri;
import android.text.TextUtils;

import app.cgi.VipFeatureRequest;
import app.messaging.MessageBus;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import org.json.JSONObject;

/**
 * The signed-in user: who it is (UserInfo), how it logged in (the login status, a
 * UserInfo.*_LOGIN_TYPE value, DEFAULT_LOGIN_TYPE while logged out) and its VIP kinds. Logins go
 * to the account server (the URL is built on NativeRequestBuilder's base address) and their
 * answers are read by LoginResultHandler, which calls updateUserInfo and setLoginType on
 * success. The VIP kinds are the "vip" config entries that the login answer writes.
 */
public class UserInfoManager implements UserInfoService {
    private static final String TAG = "UserInfoManager";
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private UserInfo userInfo = new UserInfo();
    private int loginStatus = UserInfo.DEFAULT_LOGIN_TYPE;
    private String loginType = "";
    private volatile boolean updating;
    private volatile boolean syncing;
    private String pendingToken;

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    private UserInfoManager() {
    }

    // ===== state =====

    @Override
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The login status: DEFAULT_LOGIN_TYPE while logged out, LEVEL_NORMAL once logged in. */
    public int getLoginStatus() {
        return loginStatus;
    }

    /** A login succeeded, of the given kind (a UserInfo.*_LOGIN_TYPE name): the user is logged in. */
    public void setLoginType(String loginType) {
        this.loginType = loginType == null ? "" : loginType;
        this.loginStatus = UserInfo.LEVEL_NORMAL;
    }

    /** The kind of the current login, "" while logged out. */
    public String getLoginType() {
        return isLogin() ? loginType : "";
    }

    /** The uid of the signed-in user (UserInfo keeps it as its login type), 0 when logged out. */
    public int getUserId() {
        return isLogin() ? userInfo.getLoginType() : 0;
    }

    public boolean isLogin() {
        return loginStatus != UserInfo.DEFAULT_LOGIN_TYPE;
    }

    public void updateUserInfo(UserInfo info) {
        if (info != null) {
            this.userInfo = info;
        }
    }

    /** Whether the strong login may be skipped: a temporary (no-login) VIP pays for this car. */
    public boolean isLoginExempt() {
        return ConfigFacade.getInt("", "temporary_pay_uid", 0) > 0;
    }

    /** Forgets the user and its stored session and VIP kinds, and tells the listeners. */
    public void logout() {
        Logger2.info(TAG, "logout");
        userInfo = new UserInfo();
        loginStatus = UserInfo.DEFAULT_LOGIN_TYPE;
        loginType = "";
        ConfigFacade.setString("", "login_type", "", false);
        ConfigFacade.setString("", "login_uid", "", false);
        ConfigFacade.setString("", "login_sid", "", false);
        ConfigFacade.setString("", "login_nickname", "", false);
        ConfigFacade.setString("", "login_headpic", "", false);
        clearVip();
        LoginState.clearLoggedIn();
    }

    static void clearVip() {
        ConfigFacade.setBoolean("vip", "key_is_vip", false, false);
        ConfigFacade.setBoolean("vip", "key_is_car_vip", false, false);
        ConfigFacade.setBoolean("vip", "key_is_super_vip", false, false);
        ConfigFacade.setLong("vip", "key_vip_end_time", 0, false);
    }

    // ===== VIP kinds (all false while logged out) =====

    private boolean vipFlag(String key) {
        if (!isLogin()) {
            return false;
        }
        long end = ConfigFacade.getLong("vip", "key_vip_end_time", 0);
        return ConfigFacade.getBoolean("vip", key, false) && (end == 0 || end * 1000 > System.currentTimeMillis());
    }

    public boolean isVip() {
        return vipFlag("key_is_vip") || isCarVip() || isSuperVip();
    }

    public boolean isCarVip() {
        return vipFlag("key_is_car_vip");
    }

    public boolean isSuperVip() {
        return vipFlag("key_is_super_vip");
    }

    // ===== requests =====

    /** The account server's URL of the given path and query pairs. */
    public static String accountUrl(String path, String... pairs) {
        Uri.Builder builder = Uri.parse(NativeRequestBuilder.getBaseUrl() + path).buildUpon();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            builder.appendQueryParameter(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return builder.build().toString();
    }

    /** Sends a login request; its answer goes to a LoginResultHandler of the given kind. */
    void sendLogin(String url, int actType) {
        updating = true;
        final UserInfo info = new UserInfo();
        final LoginResultHandler handler = new LoginResultHandler(info, actType) {
            @Override
            public void onResponse(HttpResult result) {
                updating = false;
                super.onResponse(result);
            }
        };
        KwThreadPool.runJob(KwThreadPool.JobType.NET, new UserInfoFetchTask(null, url, handler));
    }

    /**
     * Logs in with an account (the phone number) and its password or SMS code.
     */
    @Override
    public void requestLogin(String username, String password, String token, String deviceId,
            UserInfoNative.BaseCallback callback, String revision) {
        if (!TextUtils.isEmpty(token)) {
            sendLogin(accountUrl("user/login", "type", "token", "token", token, "devid", deviceId), UserInfo.TYPE_VIP);
        } else {
            sendLogin(accountUrl("user/login", "type", "mobile", "account", username, "code", password,
                    "devid", deviceId), UserInfo.TYPE_ADMIN);
        }
    }

    @Override
    public boolean isUpdating() {
        return updating;
    }

    @Override
    public boolean hasPendingRequest() {
        return pendingToken != null;
    }

    @Override
    public void stopSync() {
        syncing = false;
    }

    @Override
    public boolean isSyncing() {
        return syncing;
    }

    /** Logs in again with the stored session, when there is one (auto login). */
    @Override
    public void startSync() {
        String uid = ConfigFacade.getString("", "login_uid", "");
        String sid = ConfigFacade.getString("", "login_sid", "");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sid)) {
            return;
        }
        syncing = true;
        sendLogin(accountUrl("user/login", "type", "auto", "uid", uid, "sid", sid), UserInfo.TYPE_NORMAL);
    }

    @Override
    public void saveCredentials(String account, String nickname, String userId) {
        ConfigFacade.setString("", "login_username", account, false);
        ConfigFacade.setString("", "login_nickname", nickname, false);
        ConfigFacade.setString("", "login_uid", userId, false);
    }

    @Override
    public void removeAccount(String account) {
        if (account != null && account.equals(ConfigFacade.getString("", "login_username", ""))) {
            ConfigFacade.setString("", "login_username", "", false);
            ConfigFacade.setString("", "login_password", "", false);
        }
    }

    @Override
    public boolean isGuest() {
        return !isLogin();
    }

    /** Logs in again with the token given by setToken, if any. */
    @Override
    public void refreshToken() {
        String token = pendingToken;
        pendingToken = null;
        if (!TextUtils.isEmpty(token)) {
            requestLogin(null, null, token, null, null, null);
        }
    }

    @Override
    public void setToken(String token) {
        pendingToken = token;
    }

    /** Re-reads the signed-in user from the account server. */
    @Override
    public void requestUserDetail(String token, String deviceId, String timestamp, String userId,
            UserInfoNative.ResultCallback callback, String revision) {
        if (isLogin()) {
            sendLogin(accountUrl("user/login", "type", "auto", "uid", userId == null ? String.valueOf(getUserId()) : userId,
                    "sid", token == null ? userInfo.getToken() : token, "devid", deviceId), UserInfo.TYPE_NORMAL);
        }
    }

    /**
     * Asks the VIP server whether the user may use a VIP feature; the answer goes to listener on
     * the main thread: onDone(true) when allowed, onDone(false, message) otherwise, onError on a
     * network failure.
     */
    @Override
    public void fetchAvatar(final VipFeatureRequest request, final UserInfoNative.ProgressListener listener) {
        final String url = accountUrl("vip/feature", "uid", String.valueOf(getUserId()),
                "sid", isLogin() ? userInfo.getToken() : "",
                "type", request == null || request.getFeatureType() == null ? "" : String.valueOf(request.getFeatureType()),
                "quality", request == null ? "" : request.getQuality());
        KwThreadPool.runJob(KwThreadPool.JobType.NET, new MessageBus.Subscriber() {
            @Override
            public void call() {
                HttpSessionRouter http = new HttpSessionRouter();
                http.setTimeout(10000L);
                final HttpResult result = http.getSyncResult(url);
                MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        if (listener == null) {
                            return;
                        }
                        if (result == null || !result.isSuccess()) {
                            listener.onError("网络错误");
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result.dataToString());
                            listener.onDone(json.optInt("allowed", 0) == 1, json.optString("msg"));
                        } catch (Exception e) {
                            listener.onError("数据错误");
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean isVipValid() {
        return isVip();
    }

    @Override
    public void updateNickname(String nickname, String source) {
        userInfo.setNickname(nickname);
        ConfigFacade.setString("", "login_nickname", nickname, false);
    }

    @Override
    public void resetSession() {
        updating = false;
        syncing = false;
        pendingToken = null;
    }
}
