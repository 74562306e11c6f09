/*
 * Runs one CGI request as an HttpRunnable and hands the parsed ApiResult to a KwResultCallback.
 * The URL comes from NativeRequestBuilder and the request params. The body comes from postBody or
 * the superclass, and the timeout from PlayerManager. parseResponse picks a parser from
 * ParserFactory using the same params. A CacheHelper installed in the constructor does three
 * things: it says whether caching applies, builds the cache key from the params, and reports each
 * saved result to the service-level log. Every overridden method first tests a bit in
 * SwordSwitches.switches1; when it is set and the proxy call reports support, the proxy's result
 * replaces the method's own body.
 */
package cn.zenrevik.open.inner.runnable;

import android.os.Handler;

import app.cgi.CgiRequestBase;
import app.parser2.ParserFactory;
import app.parser2.ResponseParser;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.runnable.CacheHelper;
import cn.zenrevik.base.http.runnable.HttpRunnable;
import cn.zenrevik.base.log.sevicelevel.bean.CgiLogBean;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelLog;
import cn.zenrevik.base.util.CacheKeyUtils;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.inner.ErrorResult;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;

import player.PlayerManager;

public class ApiRequestRunnable<T> extends HttpRunnable<T> {
    /**
     * Cleared by cancel, so once a request is cancelled onResult delivers nothing.
     */
    private KwResultCallback<T> callback;
    /**
     * Read once from CacheKeyUtils at construction; isAvailable returns this copy, so a later
     * change to the global cache setting does not reach this runnable.
     */
    private boolean enabled;
    private CgiRequestBase requestParams;

    /**
     * Delegates with a null Handler and the same params and callback.
     */
    public ApiRequestRunnable(CgiRequestBase cgiRequestBase, KwResultCallback<T> kwResultCallback) {
        this(null, cgiRequestBase, kwResultCallback);
    }

