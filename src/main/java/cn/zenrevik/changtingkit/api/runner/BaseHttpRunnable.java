/*
 * Loads bytes for a URL, parses them through the subclass, and hands the outcome to onResult. run
 * first asks loadFromCache for an unexpired cache entry and makes a blocking network request only
 * when that yields nothing. It copies the parse result's code, message and extra into an
 * ErrorInfo. It writes the raw bytes back to the cache only when they came from the network and
 * parsed with code 200. setReadCacheDisabled and setHandler take effect only if called before run.
 * run and its private helpers first test a bit of SwordSwitches.switches1 and return early when
 * SwordProxy reports the call as supported.
 */
package cn.zenrevik.changtingkit.api.runner;

import android.os.Handler;
import android.text.TextUtils;

import app.book.ErrorInfo;
import app.log.SafeLogger;
import app.parser.ParseResult;

import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.cache.CacheCategoryNames;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.util.NetworkStateUtil;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 将异步线程下载的数据及下载过程中的错误信息保存到对象中，然后提交到UI线程处理
 */
public abstract class BaseHttpRunnable<T> implements Runnable {
    /**
     * Checked only by saveToCache; nothing in this class sets it to false, so fresh successful
     * responses are written to the cache.
     */
    private boolean cacheEnabled = true; // 默认使用缓存
    /**
     * When true, loadFromCache returns null, so run always goes to the network, yet a successful
     * response is still saved.
     */
    private boolean readCacheDisabled = false; // 默认不关闭
    /**
     * Names the cache category for every read, expiry check, delete and write, and supplies the
     * lifetime passed to put.
     */
    private CacheCategoryNames category = CacheCategoryNames.CATEGORY_QUKU_TYPE;//默认缓存分类是曲库
    private static final String TAG = "HttpRunnable";
    public abstract String getUrl();

    /**
     * When null, deliverResult calls onResult directly on the thread running run.
     */
    private Handler handler = null;

    public BaseHttpRunnable() {
    }

    /**
     * Returning null makes run report code 20003 with null data.
     */
    public abstract ParseResult<T> parse(byte[] bytes);

    /**
     * errorInfo.code is 30000 when offline, the HTTP code plus 10000 on a failed request,
     * otherwise the parser's code; result is null whenever nothing was parsed.
     */
    public abstract void onResult(ErrorInfo errorInfo, T result);

    public void setReadCacheDisabled(boolean readCacheDisabled) {
        this.readCacheDisabled = readCacheDisabled;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        byte[] switches1 = SwordSwitches.switches1;
        // If intercepted here, no request is made and onResult is not called.
        if (switches1 != null && (switches1[1349] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 10793).isSupported) {
            return;
        }

        long start = System.currentTimeMillis();
        String url = getUrl();
        SafeLogger.info(TAG, "url:" + url);

        // A non-empty array is a fresh cache hit; null or empty sends run into the network branch.
        byte[] bytes = loadFromCache(url);

        boolean isCache = false;
        ErrorInfo errorInfo = new ErrorInfo();
        // 没有缓存，从网络加载数据
        if (null == bytes || bytes.length <= 0) {
            if (!NetworkStateUtil.isAvailable()) {
                // Offline: bytes stay null, so parsing is skipped and onResult gets null data.
                errorInfo.code = 30000;
                errorInfo.message = "";
            } else {

                HttpSessionRouter request = new HttpSessionRouter();
                request.setTimeout(10000L);
                HttpResult result = request.getSyncResult(url);
                if (result.ok) {
                    bytes = result.data;
                } else {
                    // Shifts transport codes into their own range, e.g. 404 becomes 10404; the
                    // server message goes into extra.
                    errorInfo.code = result.code + 10000;
                    errorInfo.message = "";
                    errorInfo.extra = result.message;
                }
            }
        }else {
            // Marks cached bytes so they are not written back after parsing.
            isCache = true;
        }

        Object data = null;
        if (bytes != null && bytes.length > 0) {
            ParseResult<T> result = parse(bytes);
            if (null != result) {
                errorInfo.code =result.getCode();
                errorInfo.message=result.getMessage();
                errorInfo.extra = result.getExtra();
                // Only fresh bytes that parse with code 200 are cached, so error payloads never
                // enter the cache.
                if (result.getCode() == 200) {
                    if (!isCache) {
                        saveToCache(url, bytes);
                    }
                }

                // Data is passed on even when the parse code is not 200.
                data = result.getData();
            } else {
                errorInfo.code = 20003;
                errorInfo.message = "ParserResult is null";
            }
        }

        deliverResult(handler, errorInfo, (T) data);
        SafeLogger.info(TAG,"request complete time: "+(System.currentTimeMillis()-start)+"");
    }

    private void saveToCache(final String url, final byte[] bytes) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1350] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{url, bytes}, this, 10804).isSupported) {
            return;
        }
        if (cacheEnabled) {
            // Bytes are stored as a String decoded with the platform default charset, keyed by
            // url.
            CacheManager.getInstance().put(category.getCategoryName(),category.getCacheTime(),category.getCacheTimeUnit(),url, new String(bytes));
        }
    }

    private void deliverResult(Handler handler,final ErrorInfo errorInfo,final T value) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1350] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{handler, errorInfo, value}, this, 10808).isSupported) {
            return;
        }
        // The posted Runnable captures the final errorInfo and value, and onResult runs later on
        // the handler's thread.
        if (null != handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    byte[] innerSwitches = SwordSwitches.switches1;
                    if (innerSwitches != null && (innerSwitches[1344] >> 4 & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 10757).isSupported) {
                        return;
                    }
                    onResult(errorInfo, value);
                }
            });
        } else {
            onResult(errorInfo, value);
        }
    }
    /**
     * Returns null for an empty url, when reads are disabled, or for an expired entry, which is
     * deleted first so the next request refetches.
     */
    private byte[] loadFromCache(String url) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1348] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(url, this, 10788);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
        }
        byte[] bytes = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (readCacheDisabled) {
            // 读取时关闭缓存
            return null;
        }

        // 缓存是否已经过期
        if (CacheManager.getInstance().isExpired(category.getCategoryName(), url)) {
            // 缓存过期删除缓存数据
            CacheManager.getInstance().delete(category.getCategoryName(), url);
        } else {
            // Reached only for entries that are not expired.
            bytes = CacheManager.getInstance().read(category.getCategoryName(), url);
        }
        return bytes;
    }
}
