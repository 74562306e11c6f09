package cn.zenrevik.base.http;

import java.io.IOException;

import cn.zenrevik.base.http.ok.Availability;
import okhttp3.Call;
import okhttp3.Response;

/**
 * HttpListener 回调的默认实现（静态形式，第一个参数为监听器本身）。
 */
public final class HttpListenerAdapter {

    /**
     * 请求开始回调的默认实现，不做任何处理。
     *
     * @param source 产生回调的 HTTP 会话引擎
     */
    public static void onStart(HttpListener self, Availability source) {
    }

    /**
     * 结果回调的默认实现，不做任何处理。
     *
     * @param source 产生回调的 HTTP 会话引擎
     * @param result 响应结果
     */
    public static void onSuccess(HttpListener self, Availability source, HttpResult result) {
    }

    /**
     * 结果回调的默认实现，不做任何处理。
     *
     * @param source 产生回调的 HTTP 会话引擎
     * @param result 响应结果
     */
    public static void onCancel(HttpListener self, Availability source, HttpResult result) {
    }

    /**
     * 分块数据回调的默认实现，不做任何处理。
     *
     * @param source 产生回调的 HTTP 会话引擎
     * @param status 状态值
     * @param code   结果码
     * @param buffer 当前接收到的字节数据
     * @param total  长度值
     */
    public static void onData(HttpListener self, Availability source, int status, int code, byte[] buffer, int total) {
    }

    /**
     * 结果回调的默认实现，不做任何处理。
     *
     * @param source 产生回调的 HTTP 会话引擎
     * @param result 响应结果
     */
    public static void onResponse(HttpListener self, Availability source, HttpResult result) {
    }

    /**
     * 进度回调的默认实现，不做任何处理。
     *
     * @param source 产生回调的 HTTP 会话引擎
     * @param uploaded 已处理字节数
     * @param total    总字节数
     */
    public static void onUploadProgress(HttpListener self, Availability source, long uploaded, long total) {
    }

    /**
     * 默认实现。
     *
     * @return 始终返回 true
     */
    public static boolean shouldRetry(HttpListener self) {
        // Every default here ignores self and its other arguments and has no side effects. This
        // one returns true whatever the state of the request.
        return true;
    }

    /**
     * I/O 错误回调的默认实现，不做任何处理。
     *
     * @param call   原始 Call 引用
     * @param error  底层 I/O 错误
     */
    public static void onIoFailure(HttpListener self, Call call, IOException error) {
    }

    /**
     * 原始响应回调的默认实现，不做任何处理。
     *
     * @param call     原始 Call 引用
     * @param response 原始响应
     */
    public static void onResponseHeaders(HttpListener self, Call call, Response response) {
    }
    public static boolean isCancelled(HttpListener self) {
        return false;
    }

    public static void onCacheHit(HttpListener self, Availability source, HttpResult result) {
    }

    public static void onProgress(HttpListener self, Availability source, long current, long total) {
    }

    public static void onSuccess2(HttpListener self, Availability source, HttpResult result) {
    }

    public static void onFinish(HttpListener self, Availability source, HttpResult result) {
    }

    public static void onChunk(HttpListener self, Availability source, int total, int current, byte[] data, int length) {
    }

    public static void onResponse(HttpListener self, Call call, Response response) {
    }

    public static void onNetworkFailure(HttpListener self, Call call, IOException error) {
    }
}
