/*
 * An abstract request task that fetches a URL over HTTP, parses the body through the subclass, and
 * hands exactly one ApiResult to onResult. run() goes through a precheck, then a network check
 * that falls back to the cache, then URL validation, the fetch, parsing, and caching of successful
 * bodies. A separate watcher thread enforces getTimeout() at the same time. The volatile running
 * flag is shared by the two threads, and claimRunning() lets only the first deliverer through.
 * cancel() sets cancelled, which stops both a later start and any delivery. Each method first
 * checks a bit in the SwordSwitches table; when that bit is set and SwordProxy reports the call as
 * supported, the proxy's result replaces the method body.
 */
package cn.zenrevik.base.http.runnable;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NetworkStateUtil;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import cn.zenrevik.open.base.OpenRequest;

public abstract class HttpRunnable<T> implements Runnable, OpenRequest {
    private static final String TAG = "KwHttpRunnable";
    private CacheHelper cacheHelper;
    protected byte[] postBody;
    /**
     * Set true at the start of run() and cleared exactly once by claimRunning(). The timeout
     * watcher on another thread reads it, which is why it is volatile.
     */
    private volatile boolean running = false;
    /**
     * Set by cancel(). It is checked when run() starts and on every callBack, so a cancelled task
     * never reaches onResult.
     */
    private boolean cancelled = false;
    /**
     * No setter is shown, so it stays false unless changed here. When true, the offline path skips
     * reading the cache and reports no network.
     */
    private boolean forceFetch = false;
    /**
     * Its name, type and subtype make up the namespace for every CacheManager read, expiry check
     * and write.
     */
    private CacheCategoryNames cacheCategory = CacheCategoryNames.CATEGORY_QUKU_TYPE;
    private boolean usePost = false;
    /**
     * Holds the router from the latest fetchHttp() and is null before the first fetch. cancel()
     * and the timeout watcher use it to abort the request in flight.
     */
    private HttpSessionRouter httpClient;
    /**
     * Handed to each new router in fetchHttp(), so headers must be added before run() reaches the
     * fetch.
     */
    Map<String, String> headers = new HashMap<>();
    /**
     * When null, onResult runs on whichever thread delivers the result: the request thread or the
     * timeout watcher.
     */
    private Handler handler = null;
    protected boolean cacheEnabled = false;

    public abstract int getTimeout();

    public abstract String getUrl();

    public abstract void onResult(ApiResult<T> apiResult);

    /**
     * Any Throwable thrown here becomes code 3102 with the exception message as extra. A null
     * return becomes code 3000 in run().
     */
    public abstract ApiResult<T> parseResponse(byte[] bArr) throws JSONException;

    public HttpRunnable() {
    }

    public HttpRunnable(Handler handler) {
        this.handler = handler;
    }