    public ApiRequestRunnable(Handler handler, CgiRequestBase cgiRequestBase, KwResultCallback<T> kwResultCallback) {
        super(handler);
        this.enabled = CacheKeyUtils.isCacheEnabled();
        this.requestParams = cgiRequestBase;
        this.callback = kwResultCallback;
        // The helper is an inner class: it reads enabled from this runnable and captures
        // cgiRequestBase for both the cache key and the log entry.
        setCacheHelper(new CacheHelper() {
            @Override
            public boolean isAvailable() {
                byte[] bArr = SwordSwitches.switches1;
                if (bArr != null) {
                    if ((bArr[1619] >> 1 & 1) > 0) {
                        SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(null, this, 12954);
                        if (swordProxyResultProxyOneArg.isSupported) {
                            return ((Boolean) swordProxyResultProxyOneArg.result).booleanValue();
                        }
                    }
                }
                return ApiRequestRunnable.this.enabled;
            }

            @Override
            public void saveResult(HttpResult httpResult) {
                byte[] bArr = SwordSwitches.switches1;
                if (bArr != null) {
                    if ((bArr[1618] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(httpResult, this, 12952).isSupported) {
                        return;
                    }
                }
                // Nothing is stored here; the result only becomes a service-level log entry, and
                // only when the request carries CgiProperties.
                CgiLogBean.CgiProperties cgiProperties = cgiRequestBase.getCgiProperties();
                if (cgiProperties != null) {
                    ServiceLevelLog.report(cgiProperties.createEntry(httpResult));
                }
            }

            @Override
            public String getCacheKey() {
                byte[] bArr = SwordSwitches.switches1;
                if (bArr != null) {
                    if ((bArr[1619] >> 4 & 1) > 0) {
                        SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(null, this, 12957);
                        if (swordProxyResultProxyOneArg.isSupported) {
                            return (String) swordProxyResultProxyOneArg.result;
                        }
                    }
                }
                // The key is built from the same request params that build the URL.
                return CacheKeyUtils.buildKey(cgiRequestBase);
            }
        });
    }

    @Override
    public void cancel() {
        byte[] bArr = SwordSwitches.switches1;
        // Unless the proxy takes over, the superclass cancel runs first and the callback is then
        // dropped, so a late onResult finds null and returns quietly.
        if (bArr == null || (bArr[1623] >> 2 & 1) <= 0 || !SwordProxy.proxyOneArg(null, this, 12987).isSupported) {
            super.cancel();
            this.callback = null;
        }
    }

    @Override
    public ApiResult<T> getPrecheckResult() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && (bArr[1621] >> 4 & 1) > 0) {
            SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(null, this, 12973);
            if (swordProxyResultProxyOneArg.isSupported) {
                return (ApiResult) swordProxyResultProxyOneArg.result;
            }
        }
        // Tests the inherited cacheEnabled field. When that is set and nobody is logged in, the
        // request is refused up front with code 3006 and a "user not logged in" message. Otherwise
        // the superclass decides.
        if (this.cacheEnabled && !UserInfoNative.isLoggedIn()) {
            ApiResult<T> apiResult = new ApiResult<>();
            apiResult.setCode(3006);
            apiResult.setMessage("用户未登录");
            return apiResult;
        }
        return super.getPrecheckResult();
    }

    @Override
    public int getTimeout() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && (bArr[1623] >> 4 & 1) > 0) {
            SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(null, this, 12989);
            if (swordProxyResultProxyOneArg.isSupported) {
                return ((Integer) swordProxyResultProxyOneArg.result).intValue();
            }
        }
        // The timeout follows the player's current setting rather than a per-request value.
        return PlayerManager.getInstance().getTimeout();
    }

    @Override
    public byte[] getPostData() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && (bArr[1622] >> 3 & 1) > 0) {
            SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(null, this, 12980);
            if (swordProxyResultProxyOneArg.isSupported) {
                return (byte[]) swordProxyResultProxyOneArg.result;
            }
        }
        byte[] bArr2 = this.postBody;
        // A postBody set on this runnable wins; only a null body falls back to the superclass's
        // data.
        return bArr2 != null ? bArr2 : super.getPostData();
    }

    @Override
    public String getUrl() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && (bArr[1623] >> 7 & 1) > 0) {
            SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(null, this, 12992);
            if (swordProxyResultProxyOneArg.isSupported) {
                return (String) swordProxyResultProxyOneArg.result;
            }
        }
        return NativeRequestBuilder.buildUrl(this.requestParams);
    }

    @Override
    public void onResult(ApiResult<T> apiResult) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && (bArr[1625] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(apiResult, this, 13005).isSupported) {
            return;
        }
        // Copied to a local so a cancel between the null check and the call cannot null it
        // mid-call.
        KwResultCallback<T> kwResultCallback = this.callback;
        if (kwResultCallback != null) {
            kwResultCallback.onResult(apiResult);
        }
    }

    @Override
    public ApiResult<T> parseResponse(byte[] bArr) throws JSONException {
        byte[] bArr2 = SwordSwitches.switches1;
        if (bArr2 != null && (bArr2[1624] >> 3 & 1) > 0) {
            SwordProxyResult swordProxyResultProxyOneArg = SwordProxy.proxyOneArg(bArr, this, 12996);
            if (swordProxyResultProxyOneArg.isSupported) {
                return (ApiResult) swordProxyResultProxyOneArg.result;
            }
        }
        ResponseParser responseParserCreateParser = ParserFactory.createParser(this.requestParams);
        ApiResult apiResult;
        // No parser for these params yields an ErrorResult with code 3002, a "no supported parser"
        // message and the params in extra, instead of an exception. A JSONException thrown by a
        // real parser still propagates.
        if (responseParserCreateParser == null) {
            apiResult = new ErrorResult<>();
            apiResult.setCode(3002);
            apiResult.setMessage("没有支持的解析器");
            apiResult.setExtra("param: " + this.requestParams);
        } else {
            apiResult = responseParserCreateParser.parse(bArr);
        }
        return apiResult;
    }
}
