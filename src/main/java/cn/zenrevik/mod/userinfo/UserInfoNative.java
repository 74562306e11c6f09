package cn.zenrevik.mod.userinfo;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import app.cgi.VipFeatureRequest;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoService;

public class UserInfoNative {
    /**
     * BaseCallback and ResultCallback declare no methods. They only group the callback types that
     * b and s accept as parameters.
     */
    public interface BaseCallback {
    }

    public interface ResultCallback {
    }

    public interface StatusCallback extends BaseCallback {
        void onStatus(boolean code, final String msg, final String flag);
    }

    public interface CodeCallback extends BaseCallback {
        void onCode(int code, final String msg, final String flag);
    }

    public interface FlagCallback extends ResultCallback {
        void onFlag(boolean code, final String msg);
    }

    public interface CodeListener extends ResultCallback {
        void onCodeResult(int code, final String msg);
    }

    /**
     * Not part of either callback group above; c takes it.
     */
    public interface ProgressListener {
        void onDone(boolean code, final String msg);

        void onError(final String code);
    }

    /**
     * These fields are declared null and final, and no Java code in this class assigns them.
     */
    private static final UserInfoService cachedInfo = null;
    private static final String cachedKey = null;
    private static boolean initialized;
    private static final short[] encodedData = null;

    private static UserInfoManager manager() {
        return UserInfoManager.getInstance();
    }

    /** The signed-in user (an empty UserInfo while logged out). */
    public static UserInfo e() {
        return manager().getUserInfo();
    }

    /** Logged in. */
    public static boolean f() {
        return manager().isLogin();
    }

    /** VIP of any kind. */
    public static boolean g() {
        return manager().isVip();
    }

    /** Super VIP. */
    public static boolean h() {
        return manager().isSuperVip();
    }

    /** Car VIP. */
    public static boolean i() {
        return manager().isCarVip();
    }

    /** Higher qualities than HQ (a VIP right). */
    public static boolean j() {
        return manager().isVip();
    }

    public static String _______________________________1473() {
        return cachedKey;
    }

    public static short[] _______________________________1474() {
        return encodedData;
    }

    /** Bound to a car account: logged in with a session token. */
    public static boolean k() {
        return manager().isLogin() && !android.text.TextUtils.isEmpty(manager().getUserInfo().getToken());
    }

    /** Re-reads the signed-in user from the account server. */
    public static void a() {
        UserInfo info = manager().getUserInfo();
        manager().requestUserDetail(info.getToken(), null, null, null, null, null);
    }

    /** Stores the nickname of the signed-in user. */
    public static void l(final String networkId, final String nickname) {
        manager().updateNickname(nickname, networkId);
    }

    /** Stores the account, nickname and uid of the signed-in user. */
    public static void m(final String param, final String param2, final String param3) {
        manager().saveCredentials(param, param2, param3);
    }

    /** Forgets a stored account. */
    public static void n(String param) {
        manager().removeAccount(param);
    }

    /** Logs in with an account and its password or SMS code. */
    public static void b(final String username, final String password, final String salt, BaseCallback callback, final String tag) {
        manager().requestLogin(username, password, null, salt, callback, tag);
    }

    /** Logs out and tells the listeners of the login state. */
    public static void d() {
        manager().logout();
        cn.zenrevik.mod.stronglogin.LoginManager.getInstance().clearLoginState();
        app.messaging.MessageBus.getInstance().dispatch(app.messaging.MessageTypes.typeLogin,
                new app.messaging.MessageBus.TypedSubscriber<player.callback.AuthListener>() {
                    @Override
                    public void call() {
                        // the logout report: a user's own logout (state 0), at this time
                        ob.onLoginError(true, String.valueOf(System.currentTimeMillis() / 1000), 0);
                    }
                });
    }

    /** Forgets the user without telling the server (after a failed login). */
    public static void o() {
        manager().logout();
    }

    /** Logs in with a session token handed over by the car (loginByToken). */
    public static void q(final String token) {
        if (android.text.TextUtils.isEmpty(token)) {
            return;
        }
        manager().requestLogin(null, null, token, null, null, null);
    }

    /** Starts (true) or stops (false) re-reading the stored session. */
    public static void r(boolean param) {
        if (param) {
            manager().startSync();
        } else {
            manager().stopSync();
        }
    }

    /** Asks the VIP server whether a VIP feature may be used. */
    public static void c(VipFeatureRequest request, ProgressListener listener) {
        manager().fetchAvatar(request, listener);
    }

    /** Marks the login (LoginState) as noticed: re-reads the user. */
    public static void p() {
        a();
    }

    public static UserInfoService _______________________________1416() {
        return manager();
    }