    /**
     * A non-null value is delivered straight away, and run() ends before any network or cache
     * access.
     */
    public ApiResult<T> getPrecheckResult() {
        return null;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (SwordSwitches.switches1 == null || (SwordSwitches.switches1[1132] >> 2 & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 9059).isSupported) {
            // Returning here, before running is set, means callBack would refuse delivery anyway.
            if (this.cancelled) {
                Logger2.warn(TAG, "run cancelled");
                return;
            }
            // Must be set before the watcher starts, because the watcher's loop exits as soon as
            // running is false, and callBack delivers only while it is true.
            this.running = true;
            long beginTime = SystemClock.elapsedRealtime();
            int timeout = getTimeout();
            // A timeout of zero or less disables the watcher, so only the router's own timeout
            // applies.
            if (timeout > 0) {
                startTimeoutCheck(timeout);
            }
            ApiResult<T> resultProcess = getPrecheckResult();
            if (resultProcess != null) {
                callBack(this.handler, resultProcess);
                Logger2.info(TAG, "check, request complete time: " + (SystemClock.elapsedRealtime() - beginTime) + "ms");
                return;
            }
            boolean isConnected = NetworkStateUtil.isConnected();
            // With no connection, the result comes only from the cache or from a code 1000
            // no-network result.
            if (!isConnected) {
                callbackFromCache();
                Logger2.info(TAG, "no network, request complete time: " + (SystemClock.elapsedRealtime() - beginTime) + "ms");
                return;
            }
            String url = getUrl();
            ApiResult<T> apiResult = new ApiResult<>();
            // A null or empty URL yields code 1001, and the null or empty URL is echoed in the
            // extra.
            if (TextUtils.isEmpty(url)) {
                apiResult.setCode(1001);
                apiResult.setMessage("URL错误");
                apiResult.setExtra("url: " + url);
                callBack(this.handler, apiResult);
                Logger2.info(TAG, "url is null, request complete time: " + (SystemClock.elapsedRealtime() - beginTime) + "ms");
                return;
            }
            HttpResult httpResult = null;
            try {
                // Any Throwable, not only I/O errors, is logged and leaves httpResult null, which
                // becomes code 2000.
                httpResult = fetchHttp(url);
            } catch (Throwable e) {
                Logger2.info(TAG, "fetch e: " + e);
            }
            if (httpResult == null) {
                Logger2.info(TAG, "httpResult is null");
                apiResult.setCode(2000);
                apiResult.setMessage("httpResult is null");
                callBack(this.handler, apiResult);
                return;
            }
            apiResult.setHttpResult(httpResult);
            if (this.cacheHelper != null) {
                // The raw result reaches the cache helper before the ok check, so failed responses
                // are passed to it as well.
                this.cacheHelper.saveResult(httpResult);
            }
            // The extra carries the HTTP status code as text; for example, a 404 gives extra
            // "404".
            if (!httpResult.ok) {
                apiResult.setCode(2000);
                apiResult.setMessage(httpResult.message);
                apiResult.setExtra(String.valueOf(httpResult.code));
                callBack(this.handler, apiResult);
                Logger2.info(TAG, "request result fail, request complete time: " + (SystemClock.elapsedRealtime() - beginTime) + "ms");
                return;
            }
            byte[] data = httpResult.data;
            // With a null or empty body, the plain apiResult is delivered with only the HttpResult
            // attached and no code set here.
            if (data != null && data.length > 0) {
                ApiResult<T> bean = null;
                try {
                    bean = parseResponse(data);
                } catch (Throwable e2) {
                    bean = new ApiResult<>();
                    bean.setCode(3102);
                    bean.setMessage("解析异常");
                    bean.setExtra("e： " + e2.getMessage());
                }
                if (bean == null) {
                    apiResult.setCode(3000);
                    apiResult.setMessage("解析器返回空");
                } else {
                    bean.setHttpResult(httpResult);
                    // Only the raw bytes of a fully successful parse are cached: code 0, non-null
                    // data and isSuccess(). The offline path later parses those same bytes again.
                    if (bean.getCode() == 0 && bean.getData() != null && bean.isSuccess()) {
                        saveToCache(data);
                    }
                    // The parser's object replaces apiResult, so the delivered result is exactly
                    // what parseResponse built, with the HttpResult added.
                    apiResult = bean;
                }
            }
            callBack(this.handler, apiResult);
            Logger2.info(TAG, "request complete time: " + (SystemClock.elapsedRealtime() - beginTime) + "ms");
        }
    }

