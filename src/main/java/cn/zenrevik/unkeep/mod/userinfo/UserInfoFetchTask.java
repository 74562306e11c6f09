/*
 * Runs one synchronous HTTP GET for a login URL and hands the result to a BaseLoginHandler. call
 * performs the request on whatever thread runs this subscriber. It reports a LOGIN service-level
 * log when the callback is a LoginResultHandler. It then passes a new subscriber to
 * MessageBus.removeSubscriber, and that subscriber calls callback.onResponse. The client is set to
 * null after each call, so a repeated call builds its own.
 */
package cn.zenrevik.unkeep.mod.userinfo;

import android.text.TextUtils;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelLog;

import app.messaging.MessageBus;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * HTTP 获取用户信息的任务。
 * <p>
 * 同步发起 HTTP 请求，再通过 MessageBus 派发
 * {@link BaseLoginHandler#onResponse(HttpResult)} 回调。
 */
public class UserInfoFetchTask extends MessageBus.Subscriber {

    private String url;
    private HttpSessionRouter httpClient;
    /**
     * Must be non-null when the dispatched subscriber runs, since onResponse is called on it
     * without a check.
     */
    private BaseLoginHandler callback;

    public UserInfoFetchTask(HttpSessionRouter httpClient, String url, BaseLoginHandler callback) {
        this.url = url;
        this.httpClient = httpClient;
        this.callback = callback;
    }

    /**
     * 仅当回调为 {@link LoginResultHandler} 时，按其登录类型上报 "LOGIN" 服务质量日志。
     *
     * @param httpResult 登录请求的 HTTP 响应结果
     */
    private void reportLoginResult(HttpResult httpResult) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1843] >> 2 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(
                    httpResult, this, 14747);
            if (r.isSupported) {
                return;
            }
        }
        // Handlers of other types are not logged. Login type 0 is logged as TYPE_NORMAL, and a
        // type matching none of the three constants produces no log.
        if (callback instanceof LoginResultHandler) {
            int loginType = ((LoginResultHandler) callback).loginType;
            if (loginType == UserInfo.TYPE_NORMAL || loginType == 0) {
                ServiceLevelLog.report(new ServiceLevelLog.Builder("LOGIN")
                        .setHttpResult(httpResult)
                        .setLoginType(UserInfo.TYPE_NORMAL));
            } else if (loginType == UserInfo.TYPE_VIP) {
                ServiceLevelLog.report(new ServiceLevelLog.Builder("LOGIN")
                        .setHttpResult(httpResult)
                        .setLoginType(UserInfo.TYPE_VIP));
            } else if (loginType == UserInfo.TYPE_ADMIN) {
                ServiceLevelLog.report(new ServiceLevelLog.Builder("LOGIN")
                        .setHttpResult(httpResult)
                        .setLoginType(UserInfo.TYPE_ADMIN));
            }
        }
    }

    @Override
    public void call() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[1842] >> 5 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(null, this, 14742);
            if (r.isSupported) {
                return;
            }
        }
        // A null or empty URL ends the call with no request, no log and no callback to the
        // handler.
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        // A client passed to the constructor is used as given; otherwise one is created here with
        // timeout 10000.
        if (httpClient == null) {
            httpClient = new HttpSessionRouter();
            httpClient.setTimeout(10000L);
        }
        HttpResult result = httpClient.getSyncResult(this.url);
        // The log is reported on this thread before the callback subscriber is handed to
        // MessageBus.
        reportLoginResult(result);
        MessageBus.getInstance().removeSubscriber(new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] executeSwitches = SwordSwitches.switches1;
                // This check is written the other way round from the others: onResponse runs
                // unless the switch bit is set and the proxy reports the call supported.
                if (executeSwitches == null || (executeSwitches[1841] >> 2 & 1) <= 0
                        || !SwordProxy.proxyOneArg(null, this, 14731).isSupported) {
                    callback.onResponse(result);
                }
            }
        });
        // Cleared after use, so a later call creates a fresh client with timeout 10000 rather than
        // reusing the injected one.
        httpClient = null;
    }
}
