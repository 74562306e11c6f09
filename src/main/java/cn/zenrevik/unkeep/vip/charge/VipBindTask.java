/*
 * Binds a membership for a user by sending one HTTP GET built from the user id, session id, bind
 * key and bind source, then reports the outcome to a LyricsTask listener. run() announces start,
 * sends the request with a 10-second timeout and passes the result to handleResponse.
 * handleResponse counts only a successful response whose JSON code is 200 as success; every other
 * path goes through reportFailure. All listener callbacks are delivered through subscribers handed
 * to MessageBus. Each method first checks a bit in SwordSwitches.switches1 and defers to
 * SwordProxy when the proxy reports the call supported.
 */
package cn.zenrevik.unkeep.vip.charge;

import android.text.TextUtils;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.NativeRequestBuilder;

import app.messaging.MessageBus;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 描述绑定会员的任务<br>
 */
public class VipBindTask implements Runnable {

    /**
     * The four strings are passed unchanged to NativeRequestBuilder.buildVipBindUrl in run().
     */
    private String userId;

    private String sessionId;

    private String bindKey;

    private String bindSource;

    /**
     * Notified of bind start, success and failure; start and success are skipped when it is null.
     */
    private LyricsTask listener;

    /**
     * Set to true in the constructor; isRunning() returns its negation, so run() proceeds only
     * while the flag stays true.
     */
    private final AtomicBoolean running;

    private final String TAG = "VipBindTask";

    public VipBindTask(String userId, String sessionId, String bindKey, String bindSource, LyricsTask listener) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.bindKey = bindKey;
        this.bindSource = bindSource;
        this.listener = listener;
        this.running = new AtomicBoolean();
        running.set(true);
    }

    private boolean isRunning() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1953] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15627);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return !running.get();
    }

    /**
     * Maps the HTTP result to one listener outcome. Success needs a successful HttpResult with a
     * non-empty body whose JSON code is 200. A missing code reads as 0 and counts as a failure, as
     * do a null or unsuccessful result and an empty body.
     */
    private void handleResponse(HttpResult result) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1954] >> 1 & 1) > 0) {
            SwordProxyResult sResult = SwordProxy.proxyOneArg(result, this, 15634);
            if (sResult.isSupported) {
                return;
            }
        }
        if (result != null && result.isSuccess()) {
            String tempData = result.dataToString();
            if (TextUtils.isEmpty(tempData)) {
                Logger2.d(TAG, "bind faild tempData null " + tempData);
                reportFailure();
            } else {
                try {
                    JSONObject root = new JSONObject(tempData);
                    int code = root.optInt("code");
                    if (code == 200) {
                        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                            @Override
                            public void call() {
                                byte[] switches1 = SwordSwitches.switches1;

                                if (switches1 != null && (switches1[1949] >> 1 & 1) > 0) {
                                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15594);
                                    if (result.isSupported) {
                                        return;
                                    }
                                }
                                if (listener != null) {
                                    listener.onBindSuccess();
                                }
                            }
                        });
                    } else {
                        // The server's desc text is only logged; the listener is not given the
                        // reason.
                        String desc = root.optString("desc");
                        Logger2.d(TAG, "bind faild:" + desc);
                        reportFailure();
                    }
                } catch (Throwable e) {
                    // A body that is not valid JSON lands here; the stack trace is printed and the
                    // listener is told the bind failed.
                    e.printStackTrace();
                    reportFailure();
                    Logger2.d(TAG, "bind faild tempData null " + tempData);
                }
            }
        } else {
            Logger2.d(TAG, "bind faild" + result);
            reportFailure();
        }
    }

    /**
     * Queues onBindFailed through MessageBus; every failure path in handleResponse ends here.
     */
    private void reportFailure() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1955] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15646);
            if (result.isSupported) {
                return;
            }
        }
        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1949] >> 7 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15600);
                    if (result.isSupported) {
                        return;
                    }
                }
                listener.onBindFailed();
            }
        });
    }

    @Override
    public void run() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1953] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15629);
            if (result.isSupported) {
                return;
            }
        }
        if (isRunning()) return;
        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1948] >> 7 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 15592);
                    if (result.isSupported) {
                        return;
                    }
                }
                if (VipBindTask.this.listener != null) {
                    VipBindTask.this.listener.onBindStart();
                }
            }
        });
        HttpSessionRouter http = new HttpSessionRouter();
        // 10000 ms, which is 10 seconds, caps the wait for the bind request.
        http.setTimeout(10000L);
        String url = NativeRequestBuilder.buildVipBindUrl(userId, sessionId, bindKey, bindSource);
        Logger2.info(TAG, "bind url:" + url);
        // Blocks until the GET completes; handleResponse treats a null result as a failure.
        HttpResult result = http.getSyncResult(url);
        handleResponse(result);
    }

}
