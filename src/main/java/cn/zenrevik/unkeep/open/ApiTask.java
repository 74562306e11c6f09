package cn.zenrevik.unkeep.open;

import android.os.Handler;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.sevicelevel.bean.ServiceLevelLog.EntryB;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.OpenRequest;

/**
 * A GET request of the open API: the subclass gives the URL, reads the answer and names the
 * service log entry; the answer goes to the callback on the handler's thread (or the calling
 * thread without one); createLogEntry names the request in the service log. Codes: 2000 when the request failed, 3000 when the answer can't be read.
 */
public abstract class ApiTask<T> implements Runnable, OpenRequest {
    private KwResultCallback<T> callback;
    private Handler handler;
    private volatile boolean cancelled;
    private HttpSessionRouter http;

    public abstract String buildUrl();

    public abstract ApiResult<T> parseResponse(byte[] bytes);

    public abstract EntryB createLogEntry();

    public void setCallback(KwResultCallback<T> callback) {
        this.callback = callback;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void cancel() {
        cancelled = true;
        HttpSessionRouter router = http;
        if (router != null) {
            router.cancelAll();
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        http = new HttpSessionRouter();
        http.setTimeout(10000L);
        HttpResult result = http.getSyncResult(buildUrl());
        http = null;
        ApiResult<T> apiResult;
        if (result == null || !result.isSuccess()) {
            apiResult = new ApiResult<>();
            apiResult.setSuccess(false);
            apiResult.setCode(2000);
            apiResult.setMessage("网络错误");
        } else {
            String text = result.dataToString();
            apiResult = parseResponse(text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            if (apiResult == null) {
                apiResult = new ApiResult<>();
                apiResult.setSuccess(false);
                apiResult.setCode(3000);
                apiResult.setMessage("数据解析错误");
            }
        }
        apiResult.setHttpResult(result);
        deliver(apiResult);
    }

    private void deliver(final ApiResult<T> apiResult) {
        final KwResultCallback<T> cb = callback;
        if (cancelled || cb == null) {
            return;
        }
        if (handler == null) {
            cb.onResult(apiResult);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        cb.onResult(apiResult);
                    }
                }
            });
        }
    }
}
