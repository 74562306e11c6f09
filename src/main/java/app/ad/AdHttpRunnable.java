/*
 * Adapts HttpRunnable to the ad requests by holding one request param and one callback. It builds
 * the URL from the param through AdEventBuilder, optionally supplies a fixed body, and picks a
 * parser through AdHandlerFactory when response bytes arrive. The parsed ApiResult then goes to
 * the callback. Each override first checks one SwordSwitches bit and returns the proxy's result
 * when SwordProxy reports the call as supported. param, listener and body are assigned only in the
 * constructors.
 */
package app.ad;

import android.os.Handler;

import adevent.AdEventBuilder;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.http.runnable.HttpRunnable;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.inner.ErrorResult;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;

import app.parser2.ResponseParser;

public class AdHttpRunnable<T> extends HttpRunnable<T> {
    private static final String TAG = "AdHttpRunnable";
    private CgiRequestBase param;
    private KwResultCallback<T> listener;
    private boolean jsonBody;
    private String body;

    /**
     * Leaves jsonBody false and body null, so getPostData defers to HttpRunnable and getUrl skips
     * the post-data step.
     */
    public AdHttpRunnable(Handler target, CgiRequestBase param, KwResultCallback<T> listener) {
        super(target);
        this.param = param;
        this.listener = listener;
    }

    public AdHttpRunnable(Handler target, CgiRequestBase param, String body, boolean jsonBody, KwResultCallback<T> listener) {
        super(target);
        this.param = param;
        this.listener = listener;
        this.jsonBody = jsonBody;
        this.body = body;
        // The header is added only for JSON bodies; a plain body is still stored and returned by
        // getPostData.
        if (this.jsonBody) {
            addHeader("Content-Type", "application/json");
        }
    }

    @Override
    public int getTimeout() {
        return 0;
    }

    @Override
    public byte[] getPostData() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[109] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 875);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
        }
        // A non-empty body is sent as its bytes in the platform default charset; otherwise
        // HttpRunnable's own post data is used.
        if (StringUtils.isNotEmpty(body)) {
            return body.getBytes();
        } else {
            return super.getPostData();
        }
    }

    @Override
    public String getUrl() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[108] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 870);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String url = AdEventBuilder.buildUrl(param);
        // For JSON bodies the URL also depends on the body, which is why body is set in the
        // constructor before this can run.
        if (jsonBody) {
            url = AdEventBuilder.buildPostUrl(url, getPostData());
        }
        Logger2.debug(TAG, StringUtils.format(" getUrl param:%s adUrl:%s ", new Object[]{param != null ? param.getClass().getSimpleName() : "", url}));
        return url;
    }

    @Override
    public void onResult(ApiResult<T> apiResult) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[111] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(apiResult, this, 891).isSupported) {
            return;
        }
        // With no listener the result is dropped.
        if (listener != null) {
            listener.onResult(apiResult);
        }
    }

    @Override
    public ApiResult<T> parseResponse(byte[] bytes) throws JSONException {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[110] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bytes, this, 882);
            if (proxyResult.isSupported) {
                return (ApiResult) proxyResult.result;
            }
        }
        ApiResult<T> result;
        // A new parser is created for every response. When the factory returns null, the caller
        // gets an ErrorResult with code 3002, a message that no parser supports the param, and the
        // param's string form in extra.
        ResponseParser handler = AdHandlerFactory.createHandler(param);
        if (handler == null) {
            result = new ErrorResult<>();
            result.setCode(3002);
            result.setMessage("没有支持的解析器");
            result.setExtra("param: " + param);
        } else {
            result = handler.parse(bytes);
        }
        return result;
    }


}
