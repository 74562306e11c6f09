package cn.zenrevik.base.http;

import java.io.IOException;

import cn.zenrevik.base.http.ok.Availability;
import okhttp3.Call;
import okhttp3.Response;

/**
 * HTTP 请求回调监听器。 包含请求生命周期回调的核心接口。
 *
 * @see HttpListenerAdapter
 */
public interface HttpListener {
    /**
     * 请求开始前触发。
     *
     * @param session 发起请求的会话引擎
     */
    void onStart(Availability session);

    /**
     * 携带结果的回调。
     */
    void onSuccess2(Availability session, HttpResult result);

    /**
     * 携带状态值和结果的回调。
     */
    void onStatusError(Availability session, int code, HttpResult result);

    /**
     * 分块数据回调。
     */
    void onChunk(Availability session, int status, int bytesRead, byte[] data, int offset);

    /**
     * 进度回调。
     */
    void onProgress(Availability session, long bytesRead, long totalBytes);

    /**
     * 底层 I/O 失败回调。
     *
     * @param call      原始 Call 引用
     * @param exception I/O 错误
     */
    void onNetworkFailure(Call call, IOException exception);

    /**
     * 携带结果的回调。
     */
    void onCacheHit(Availability session, HttpResult result);

    /**
     * 携带结果的回调。
     */
    void onFinish(Availability session, HttpResult result);

    /**
     * 原始响应回调。
     */
    void onResponse(Call call, Response response);

    /**
     * HttpListenerAdapter has no default for this method, so every implementation must supply its
     * own answer.
     */
    boolean isCancelled();
}
