/*
 * Wraps one shared OkHttp client in a per-session object that builds a single Request step by step
 * and sends it either synchronously or asynchronously, reporting the outcome as an HttpResult.
 * Every setter and every get/post variant goes through buildRequest, which starts from the
 * previously stored request and its tag, so settings made earlier carry into the request that is
 * finally sent. Synchronous calls return their HttpResult directly and, on socket errors, retry
 * through ProxyFallbackInterceptor.proxyFallback. Asynchronous calls store a ResponseCallback and
 * enqueue on the shared client. cancel and isAvailable act on the stored request tag and callback,
 * so they refer to this session's most recent call.
 */
package cn.zenrevik.base.http.ok

import android.os.Handler
import android.os.SystemClock
import cn.zenrevik.application.App
import cn.zenrevik.base.config.ConfigFacade
import cn.zenrevik.base.http.HttpListener
import cn.zenrevik.base.http.HttpResult
import cn.zenrevik.base.http.SslHelper
import cn.zenrevik.base.log.Logger3
import cn.zenrevik.base.thread.KwThreadPool
import cn.zenrevik.base.util.FileUtils
import cn.zenrevik.base.util.NetworkStateUtil
import java.io.File
import java.net.Proxy
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import cn.zenrevik.base.http.ok.OkConstKt.defaultMediaType
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class OkHttpSession : Availability {
    /**
     * Most recently built request; every setter and call replaces it, and resolveMediaType,
     * buildRequest and cancel read it.
     */
    private var request: Request? = null
    /**
     * Set only in startCall, for the latest asynchronous call; read by isAvailable, cancel and
     * notifyNetworkError.
     */
    private var callback: ResponseCallback? = null
    /**
     * Passed into each ResponseCallback created by the async methods.
     */
    var handler: Handler? = App.getMainHandler()

    /**
     * An explicit type wins; otherwise the Content-Type header kept in the current request tag is
     * used; if neither exists, or the header does not parse, defaultMediaType is returned.
     */
    private fun resolveMediaType(mediaType: MediaType?): MediaType {
        var resolved = mediaType
        if (resolved == null && request != null) {
            resolved = request!!.requestTag()?.toBuilder()?.headers?.get("Content-Type")?.toMediaTypeOrNull()
        }
        return resolved ?: defaultMediaType
    }

    /**
     * False before any asynchronous call has been started; after that, true until cancel marks the
     * callback canceled.
     */
    override fun isAvailable(): Boolean =
        (if (callback != null) !callback!!.isCanceled else false)

    /**
     * Like every setter here, this rebuilds and stores the session request and returns it, so
     * setters must run before the get/post call that sends it.
     */
    fun setSessionProxy(proxy: Proxy?): Request =
        buildRequest(SessionProxyDispatcher(proxy))

    fun setProxyHeaderHost(host: String): Request =
        buildRequest(ProxyHeaderHostDispatcher(host))

    /**
     * 设置cdn url
     */
    fun setCDNUrl(url: String?): Request =
        buildRequest(CdnUrlDispatcher(url.orEmpty()))

    /**
     * 设置文件tcp的url
     */
    fun setFileTcpUrl(url: String?): Request =
        buildRequest(FileTcpUrlDispatcher(url.orEmpty()))

    /**
     * 尝试使用tcp的连接进行下载
     */
    fun setTryFileTcp(tryFileTcp: Boolean): Request =
        buildRequest(TryFileTcpDispatcher(tryFileTcp))

    /**
     * 设置资源下载的以文件形式的tcp连接
     */
    fun setResFileProxy(): Request =
        buildRequest(ResFileProxyDispatcher)

    fun setHeader(key: String, value: String): Request =
        buildRequest(HeaderDispatcher(key, value))

    fun setHeader(headers: Map<String, String>): Request =
        buildRequest(HeadersDispatcher(headers))

    /**
     * 以get的方式同步访问
     */
    fun get(url: String?): HttpResult {
        // An invalid URL yields the 1001 result from checkUrl and nothing is sent.
        checkUrl(url)?.let { return it }
        // checkUrl has already proved the URL parses, so the non-null assertion holds.
        return executeSync(buildRequest(GetRequestBlock(url?.toHttpUrlOrNull()!!)))
    }

    /**
     * 以get的方式同步访问，返回utf-8编码的字符串
     */
    fun getString(url: String?): String =
        getStringWithCharset(url, "utf-8")

    /**
     * 以get的方式同步访问，返回指定编码的字符串
     */
    fun getStringWithCharset(url: String?, charset: String?): String =
        get(url).dataToString(charset)

    /**
     * 以post的方式同步访问
     */
    fun post(url: String?, postData: RequestBody): HttpResult {
        checkUrl(url)?.let { return it }
        return executeSync(buildRequest(PostWithoutBodyRequestBlock(url?.toHttpUrlOrNull()!!, postData)))
    }

    fun post(url: String?, body: ByteArray?): HttpResult =
        post(url, body, null)

    fun post(url: String?, body: ByteArray?, mediaType: MediaType?): HttpResult {
        checkUrl(url)?.let { return it }
        val resolvedType = resolveMediaType(mediaType)
        // A null body is sent as an empty body of the resolved type, and the raw bytes passed
        // alongside become an empty array.
        val requestBody = body?.toRequestBody(resolvedType) ?: "".toRequestBody(resolvedType)
        return executeSync(buildRequest(PostWithBodyRequestBlock(url?.toHttpUrlOrNull()!!, body ?: ByteArray(0), requestBody)))
    }

    /**
     * 以get的方式异步访问
     */
    fun asyncGet(url: String?, listener: HttpListener?) {
        // Failures found before sending are reported through this callback as NOTIFY_FAILED; in
        // that case startCall is never reached, so the session callback field is left unchanged.
        val call = ResponseCallback(this, handler, listener)
        val result = checkUrl(url)
        if (result != null) {
            call.notifyListener(NotifyType.NOTIFY_FAILED, result)
            return
        }
        startCall(buildRequest(AsyncGetRequestBlock(url?.toHttpUrlOrNull()!!)), call)
    }

    /**
     * 以get的方式异步访问文件
     * @param savePath 保存的路径
     * @param skipBytes 跳过的字节数
     * @param totalBytes 总字节数
     */
    fun asyncGetFile(url: String?, savePath: String?, skipBytes: Int, totalBytes: Int, listener: HttpListener?) {
        val call = ResponseCallback(this, handler, listener)
        val result = checkUrl(url)

        if (result != null) {
            call.notifyListener(NotifyType.NOTIFY_FAILED, result)
            return
        }

        // Checks run in order: URL validity, then an empty savePath (code 1003), then file access
        // (code -6 if FileUtils.getFile throws).
        var validSkipBytes = skipBytes
        val statusResult = HttpResult()

        if (savePath.isNullOrEmpty()) {
            statusResult.code = 1003
            statusResult.message = "savePath NULL"
            call.notifyListener(NotifyType.NOTIFY_FAILED, statusResult)
            return
        }

        try {
            val file: File = FileUtils.getFile(savePath)
            // Resume offset: if the existing file is shorter than skipBytes, the download restarts
            // from 0; otherwise skipBytes is kept. Example: file 500 bytes, skipBytes 800 gives 0;
            // skipBytes 300 stays 300.
            if (file.length() > validSkipBytes.toLong()) {
                validSkipBytes = skipBytes
            } else if (file.length() < validSkipBytes.toLong()) {
                validSkipBytes = 0
            }
        } catch (e: Exception) {
            statusResult.code = -6
            statusResult.message = "createNewFile $savePath Exception: $e ${e.message}"
            call.notifyListener(NotifyType.NOTIFY_FAILED, statusResult)
            return
        }

        startCall(buildRequest(AsyncGetFileRequestBlock(url?.toHttpUrlOrNull()!!, savePath, Ref.IntRef().also { it.element = validSkipBytes }, totalBytes)), call)
    }


    /**
     * 以post的方式异步访问
     */
    fun asyncPost(url: String?, postData: ByteArray?, listener: HttpListener?) {
        asyncPost(url, postData, null, listener)
    }

    /**
     * 以post的方式异步访问
     */
    fun asyncPost(url: String?, postData: ByteArray?, mediaType: MediaType?, listener: HttpListener?) {
        val call = ResponseCallback(this, handler, listener)
        val result = checkUrl(url)

        if (result != null) {
            call.notifyListener(NotifyType.NOTIFY_FAILED, result)
            return
        }

        val resolvedType = resolveMediaType(mediaType)
        var requestBody: RequestBody = (postData?.toRequestBody(resolvedType)
            ?: "".toRequestBody(resolvedType))
        // Progress wrapping happens only when there is a listener to report to.
        if (listener != null) {
            requestBody = ProgressRequestBody(this, requestBody, listener)
        }

        startCall(buildRequest(AsyncPostRequestBlock(url?.toHttpUrlOrNull()!!, postData ?: ByteArray(0), Ref.ObjectRef<RequestBody>().also { it.element = requestBody })), call)
    }

    /**
     * 取消访问
     */
    override fun cancel() {
        // Does nothing if no request has been built yet.
        if (request != null) {
            val tag = request!!.requestTag()
            // Both queued and running calls are searched; in each list only the first call whose
            // tag has the same cancelTag is canceled.
            cancelMatchingCalls(client.dispatcher.queuedCalls(), tag)
            cancelMatchingCalls(client.dispatcher.runningCalls(), tag)
            if (callback != null) {
                // Marking the callback canceled is what makes isAvailable return false afterwards.
                callback!!.isCanceled = true
            }
        }
    }

    /**
     * 设置连接超时时间
     */
    fun setConnectTimeout(timeout: Int): Request =
        buildRequest(ConnectTimeoutDispatcher(timeout))

    /**
     * 设置读取数据超时
     */
    fun setReadTimeout(timeout: Int): Request =
        buildRequest(ReadTimeoutDispatcher(timeout))

    /**
     * 设置写入数据超时时间
     */
    fun setWriteTimeout(timeout: Int): Request =
        buildRequest(WriteTimeoutDispatcher(timeout))

    private fun startCall(request: Request, call: ResponseCallback) {
        val result = HttpResult()
        // Stored before enqueueing so that cancel, isAvailable and notifyNetworkError refer to
        // this call.
        callback = call
        try {
            result.url = request.url.toString()
            result.message = "start connection"
            // The listener receives a NOTIFY_STATUS "start connection" event before the call is
            // enqueued.
            call.notifyListener(NotifyType.NOTIFY_STATUS, result)
            client
                .newCall(request)
                .enqueue(call)
        } catch (e: Exception) {
            // Only socket errors are routed to the fallback path in notifyNetworkError.
            if (e is SocketTimeoutException || e is SocketException) {
                notifyNetworkError(request, e)
            }
        }
    }

    private fun cancelMatchingCalls(calls: List<Call>, tag: RequestTag?) {
        calls.firstOrNull { it.request().requestTag()?.cancelTag == tag?.cancelTag }?.cancel()
    }

    private fun executeSync(request: Request): HttpResult {
        return try {
            // The response is run on the shared client and parsed into an HttpResult;
            // parseSyncResponse closes it.
            parseSyncResponse(request, client.newCall(request).execute())
        } catch (e: Exception) {
            if (e is SocketTimeoutException || e is SocketException) {
                // On a socket error the request is retried through proxyFallback, and that
                // response is parsed like a normal one.
                val fallback = ProxyFallbackInterceptor.proxyFallback(request, null,
                    "${e.message} net available ${NetworkStateUtil.isConnected()}")
                parseSyncResponse(request, fallback)
            } else {
                val httpResult = HttpResult()
                val tag = request.requestTag()
                httpResult.url = request.url.toString()
                httpResult.requestTime = tag?.requestTime ?: 0L
                httpResult.responseTime = OkConstKt.g(tag?.requestTime ?: 0L)
                httpResult.beginTime = OkConstKt.g(tag?.beginTime ?: 0L)
                httpResult.message = "syncCall response exception $e ${e.message}"
                val message = e.message
                // A message containing "Canceled" (case-sensitive) gives code -3; any other
                // failure gives 1002.
                httpResult.code = if (message != null && message.contains("Canceled", false)) -3 else 1002
                Logger3.log("OkFullDebug", httpResult.message)
                httpResult
            }
        }
    }

    /**
     * Returns null when the URL is usable; otherwise a result with code 1001, which callers return
     * or report instead of sending.
     */
    private fun checkUrl(url: String?): HttpResult? {
        if (url == null || url.toHttpUrlOrNull() == null) {
            val result = HttpResult()
            result.code = 1001
            result.message = "url Illegal :$url"
            return result
        }
        return null
    }

    private fun parseSyncResponse(request: Request, response: Response): HttpResult =
        response.use {
            val httpResult = HttpResult()
            val tag = it.request.requestTag()
            httpResult.url = request.url.toString()
            httpResult.requestTime = tag?.requestTime ?: 0L
            var responseTime = OkConstKt.g(tag?.requestTime ?: 0L)
            // When the measured send-to-receive gap is positive, it caps responseTime. Example: a
            // tag-based value of 900 ms and a gap of 350 ms give 350 ms.
            val elapsed = it.receivedResponseAtMillis - it.sentRequestAtMillis
            if (elapsed > 0) {
                responseTime = elapsed.coerceAtMost(responseTime)
            }
            httpResult.responseTime = responseTime
            httpResult.beginTime = OkConstKt.g(tag?.beginTime ?: 0L)
            val start = SystemClock.elapsedRealtime()
            // Body bytes are read here, and the time taken is stored as readTime, clamped to be
            // non-negative.
            httpResult.data = it.body?.bytes()
            val duration = SystemClock.elapsedRealtime() - start
            httpResult.readTime = if (duration > 0L) duration else 0L
            // code and responseCode both start as the HTTP status; for failed TCP-proxy calls,
            // responseCode is then replaced below.
            httpResult.code = it.code
            httpResult.responseCode = it.code
            httpResult.ok = it.isSuccessful
            httpResult.proxyType = tag?.proxyType
            httpResult.contentType = it.body?.contentType()?.toString()
            httpResult.redirectUrl = tag?.redirectsUrl.orEmpty()
            httpResult.postFlag = if (tag?.isPost == true) 1 else 0
            httpResult.host = tag?.host
            if (!it.isSuccessful) {
                httpResult.message = "syncCall response unSuccessful ${it.message}"
                // For the two TCP proxy types, the tag's own error code (1013 if absent) and
                // message are used, because they describe the failure better than the HTTP status
                // alone.
                if (httpResult.proxyType == ProxyType.FILE_TCP_PROXY.name || httpResult.proxyType == ProxyType.KW_TCP_PROXY.name) {
                    httpResult.responseCode = tag?.httpErrCode ?: 1013
                    httpResult.message = "${httpResult.message}|${tag?.httpErrMsg}"
                }
            }
            // FILE_TCP_PROXY reports the file TCP URL as the resource; every other proxy type
            // reports the CDN URL.
            httpResult.resourceUrl = if (httpResult.proxyType == ProxyType.FILE_TCP_PROXY.name) tag?.fileTcpUrl else tag?.cdnUrl
            if (httpResult.proxyType == ProxyType.FILE_TCP_PROXY.name || httpResult.proxyType == ProxyType.KW_TCP_PROXY.name) {
                tag?.tcpConnectionTime
                tag?.tcpReadTime
            }
            Logger3.log("OkFullDebug", "sync response $it request ${it.request}")
            httpResult
        }

    private fun buildRequest(block: RequestConfig.() -> Unit): Request {
        // Starting from the stored request lets each call add to earlier settings instead of
        // discarding them.
        val builder = if (request != null) {
            request!!.newBuilder()
        } else {
            Request.Builder().url("https://www.placeholder.example")
        }
        // The tag builder likewise continues from the current tag, so tag fields set by earlier
        // setters survive.
        val tagBuilder = (request?.requestTag()?.toBuilder() ?: RequestTag.Builder())
        // The block only records callbacks in a fresh RequestConfig; they then run in a fixed
        // order: the tag edit first, then the tag is attached, then the request-builder edit.
        RequestConfig().also(block).apply {
            clientBlock?.invoke(tagBuilder)
            builder.attachRequestTag(tagBuilder.build())
            requestBlock?.invoke(builder)
        }
        // The built request becomes the new session request, which later calls and cancel rely on.
        return builder.build().also { request = it }
    }

    /**
     * Collects at most one tag-editing block and one request-editing block from a setter or
     * request block.
     */
    inner class RequestConfig : SafeRequestScope {
        var requestBlock: ((Request.Builder) -> Unit)? = null
        /**
         * The JVM setter name is changed because the default setter would clash with the
         * setClientBlock override, which has the same signature.
         */
        @set:JvmName("assignClientBlock")
        var clientBlock: ((RequestTag.Builder) -> Unit)? = null

        override fun setClientBlock(block: (RequestTag.Builder) -> Unit) {
            clientBlock = block
        }
    }

    /** What the setting dispatchers (timeouts, headers, proxy, ...) may do with a request being built. */
    interface SafeRequestScope {
        fun setClientBlock(block: (RequestTag.Builder) -> Unit)
    }

    /**
     * The fallback request is blocking, so it runs on KwThreadPool; its response is passed to
     * whichever callback is current when it finishes.
     */
    private fun notifyNetworkError(request: Request, e: Exception) {
        KwThreadPool.execute {
            val errResp = ProxyFallbackInterceptor.proxyFallback(request, null,
                "${e.message} net available ${NetworkStateUtil.isConnected()}")
            callback?.handleResponse(null, errResp)
        }
    }

    companion object {
        /**
         * Created once and shared by every session, so interceptors, DNS, proxy selector, timeouts
         * and SSL settings apply to all requests.
         */
        private var client: OkHttpClient = createClient()

        private fun createClient(): OkHttpClient {
            val builder = OkHttpClient().newBuilder()
            // Interceptors run in the order they are added here.
            builder.addInterceptor(ProxyFallbackInterceptor())
            builder.addInterceptor(RetryRedirectInterceptor())
            builder.addInterceptor(cn.zenrevik.base.http.ok.DnsProxyRetryInterceptor())
            builder.addInterceptor(CookieHeaderInterceptor())
            builder.addInterceptor(TimeoutInterceptor())
            // OkHttp's own redirect handling is turned off.
            builder.followRedirects(false)
            // Ipv4FirstDns is used only when the server config flag is true; otherwise OkHttp's
            // default DNS applies.
            if (ConfigFacade.getServerBoolean("KEY_APP_USE_V4_FIRST", false)) {
                builder.dns(Ipv4FirstDns())
            }
            builder.proxySelector(ThreadLocalProxySelector())
            // Defaults of 10 s for connect, write and read.
            builder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
            builder.writeTimeout(10000L, TimeUnit.MILLISECONDS)
            builder.readTimeout(10000L, TimeUnit.MILLISECONDS)
            builder.eventListenerFactory(OkEventListenerFactory())
            val factory = SslHelper.createSslSocketFactory()
            val manager = SslHelper.createTrustManager()
            // The custom SSL setup is applied only when both the socket factory and the trust
            // manager are available; otherwise the platform default stays.
            if (factory != null && manager != null) {
                builder.sslSocketFactory(factory, manager)
            }
            return builder.build()
        }
    }
}