    /**
     * Builds a new router for every call, with a fixed 10000 ms timeout that does not depend on
     * getTimeout(). It stores the router so that cancel() and the watcher can reach it.
     */
    public HttpResult fetchHttp(String url) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1141] & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(url, this, 9129);
            if (proxyResult.isSupported) {
                return (HttpResult) proxyResult.result;
            }
        }
        HttpSessionRouter http = new HttpSessionRouter();
        http.setHeaders(this.headers);
        http.setTimeout(10000L);
        this.httpClient = http;
        if (this.usePost) {
            // getPostData() is called here for the log and again for the body, so overrides should
            // return the same bytes on each call.
            Logger2.warn(TAG, "use post " + url + " getPostData " + getPostData());
            return http.postSync(url, getPostData());
        }
        return http.getSyncResult(url);
    }

    public HttpSessionRouter getHttpClient() {
        return this.httpClient;
    }

    /**
     * Starts a background job that times out the request if run() has not delivered by the
     * deadline.
     */
    private void startTimeoutCheck(final int timeout) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1130] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(Integer.valueOf(timeout), this, 9042).isSupported) {
            return;
        }
        if (timeout > 0) {
            KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1121] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 8976).isSupported) {
                        return;
                    }
                    long beginTime = SystemClock.elapsedRealtime();
                    // Polls once a second, so the deadline is rounded up. With a 2500 ms timeout,
                    // the checks at about 1000 ms and 2000 ms continue, and the one at about 3000
                    // ms fires. If run() delivers first, running turns false and the loop ends.
                    while (running) {
                        try {
                            Thread.sleep(1000L);
                        } catch (Throwable e) {
                            Logger2.error(TAG, "e:" + e.getMessage());
                        }
                        if (SystemClock.elapsedRealtime() - beginTime < timeout) {
                            Logger2.info(TAG, " startCheckTimeout waiting timeout running:" + running);
                            continue;
                        }
                        Logger2.info(TAG, " startCheckTimeout timeout running:" + running);
                        // run() can still finish between this check and callBack. In that case
                        // claimRunning() inside callBack returns false and the timeout result is
                        // dropped.
                        if (running) {
                            ApiResult<T> apiResult = new ApiResult<>();
                            apiResult.setCode(2000);
                            apiResult.setMessage("链接超时: " + timeout + " ms");
                            HttpSessionRouter httpClient = getHttpClient();
                            if (httpClient != null) {
                                // Aborting the router ends the blocked fetch. run()'s later
                                // callBack then finds running cleared and logs "not running"
                                // instead of delivering.
                                httpClient.cancelAll();
                            }
                            callBack(handler, apiResult);
                        }
                        break;
                    }
                }
            });
        }
    }

    /**
     * Parses cached bytes as if they came from the network. A parse failure becomes code 3102, and
     * a null parse result is passed on as null.
     */
    private void callbackFromCache() {
        if (SwordSwitches.switches1 == null || (SwordSwitches.switches1[1137] >> 2 & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 9099).isSupported) {
            byte[] cache = getCachedBytes();
            // When getCachedBytes() returns null it may already have sent a no-network result. The
            // second callBack here is then refused by claimRunning(), so only one result is
            // delivered.
            if (cache == null || cache.length == 0) {
                callBack(this.handler, buildNoNetworkResult());
                Logger2.info(TAG, "cache data is null");
                return;
            }
            ApiResult<T> bean = null;
            try {
                bean = parseResponse(cache);
            } catch (Throwable e) {
                bean = new ApiResult<>();
                bean.setCode(3102);
                bean.setMessage("解析异常");
                bean.setExtra("e： " + e.getMessage());
            }
            callBack(this.handler, bean);
            Logger2.info(TAG, "get from cache");
        }
    }

    private byte[] getCachedBytes() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1138] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 9111);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
        }
        // Without a cache helper, or with one that reports itself unavailable, the cache is not
        // consulted at all.
        if (this.cacheHelper == null || !this.cacheHelper.isAvailable()) {
            callBack(this.handler, buildNoNetworkResult());
            Logger2.debug(TAG, "no network");
            return null;
        }
        boolean forceFetch = this.forceFetch;
        if (forceFetch) {
            callBack(this.handler, buildNoNetworkResult());
            Logger2.warn(TAG, "forceFetchData");
            return null;
        }
        String cacheKey = this.cacheHelper.getCacheKey();
        // An empty key would address no entry, so the no-network result is sent instead.
        if (TextUtils.isEmpty(cacheKey)) {
            callBack(this.handler, buildNoNetworkResult());
            Logger2.info(TAG, "cache key is null");
            return null;
        }
        return readCache(cacheKey);
    }

    private ApiResult<T> buildNoNetworkResult() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1140] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 9124);
            if (proxyResult.isSupported) {
                return (ApiResult) proxyResult.result;
            }
        }
        ApiResult<T> result = new ApiResult<>();
        result.setCode(1000);
        result.setMessage("无网络");
        return result;
    }

    private byte[] readCache(String cacheKey) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1131] & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(cacheKey, this, 9049);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
        }
        // An empty array counts as "no cache" in callbackFromCache, just like null.
        if (TextUtils.isEmpty(cacheKey)) {
            return new byte[0];
        }
        // Expired entries are removed when they are read and reported as empty, so stale data is
        // never parsed.
        if (CacheManager.getInstance().isOutOfTime(this.cacheCategory.getName(), cacheKey)) {
            CacheManager.getInstance().remove(this.cacheCategory.getName(), cacheKey);
            return new byte[0];
        }
        return CacheManager.getInstance().get(this.cacheCategory.getName(), cacheKey);
    }

    /**
     * Writes the bytes as a String built with the platform default charset under the category's
     * name, type and subtype. Null data is only logged.
     */
    public void cacheData(String cacheKey, byte[] requestData) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1143] & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{cacheKey, requestData}, this, 9145).isSupported) {
            return;
        }
        Logger2.info(TAG, "cacheData, " + cacheKey);
        if (requestData != null) {
            CacheManager instance = CacheManager.getInstance();
            String name = this.cacheCategory.getName();
            String type = this.cacheCategory.getType();
            String subType = this.cacheCategory.getSubType();
            instance.put(name, type, subType, cacheKey, new String(requestData));
            return;
        }
        Logger2.debug(TAG, " cacheData data is null");
    }

    @Override // cn.zenrevik.open.base.OpenRequest
    public void cancel() {
        // The router is aborted first, and then cancelled is set. Any later callBack, from run()
        // or from the watcher, is dropped, and a run() that has not started yet returns at once.
        if (SwordSwitches.switches1 == null || (SwordSwitches.switches1[1129] >> 4 & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 9037).isSupported) {
            HttpSessionRouter httpClient = getHttpClient();
            if (httpClient != null) {
                httpClient.cancelAll();
            }
            this.cancelled = true;
        }
    }

    public byte[] getPostData() {
        return null;
    }

    public void saveToCache(byte[] requestData) {
        if (SwordSwitches.switches1 == null || (SwordSwitches.switches1[1142] >> 2 & 1) <= 0 || !SwordProxy.proxyOneArg(requestData, this, 9139).isSupported) {
            if (this.cacheHelper != null && this.cacheHelper.isAvailable()) {
                String cacheKey = this.cacheHelper.getCacheKey();
                if (!TextUtils.isEmpty(cacheKey)) {
                    cacheData(cacheKey, requestData);
                }
            }
        }
    }

    /**
     * Delivers only when not cancelled and when this call is the one that clears running. That
     * makes delivery at most once per run, whichever thread calls first.
     */
    public void callBack(Handler handler, final ApiResult<T> apiResult) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1143] >> 6 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{handler, apiResult}, this, 9151).isSupported) {
            return;
        }
        if (this.cancelled) {
            Logger2.warn(TAG, "callBack cancelled");
        } else if (claimRunning()) {
            Logger2.error(TAG, "callBack " + apiResult);
            if (handler != null) {
                // With a handler, onResult runs on that handler's thread; otherwise it runs on the
                // calling thread.
                handler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1121] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 8971).isSupported) {
                            return;
                        }
                        onResult(apiResult);
                    }
                });
            } else {
                onResult(apiResult);
            }
        } else {
            Logger2.error(TAG, "callBack not running " + apiResult);
        }
    }

    /**
     * Synchronized test-and-clear: when run() and the timeout watcher race, exactly one of them
     * gets true.
     */
    private synchronized boolean claimRunning() {
        if (!this.running) {
            return false;
        }
        this.running = false;
        return true;
    }

    public void setCacheHelper(CacheHelper cacheHelper) {
        this.cacheHelper = cacheHelper;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    /**
     * Headers are read only when fetchHttp() builds its router, so they must be added before the
     * request starts.
     */
    public void addHeader(String name, String value) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1128] >> 5 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{name, value}, this, 9030).isSupported) {
            return;
        }
        this.headers.put(name, value);
    }

    /**
     * When true, fetchHttp() sends getPostData() as a POST instead of issuing a GET.
     */
    public void setUsePost(boolean usePost) {
        this.usePost = usePost;
    }
}
