/*
 * An HTTP task whose URL is the query string. It refuses to run on failed native checks, parses
 * the body with a parser looked up by its ParseOptions, and hands the outcome to a callback as a
 * QukuRequestState. getPrecheckResult returns an error ApiResult when a check fails and otherwise
 * defers to the superclass. The anonymous CacheHelper built in the constructor reads the tag,
 * logger and enabled fields, so setTag, setLogger and setEnabled affect later cache calls. Most
 * overrides first let SwordProxy supply the result when a switch bit is set.
 */
package cn.zenrevik.unkeep.vinyl.runnable;

import android.os.Handler;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.runnable.CacheHelper;
import cn.zenrevik.base.http.runnable.HttpRunnable;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLogUtil;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLogUtil.LogEntryProvider;
import cn.zenrevik.base.util.CpuTypeUtils;
import cn.zenrevik.base.util.NativeBridge;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.CallbackHolder;
import cn.zenrevik.open.ResultCallback;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.PlayerManager;

import parser.ParserRegistry;
import app.parser2.ResponseParser;

public class VinylRunnable<T> extends HttpRunnable<T> {

    private static final String TAG = "VinlyRunnable";

    public interface ParseOptions {

    }

    /**
     * Returned unchanged by getUrl, so it must already be the full request URL.
     */
    private String query;
    /**
     * onResult reads the callback through get() and delivers nothing when that yields null.
     */
    private CallbackHolder<ResultCallback<T>> listener;
    /**
     * Key passed to ParserRegistry.find; when no parser is found, parseResponse returns code 3002
     * instead of parsing.
     */
    private ParseOptions parserType;
    /**
     * Returned by the cache helper's isAvailable; it stays false until setEnabled(true) is called.
     */
    private boolean enabled;
    /**
     * Used as the cache key; it is null until setTag is called.
     */
    private String tag;
    /**
     * Optional; when set, each saveResult turns the HttpResult into an entry recorded by
     * ServiceLogUtil.
     */
    private LogEntryProvider logger;

    /**
     * Delegates to the four-argument constructor with a null Handler.
     */
    public VinylRunnable(String query, CallbackHolder<ResultCallback<T>> listener,
            ParseOptions parserType) {
        this(null, query, listener, parserType);
    }

