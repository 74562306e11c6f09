/*
 * The three public calls differ only in the op value they put in the request url. send checks the
 * login, builds the GET url from the base url and the user info, and runs the request on the
 * network pool; answer hands the outcome to the callback through MessageBus.
 */
package cn.zenrevik.open;

import app.messaging.MessageBus;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import org.json.JSONObject;

/**
 * The signed-in user's FM favourites on the account server: query, add and remove one FM. The
 * answer (code 0 and the collect state, or an error code and message) comes on the main thread;
 * a user who is not logged in is answered at once with code -1.
 */
public class FmFavoriteApi {

    public static void queryCollect(String fmId, QualityFetcher<Boolean> callback) {
        send("query", fmId, callback);
    }

    public static void collect(String fmId, QualityFetcher<Boolean> callback) {
        send("add", fmId, callback);
    }

    public static void cancelCollect(String fmId, QualityFetcher<Boolean> callback) {
        send("del", fmId, callback);
    }

    private static void send(final String op, String fmId, final QualityFetcher<Boolean> callback) {
        if (!UserInfoNative.isLogin()) {
            answer(callback, -1, "请先登录", false);
            return;
        }
        final String url = NativeRequestBuilder.getBaseUrl() + "user/fmcollect?op=" + op + "&id=" + fmId
                + "&uid=" + UserInfoNative.getUserInfo().getLoginType() + "&sid=" + UserInfoNative.getUserInfo().getToken();
        KwThreadPool.runJob(KwThreadPool.JobType.NET, new MessageBus.Subscriber() {
            @Override
            public void call() {
                HttpSessionRouter http = new HttpSessionRouter();
                // The request gives up after 10 seconds.
                http.setTimeout(10000L);
                HttpResult result = http.getSyncResult(url);
                // A missing or unsuccessful result is reported as code 2000 with collected false.
                if (result == null || !result.isSuccess()) {
                    answer(callback, 2000, "网络错误", false);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result.dataToString());
                    // A result of ok gives code 0; otherwise the server's code is passed on, or -1
                    // if it has none. collected is true only when collect is 1.
                    boolean ok = "ok".equals(json.optString("result"));
                    answer(callback, ok ? 0 : json.optInt("code", -1), json.optString("msg"), json.optInt("collect", 0) == 1);
                } catch (Exception e) {
                    // Unparsable JSON is reported as code 3000.
                    answer(callback, 3000, "数据错误", false);
                }
            }
        });
    }

    private static void answer(final QualityFetcher<Boolean> callback, final int code, final String msg, final boolean collected) {
        // A null callback means the caller wants no answer.
        if (callback == null) {
            return;
        }
        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
            @Override
            public void call() {
                callback.onResult(code, msg, collected);
            }
        });
    }
}