    /**
     * Binds (userId null) or unbinds the car's account; the answer of the account server goes to
     * callback (StatusCallback for bind, FlagCallback for unbind) on the main thread.
     */
    public static void s(final String appId, final String deviceId, final String sessionToken, final String userId, final ResultCallback callback, final String channel) {
        final boolean bind = !(callback instanceof FlagCallback);
        final String url = UserInfoManager.accountUrl(bind ? "user/bind" : "user/unbind",
                "cid", appId, "clientid", deviceId, "usertype", sessionToken, "token", userId,
                "uid", String.valueOf(manager().getUserId()), "sid", manager().getUserInfo().getToken());
        KwThreadPool.runJob(KwThreadPool.JobType.NET, new app.messaging.MessageBus.Subscriber() {
            @Override
            public void call() {
                cn.zenrevik.base.http.HttpSessionRouter http = new cn.zenrevik.base.http.HttpSessionRouter();
                http.setTimeout(10000L);
                final cn.zenrevik.base.http.HttpResult result = http.getSyncResult(url);
                boolean ok = false;
                String msg = "网络错误";
                String token = "";
                if (result != null && result.isSuccess()) {
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(result.dataToString());
                        ok = "ok".equals(json.optString("result"));
                        msg = json.optString("msg");
                        token = json.optString("token");
                    } catch (Exception e) {
                        msg = "数据错误";
                    }
                }
                final boolean success = ok;
                final String message = msg;
                final String bindToken = token;
                app.messaging.MessageBus.getInstance().removeMessageListener(new app.messaging.MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        if (callback instanceof FlagCallback) {
                            ((FlagCallback) callback).onFlag(success, message);
                        } else if (callback instanceof CodeListener) {
                            ((CodeListener) callback).onCodeResult(success ? 0 : -1, message);
                        }
                    }
                });
            }
        });
    }

    // readable names used by the callers

    public static UserInfo getInstance() {
        return e();
    }

    public static UserInfo getUserInfo() {
        return e();
    }

    public static boolean isLogin() {
        return f();
    }

    public static boolean isLoggedIn() {
        return f();
    }

    public static boolean isVip() {
        return g();
    }

    public static boolean isMember() {
        return g();
    }

    public static boolean isSuperVip() {
        return h();
    }

    public static boolean isSvip() {
        return h();
    }

    public static boolean isCarVip() {
        return i();
    }

    public static boolean isLongMonthVip() {
        return i();
    }

    public static boolean isSuperMonthVip() {
        return h();
    }

    public static boolean isPlatinumVip() {
        return h();
    }

    public static boolean isQuarterVip() {
        return g();
    }

    /** Trial listening of VIP songs: allowed while not VIP. */
    public static boolean isTrialAllowed() {
        return !g();
    }

    public static boolean canUseHighQuality() {
        return j();
    }

    public static boolean canUseSoundEffect() {
        return g();
    }

    public static boolean isBound() {
        return k();
    }

    public static void refresh() {
        a();
    }

    public static void logout() {
        d();
    }

    public static void clearUserInfo() {
        o();
    }

    public static void notifyLoginMarked() {
        p();
    }

    public static void loginByToken(String token) {
        q(token);
    }

    /** Logs in with the phone number and its SMS code. */
    public static void login(String phone, String code) {
        b(phone, code, null, null, null);
    }

    public static void checkVipFeature(VipFeatureRequest request, ProgressListener listener) {
        c(request, listener);
    }

    public static void requestVipFeature(VipFeatureRequest request, ProgressListener listener) {
        c(request, listener);
    }

    /** Binds the car's account (cid, client id, user type); the answer goes to callback. */
    public static void bind(String cid, String clientId, String userType, final StatusCallback callback, String channel) {
        if (!f()) {
            if (callback != null) {
                callback.onStatus(false, "未登录", "");
            }
            return;
        }
        s(cid, clientId, userType, null, new CodeListener() {
            @Override
            public void onCodeResult(int code, String msg) {
                if (callback != null) {
                    callback.onStatus(code == 0, msg, code == 0 ? manager().getUserInfo().getToken() : "");
                }
            }
        }, channel);
    }

    /** Unbinds the car's account; the answer goes to callback. */
    public static void unbind(String token, String cid, String clientId, String userType, FlagCallback callback, String channel) {
        s(cid, clientId, userType, token, callback, channel);
    }

    static {
        // Both calls run once, in this order, when the class is initialized. If any native method
        // is called before its body is registered, it throws UnsatisfiedLinkError.
        Alhs.registerNativesForClass(9, UserInfoNative.class);
        Hidden0.special_clinit_9_00(UserInfoNative.class);
    }
}