    public VinylRunnable(Handler handler, String query, CallbackHolder<ResultCallback<T>> listener,
            ParseOptions parserType) {
        super(handler);
        this.query = query;
        this.listener = listener;
        this.parserType = parserType;
        // The helper is an inner class that reads the outer fields each time it is called, not
        // once at construction, so values set later through the setters are seen.
        setCacheHelper(new CacheHelper() {
            @Override
            public String getCacheKey() {
                byte[] switches1 = SwordSwitches.switches1;
                // When this switch bit is set and SwordProxy reports the call as supported, the
                // proxy's result replaces the tag; the same pattern guards the other overridden
                // methods.
                if (switches1 != null && (switches1[1924] >> 4 & 1) > 0) {
                    final SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 15397);
                    if (proxyOneArg.isSupported) {
                        return (String) proxyOneArg.result;
                    }
                }
                return VinylRunnable.this.tag;
            }

            @Override
            public void saveResult(final HttpResult httpResult) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1924] >> 0 & 1) > 0) {
                    if (SwordProxy.proxyOneArg(httpResult, this, 15393).isSupported) {
                        return;
                    }
                }
                // Without a logger, saveResult records nothing.
                if (VinylRunnable.this.logger != null) {
                    ServiceLogUtil.record(VinylRunnable.this.logger.toLogEntry(httpResult));
                }
            }

            @Override
            public boolean isAvailable() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[1924] >> 3 & 1) > 0) {
                    final SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 15396);
                    if (proxyOneArg.isSupported) {
                        return (Boolean) proxyOneArg.result;
                    }
                }
                return VinylRunnable.this.enabled;
            }
        });
    }

    @Override
    public String getUrl() {
        return query;
    }

    @Override
    public ApiResult<T> getPrecheckResult() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1928] >> 6 & 1) > 0) {
            final SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 15431);
            if (proxyOneArg.isSupported) {
                return (ApiResult<T>) proxyOneArg.result;
            }
        }
        // Checks run in a fixed order and the first failure wins: network (3009), playability
        // (3009), CPU function 4 (4001), then login (3006). The first two share code 3009, so the
        // code alone cannot tell them apart, and every message is empty.
        if (!NativeBridge.isNetworkReady()) {
            final ApiResult<T> apiResult = new VinylRunnableBase<T>();
            apiResult.setCode(3009);
            apiResult.setMessage("");
            return apiResult;
        }
        if (!NativeBridge.isPlayable()) {
            final ApiResult<T> apiResult2 = new VinylRunnableBase<T>();
            apiResult2.setCode(3009);
            apiResult2.setMessage("");
            return apiResult2;
        }
        if (!CpuTypeUtils.isFunctionSupported(4)) {
            final ApiResult<T> apiResult3 = new VinylRunnableBase<T>();
            apiResult3.setCode(4001);
            apiResult3.setMessage("");
            return apiResult3;
        }
        // cacheEnabled is inherited; a logged-out user fails here only while it is true.
        if (this.cacheEnabled && !UserInfoNative.isLoggedIn()) {
            final ApiResult<T> apiResult4 = new VinylRunnableBase<T>();
            apiResult4.setCode(3006);
            apiResult4.setMessage("");
            return apiResult4;
        }
        return super.getPrecheckResult();
    }

    @Override
    public int getTimeout() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1927] >> 3 & 1) > 0) {
            final SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 15420);
            if (proxyOneArg.isSupported) {
                return (Integer) proxyOneArg.result;
            }
        }
        // The timeout is read from the shared PlayerManager instance on each call rather than
        // stored.
        return PlayerManager.getInstance().getTimeout();
    }

    @Override
    public ApiResult<T> parseResponse(final byte[] array) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1930] >> 5 & 1) > 0) {
            final SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(array, this, 15446);
            if (proxyOneArg.isSupported) {
                return (ApiResult<T>) proxyOneArg.result;
            }
        }
        final ResponseParser find = ParserRegistry.find(this.parserType);
        // With no parser, the result carries code 3002 and the parserType in extra, so the option
        // that failed shows in the result.
        if (find == null) {
            final VinylRunnableBase<T> vinylRunnableBase = new VinylRunnableBase<T>();
            vinylRunnableBase.setCode(3002);
            vinylRunnableBase.setMessage("\u6ca1\u6709\u652f\u6301\u7684\u89e3\u6790\u5668");
            vinylRunnableBase.setExtra("extra: " + this.parserType);
            return vinylRunnableBase;
        }
        ApiResult parse = null;
        // Any Throwable from the parser is only logged and then treated like a null result, so a
        // parse failure ends as code 3102 instead of propagating.
        try {
            parse = find.parse(array);
        }
        catch (Throwable t) {
            Logger2.error(VinylRunnable.TAG, "parse: " + t);
        }
        if (parse == null) {
            parse = new VinylRunnableBase<Object>();
            parse.setCode(3102);
            parse.setMessage("");
        }
        // Unchecked cast: the parser's raw ApiResult is returned as ApiResult<T> without checking
        // its data type.
        return (ApiResult<T>) parse;
    }

    @Override
    public void onResult(final ApiResult<T> apiResult) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1931] >> 5 & 1) > 0) {
            if (SwordProxy.proxyOneArg(apiResult, this, 15454).isSupported) {
                return;
            }
        }
        // Listener and result are logged before the null check, so even an undelivered result
        // leaves a trace.
        final ResultCallback<T> value = this.listener.get();
        Logger2.info(VinylRunnable.TAG, "onResult listener: " + value + " result: " + apiResult);
        if (value != null) {
            // The code is mapped first, and the listener gets that state with the raw message and
            // data; for example the precheck's 4001 arrives as CPU_NOALLOW.
            final QukuRequestState use = this.toRequestState(apiResult.getCode());
            Logger2.info(VinylRunnable.TAG, "state\uff1a " + use);
            value.onRequestResult(use, apiResult.getMessage(), apiResult.getData());
        }
    }

    /**
     * Maps 0 to SUCCESS, 1000 to NET_UNAVAILABLE, 3006 to NOT_LOGIN and 4001 to CPU_NOALLOW. Every
     * other code, including the 3009, 3002 and 3102 built in this class, becomes FAILURE.
     */
    private QukuRequestState toRequestState(final int i) {
        QukuRequestState use = QukuRequestState.FAILURE;
        switch (i) {
            case 3006: {
                use = QukuRequestState.NOT_LOGIN;
                break;
            }
            case 1000: {
                use = QukuRequestState.NET_UNAVAILABLE;
                break;
            }
            case 4001: {
                use = QukuRequestState.CPU_NOALLOW;
                break;
            }
            case 0: {
                use = QukuRequestState.SUCCESS;
                break;
            }
            default: {
                break;
            }
        }
        return use;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public void setLogger(final LogEntryProvider logger) {
        this.logger = logger;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
