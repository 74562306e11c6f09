/*
 * Fetches a URL as a Runnable and hands a parsed result to a callback. run opens a fresh
 * HttpSessionRouter and checks the login flag, URL and connectivity. It then sends a GET or POST,
 * logs the service result, parses the body with the subclass parser and caches the raw bytes on
 * success; when offline it parses cached bytes instead. Every outcome goes through sendResult,
 * which posts to the handler if one is set. The request field doubles as the cancel marker: cancel
 * clears it and the callback, and later results are dropped.
 */
package cn.zenrevik.unkeep.base.http;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLogBean;
import cn.zenrevik.base.util.CacheKeyUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.open.base.OpenRequest;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class HttpRequestTask<T> implements OpenRequest, Runnable {
    private static final String MSG_EMPTY_URL = "URL 为空";
    private static final String MSG_NETWORK_ERROR = "网络请求错误";
    private static final String MSG_NO_PARSER = "没有解析器";
    private static final String MSG_NOT_LOGGED_IN = "用户未登录";
    private static final String MSG_PARSE_ERROR = "解析数据出错";
    private static final String MSG_REQUEST_EXCEPTION = "网络请求异常";
    private static final String MSG_SUCCESS = "获取成功";
    private static final String TAG = HttpRequestTask.class.getSimpleName();
    private RequestCallback<T> callback;
    /**
     * Cache reads, expiry checks and deletes all use this category's name.
     */
    private CacheCategoryNames cacheCategory = CacheCategoryNames.CATEGORY_QUKU_TYPE;
    /**
     * Read from CacheKeyUtils once when the task is built; it gates both the offline cache
     * fallback and saveCache.
     */
    private boolean cacheEnabled = CacheKeyUtils.isCacheEnabled();
    private Handler handler;
    private boolean forceFetch = false;
    /**
     * 0 sends a GET; any other value sends a POST with getPostBody(), which is null by default.
     */
    private int method = 0;
    private boolean needLogin = false;
    /**
     * Null until run opens a session and null again after cancel, so isCancelled is true for a
     * task that has not run yet.
     */
    private HttpSessionRouter request;
    private HttpResult result = null;

    public abstract ResponseParser<T> createParser();

    public abstract String getUrl();

    public abstract ServiceLogBean.Builder getLogBean();

    /**
     * The default null key turns off both the offline fallback and saving after a successful
     * fetch.
     */
    public String getCacheKey() {
        return null;
    }

    private void loadFromCache() {
        // When the switch bit is set and SwordProxy supports the call, the method body is skipped;
        // the same guard opens each method below.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1744] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13960).isSupported) {
            return;
        }
        // Every failure on this path (caching disabled, forceFetch set, missing key, empty data or
        // any parser exception) reports -1004; only parsed cache data is sent with code 0.
        if (!this.cacheEnabled) {
            sendError(-1004, MSG_NETWORK_ERROR, (String) null);
            Logger2.debug(TAG, "no network");
        } else if (this.forceFetch) {
            sendError(-1004, MSG_NETWORK_ERROR, (String) null);
            Logger2.info(TAG, "forceFetchData");
        } else {
            String key = getCacheKey();
            if (TextUtils.isEmpty(key)) {
                sendError(-1004, MSG_NETWORK_ERROR, (String) null);
                Logger2.info(TAG, "cache key is null");
                return;
            }
            byte[] data = readCache(key);
            if (data == null || data.length == 0) {
                sendError(-1004, MSG_NETWORK_ERROR, (String) null);
                Logger2.info(TAG, "cache data is null");
                return;
            }
            ResponseParser<T> parser = createParser();
            try {
                ResponseParser.ParseResult<T> parserResult = parser.parse(data);
                sendResult(0, MSG_SUCCESS, parserResult.getExtra(), parserResult.getData());
            } catch (Throwable th) {
                sendError(-1004, MSG_NETWORK_ERROR, (String) null);
            }
            Logger2.info(TAG, "get from cache");
        }
    }

    /**
     * The base answer is false, so a task with the needLogin flag set fails with -10003 in run
     * unless a subclass overrides this.
     */
    public boolean needLogin() {
        return false;
    }

    private byte[] readCache(String key) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1748] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(key, this, 13992);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Expired entries are deleted on read and treated as a miss.
        if (CacheManager.getInstance().isExpired(this.cacheCategory.getName(), key)) {
            CacheManager.getInstance().delete(this.cacheCategory.getName(), key);
            return null;
        }
        return CacheManager.getInstance().read(this.cacheCategory.getName(), key);
    }

    private void saveCache(String key, byte[] content) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1744] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{key, content}, this, 13957).isSupported) {
            return;
        }
        // Writes through CacheKeyUtils.cacheData rather than CacheManager, and only while caching
        // is enabled.
        if (this.cacheEnabled) {
            CacheKeyUtils.cacheData(key, content);
        }
    }

    private void sendError(int errorCode, String message, String extra) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1746] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{errorCode, message, extra}, this, 13975).isSupported) {
            return;
        }
        // Errors are sent as results with null data, so callers tell success only by code 0.
        sendResult(errorCode, message, extra, null);
    }

    private void sendResult(final int errorCode, final String message, final String extra, final T parsedResult) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1747] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{errorCode, message, extra, parsedResult}, this, 13980).isSupported) {
            return;
        }
        Logger3.trace(TAG, "sendResult code:" + errorCode + " message: " + message + " extra:" + extra);
        // Drops the result when the request is cancelled, which also covers anything sent before
        // run has opened a session.
        if (isCancelled()) {
            Logger3.trace(TAG, "user cancel");
            return;
        }
        // The callback is captured now, so a cancel after the post still lets the queued Runnable
        // call it.
        final RequestCallback<T> cb = getCallback();
        if (cb == null) {
            Logger3.debug(TAG, "callback is null，callback cancel");
            return;
        }
        Handler handler2 = this.handler;
        // Without a handler the callback runs synchronously on the thread that called run.
        if (handler2 == null) {
            Logger3.debug(TAG, "handler is null,在当前线程回调");
            cb.onResult(errorCode, message, extra, parsedResult);
            return;
        }
        handler2.post(new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches != null && (switches[1731] >> 4 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 13853).isSupported) {
                    return;
                }
                Logger3.debug(HttpRequestTask.TAG, "handler is " + HttpRequestTask.this.handler + ",在handler线程回调");
                cb.onResult(errorCode, message, extra, parsedResult);
            }
        });
    }

    public boolean isCancelled() {
        return this.request == null;
    }

    public byte[] getPostBody() {
        return null;
    }

    public HttpResult getResult() {
        return this.result;
    }

    public RequestCallback<T> getCallback() {
        return this.callback;
    }

    public void setCallback(RequestCallback<T> callback2) {
        this.callback = callback2;
    }

    public void setHandler(Handler handler2) {
        this.handler = handler2;
    }

    public void setCacheEnabled(boolean cacheEnabled2) {
        this.cacheEnabled = cacheEnabled2;
    }

    public void setMethod(int method2) {
        this.method = method2;
    }

    public void setNeedLogin(boolean needLogin2) {
        this.needLogin = needLogin2;
    }

    @Override
    public void cancel() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1750] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14001).isSupported) {
            return;
        }
        // Clearing the callback first makes sendResult stop before delivery even when the request
        // is already null.
        this.callback = null;
        if (!isCancelled()) {
            this.request.cancelAll();
            this.request = null;
        }
    }

    @Override
    public final void run() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1740] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 13927).isSupported) {
            return;
        }
        // Rerunning the task cancels the previous session before opening the new one.
        HttpSessionRouter httpSessionRouter = this.request;
        if (httpSessionRouter != null) {
            httpSessionRouter.cancelAll();
            this.request = null;
        }
        this.request = new HttpSessionRouter();
        String errorMessage = null;
        // Proceeds when no login is required, or when needLogin() returns true.
        if (!this.needLogin || needLogin()) {
            String url = getUrl();
            Logger2.info(TAG, "url:" + url);
            // An empty URL fails at once with -10001, and with no connection the cache path is
            // taken instead of the network.
            if (TextUtils.isEmpty(url)) {
                sendError(-10001, MSG_EMPTY_URL, (String) null);
            } else if (!NetworkStateUtil.isConnected()) {
                loadFromCache();
            } else {
                this.result = null;
                try {
                    if (this.method == 0) {
                        this.result = this.request.getSyncResult(url);
                    } else {
                        this.result = this.request.postSync(url, getPostBody());
                    }
                } catch (Throwable th) {
                    Logger2.warn(TAG, "e: " + th.getMessage());
                    errorMessage = th.getMessage();
                }
                if (this.result == null) {
                    sendError(-1005, MSG_REQUEST_EXCEPTION, errorMessage);
                    return;
                }
                // The service-level log is sent for every non-null response before the status
                // check, so failed responses are logged too.
                ServiceLogBean.Builder sevLog = getLogBean();
                if (sevLog != null) {
                    ServiceLogBean.send(sevLog.withResult(this.result));
                }
                if (this.result.isOk()) {
                    ResponseParser<T> parser = createParser();
                    if (parser == null) {
                        sendError(-10002, MSG_NO_PARSER, (String) null);
                    } else if (isCancelled()) {
                        Logger3.trace(TAG, "user cancel");
                    } else {
                        ResponseParser.ParseResult<T> parserResult;
                        try {
                            parserResult = parser.parse(this.result.data);
                        } catch (Throwable th) {
                            sendError(-1004, MSG_NETWORK_ERROR, (String) null);
                            return;
                        }
                        // A non-zero parser code is passed through as the error code, with the
                        // parser's extra.
                        if (parserResult.getCode() == 0) {
                            sendResult(0, MSG_SUCCESS, parserResult.getExtra(), parserResult.getData());
                            // The callback is delivered before the raw body is cached; nothing is
                            // saved when the body or the cache key is null.
                            if (!(this.result.data == null || getCacheKey() == null)) {
                                saveCache(getCacheKey(), this.result.data);
                            }
                        } else {
                            sendError(parserResult.getCode(), MSG_PARSE_ERROR, parserResult.getExtra());
                        }
                    }
                } else {
                    // A response that is not OK maps to -1004, with the response message as extra.
                    sendError(-1004, MSG_NETWORK_ERROR, this.result.message);
                }
            }
        } else {
            sendError(-10003, MSG_NOT_LOGGED_IN, (String) null);
        }
    }
}
