/*
 * Base class for requests that fetch play info of type T from a URL built by a subclass. play
 * cancels any earlier request, builds the URL with buildUrl and runs an HttpRunnable on the thread
 * pool with a 10 s timeout. The response body is parsed by the subclass's parseResponse, and the
 * outcome goes through notifyResult to the StealingCallback, on the handler's thread if one is
 * given. url, result and running are shared between the caller and the request thread. cancel
 * drops both the request and the listener, so results reported after it are not delivered.
 */
package cn.zenrevik.unkeep.service.downloader.antistealing;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.runnable.CacheHelper;
import cn.zenrevik.base.http.runnable.HttpRunnable;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelLog;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.StringUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.info.CodeInfo;
import loader.LibraryLoader;

public abstract class BaseAntiStealing<T extends CodeInfo> implements AntiStealing<T> {
    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    private static final String emptyMessage = "";

    /**
     * The current request. Each play replaces it, and it is nulled when cancelled.
     */
    private HttpRunnable<T> httpTask;

    private StealingCallback<T> listener;
    private String logTag = "BaseAntiStealing";
    private String url;
    /**
     * Written on the request thread in fetchHttp. getResult returns the latest raw response, or
     * null before any.
     */
    private HttpResult result;

    /**
     * Volatile because play sets it on the caller's thread and onResult clears it on the request
     * thread.
     */
    private volatile boolean running = false;

    /**
     * When null, callbacks run directly on the thread that reports the result.
     */
    private Handler handler = null;

    public BaseAntiStealing(String logTag, Handler handler) {
        this.logTag = logTag;
        this.handler = handler;
    }

    private void cancelHttpTask() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1896] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15172).isSupported) {
            return;
        }
        // A local copy is cancelled and the field nulled, so a second call does nothing.
        HttpRunnable<T> task = httpTask;
        if (task != null) {
            task.cancel();
            httpTask = null;
        }
    }

    @Override
    public HttpResult getResult() {
        return result;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void play(AntiStealing.Callback callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1896] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(callback, this, 15174).isSupported) {
            return;
        }
        // The earlier request is cancelled first so that one instance never runs two requests at
        // once.
        cancelHttpTask();
        final String url = buildUrl(callback);
        // A null or empty URL reports failure with an empty message, starts no request and leaves
        // running unchanged.
        if (TextUtils.isEmpty(url)) {
            Logger2.d(logTag, "playProcess -> request ->  MESSAGE_URL_IS_EMPTY");
            notifyResult(false, emptyMessage, null);
            return;
        }
        Logger2.log(logTag, "playProcess -> request ->  请求资源url:" + url);
        this.url = url;
        running = true;
        httpTask = new HttpRunnable<T>() {

            @Override
            public HttpResult fetchHttp(String url) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1890] >> 1 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(url, this, 15122);
                    if (proxyResult.isSupported) {
                        return (HttpResult) proxyResult.result;
                    }
                }
                // The raw response is stored so getResult can expose it to the caller.
                BaseAntiStealing.this.result = super.fetchHttp(url);
                return BaseAntiStealing.this.result;
            }

            @Override
            public int getTimeout() {
                return 10 * 1000;
            }

            @Override
            public String getUrl() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1889] >> 6 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 15119);
                    if (proxyResult.isSupported) {
                        return (String) proxyResult.result;
                    }
                }
                // Reads the outer field, which a later play can overwrite.
                return BaseAntiStealing.this.url;
            }

            @Override
            public void onResult(ApiResult<T> apiResult) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1891] >> 3 & 1) > 0
                        && SwordProxy.proxyOneArg(apiResult, this, 15132).isSupported) {
                    return;
                }
                // Prefixing with "" turns a null message into the text "null" instead of passing
                // null on.
                if (!apiResult.isOk()) {
                    String message = apiResult.getMessage();
                    Logger2.d(logTag, "" + message);
                    notifyResult(false, "" + message, null);
                } else {
                    T data = apiResult.getData();
                    // A response that is ok but carries no data counts as failure; running is
                    // cleared before the early return.
                    if (data == null) {
                        Logger2.d(logTag, "");
                        notifyResult(false, "", null);
                        BaseAntiStealing.this.running = false;
                        return;
                    }
                    if (apiResult.getHttpResult() != null) {
                        // Labels the HTTP result with the source name taken from the parsed data.
                        apiResult.getHttpResult().sourceName = data.name;
                    }

                    notifyResult(true, "", data);
                }
                BaseAntiStealing.this.running = false;
            }

            @Override
            public ApiResult<T> parseResponse(byte[] body) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1890] >> 6 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(body, this, 15127);
                    if (proxyResult.isSupported) {
                        return (ApiResult<T>) proxyResult.result;
                    }
                }
                // Wraps the parsed data, which may be null, and onResult then treats that as a
                // failure.
                String content = StringUtils.fromBytes(body);
                T data = BaseAntiStealing.this.parseResponse(content);
                ApiResult<T> result = new ApiResult<>();
                result.setData(data);
                return result;
            }
        };
        // The cache is never available and has no key. When the runnable saves a result, this
        // sends a service-level log entry typed by getLogType instead of caching it.
        httpTask.setCacheHelper(new CacheHelper() {
            @Override
            public boolean isAvailable() {
                return false;
            }

            @Override
            public void saveResult(HttpResult httpResult) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1893] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(httpResult, this, 15145).isSupported) {
                    return;
                }
                ServiceLevelLog.send(new ServiceLevelLog.Builder("ANTI_STEALING_MUSIC")
                        .setType(BaseAntiStealing.this.getLogType())
                        .setHttpResult(httpResult)
                );
            }

            @Override
            public String getCacheKey() {
                return null;
            }
        });
        // Runs immediately, so play returns before any result is known.
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, httpTask);
    }

    @Override
    public void cancel() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1896] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 15171).isSupported) {
            return;
        }
        // With the listener cleared, any later notifyResult finds no callback.
        cancelHttpTask();
        listener = null;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Log type 1; subclasses may override it.
     */
    public int getLogType() {
        return 1;
    }

    /**
     * Subclasses build the request URL from the callback. Returning null or empty makes play
     * report failure.
     */
    public abstract String buildUrl(AntiStealing.Callback callback);

    public void notifyResult(boolean ok, String message, T codeInfo) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1898] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{ok, message, codeInfo}, this, 15186).isSupported) {
            return;
        }
        // The listener and handler are read once, so a posted runnable still uses the listener
        // captured here even if cancel clears the field afterwards.
        final StealingCallback<T> callback = listener;
        final Handler target = handler;
        // Without a handler the callback runs synchronously on the calling thread, which during a
        // request is the request thread.
        if (target == null) {
            if (callback != null) {
                callback.onResult(this, ok, message, codeInfo);
            }
        } else {
            target.post(new Runnable() {
                @Override
                public void run() {
                    byte[] switches11 = SwordSwitches.switches1;
                    if (switches11 != null && (switches11[1893] >> 5 & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 15150).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onResult(BaseAntiStealing.this, ok, message, codeInfo);
                    }
                }
            });
        }
    }

    /**
     * Subclasses turn the response text into T. A null return is reported as a failure.
     */
    public abstract T parseResponse(String content);

    /**
     * Must be set before a result arrives, or that result is dropped.
     */
    public void setListener(StealingCallback<T> listener) {
        this.listener = listener;
    }
}
