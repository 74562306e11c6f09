/*
 * Interceptor that lets each request proceed and returns at once when the response is successful
 * (2xx). When proceed throws and ThreadLocalProxySelector approves the tag's origin URL, it
 * enables the thread proxy, marks the tag forceHttp with a fresh request time, and returns one
 * retry directly. Otherwise the unsuccessful response, or null with the exception text, goes to
 * proxyFallback. proxyFallback may resend over KwTcpClient or FileTcpProxy, as chosen by tag
 * flags, and folds the result into a response whose request carries a rebuilt tag. Tags are copied
 * through builders and reattached, never changed in place.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import cn.zenrevik.base.log.Logger3
import cn.zenrevik.base.util.NetworkStateUtil
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 代理接口 fallback ，内部会处理每个请求的日志
 */
class ProxyFallbackInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[1120].toInt() shr 5 and 1) > 0) {
            val sproxyresult = SwordProxy.proxyOneArg(chain, this, 8966)
            if (sproxyresult.isSupported) {
                return sproxyresult.result as Response
            }
        }
        val curOrigin = chain.request()
        val tag = curOrigin.requestTag()
        var errMsg: String? = null
        // The non-local return inside run exits intercept, so tryResponse is only a non-2xx
        // response, or null when proceed threw and no proxy retry happened.
        val tryResponse = try {
            chain.proceed(curOrigin).run {
                if (this.isSuccessful) {
                    return this
                }
                return@run this
            }
        } catch (ex: Exception) {
            // errMsg keeps the exception text for the 1011 message and the tag's HttpErrMsg in
            // proxyFallback.
            errMsg = ex.toString()
            Logger3.log("OkFullDebug", "Interceptor Exception $errMsg")
            val control = ThreadLocalProxySelector
            // With no tag, null is passed as the URI.
            if (control.shouldUseProxy(tag?.originHttpUrl?.toUri())) {
                // The thread proxy flag is only turned on here; this method never turns it off.
                control.setThreadProxyEnabled(true)
                val forceTag = tag?.toBuilder()?.run {
                    setForceHttp(true)
                    setRequestTime(SystemClock.elapsedRealtime())
                    build()
                }
                Logger3.log(
                    "OkFullDebug",
                    "other forceNoProxy :${forceTag?.originHttpUrl}"
                )
                curOrigin.newBuilder()
                    .run {
                        attachRequestTag(forceTag).build()
                    }
                    .run {
                        // The retry skips proxyFallback, and an exception it throws escapes
                        // intercept.
                        return chain.proceed(this)
                    }
            }
            null
        }
        return proxyFallback(curOrigin, tryResponse, errMsg)
    }

    companion object {
        /**
         * Synthesizes an HTTP/1.1 response for the request with the caller's code, which may be
         * non-HTTP such as 1011 or 1013. A null body becomes an empty one, so the response always
         * has a body.
         */
        private fun buildErrorResponse(
            curOrigin: Request,
            code: Int,
            msg: String,
            body: ResponseBody?
        ): Response {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && (switches1[1133].toInt() shr 5 and 1) > 0) {
                val proxysproxyresult = SwordProxy.proxyMoreArgs(
                    arrayOf<Any?>(curOrigin, code, msg, body), this, 9070)
                if (proxysproxyresult.isSupported) {
                    return proxysproxyresult.result as Response
                }
            }
            return Response.Builder()
                .request(curOrigin)
                .protocol(Protocol.HTTP_1_1)
                .code(code = code)
                .body(body = body ?: "".toResponseBody())
                .message(msg)
                .build()
        }

        /**
         * Tries a TCP path by tag flags, tryKwTcp for non-download requests and tryFileTcp for
         * downloads, and returns the unsuccessful response, a synthetic error or a merged TCP
         * result.
         */
        fun proxyFallback(
            curOrigin: Request,
            response: Response?,
            otherError: String?
        ): Response {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && (switches1[1123].toInt() shr 6 and 1) > 0) {
                val sproxyresult = SwordProxy.proxyMoreArgs(
                    arrayOf<Any?>(curOrigin, response, otherError), this, 8991)
                if (sproxyresult.isSupported) {
                    return sproxyresult.result as Response
                }
            }
            var resTag = curOrigin.requestTag()
            val resData = when {
                // The tag gets its proxy type and request time before the TCP call starts, so the
                // recorded time covers the fallback itself.
                resTag?.tryKwTcp == true && !resTag.isDownFile -> {
                    resTag = resTag.toBuilder().run {
                        setProxyType(ProxyType.KW_TCP_PROXY.name)
                        setRequestTime(SystemClock.elapsedRealtime())
                        build()
                    }
                    KwTcpClient().sendRequest(curOrigin.url.toString(), resTag.body)
                }
                // Here resTag is smart-cast to non-null because tryFileTcp == true cannot hold for
                // a null tag.
                resTag?.tryFileTcp == true && resTag.isDownFile -> {
                    resTag = resTag.toBuilder().run {
                        setProxyType(ProxyType.FILE_TCP_PROXY.name)
                        setRequestTime(SystemClock.elapsedRealtime())
                        build()
                    }
                    FileTcpProxy().fetch(resTag.fileTcpUrl)
                }
                else -> {
                    null
                }
            }
            return when (resData) {
                null -> {
                    // Example: proceed threw and neither TCP flag is set, so the caller gets code
                    // 1011 whose message holds the exception text and the current connectivity.
                    if (response == null) {
                        buildErrorResponse(
                            curOrigin,
                            1011,
                            "not try tcp ok error msg $otherError net available ${NetworkStateUtil.isConnected()}",
                            "".toResponseBody()
                        )
                    } else {
                        response
                    }
                }
                else -> {
                    // The tag records TCP connect and read times plus the original HTTP code, or
                    // 1013 when no response existed because proceed threw.
                    var secTag = resTag?.toBuilder()?.run {
                        setTcpConnectionTime(resData.timeConnect)
                        setTcpReadTime(resData.timeRead)
                        setHttpErrCode(response?.code ?: 1013)
                        setHttpErrMsg(otherError)
                        build()
                    }
                    val body: ResponseBody? = when (resData) {
                        is TcpResult.TcpStreamResult -> {
                            // A failed stream gives an empty body; a successful one wraps the sink
                            // with the original response's content type and the length from the
                            // TCP result.
                            val streamBody = if (!resData.success) {
                                "".toResponseBody()
                            } else
                                resData.sink?.asResponseBody(
                                    response?.body?.contentType(),
                                    resData.contentLength
                                )
                            // 流式结果需要把待关闭的资源带到请求标签上
                            secTag = secTag?.toBuilder()?.run {
                                setCloseables(resData.closeables)
                                build()
                            }
                            streamBody
                        }
                        is TcpResult.TcpBytesResult -> {
                            if (!resData.success) {
                                "".toResponseBody()
                            } else
                                resData.data?.toResponseBody(response?.body?.contentType())
                        }
                        else -> null
                    }
                    val req = curOrigin.newBuilder().run {
                        attachRequestTag(secTag).build()
                    }
                    // On success the original body is closed before replacement so its resources
                    // are released. On failure the original body is kept, and only the code,
                    // message and request are replaced.
                    val newResponse = if (resData.success) {
                        response?.body?.close()
                        response?.newBuilder()
                            ?.code(resData.code)
                            ?.message(resData.msg)
                            ?.request(req)
                            ?.body(body)
                            ?.build()
                    } else {
                        response?.newBuilder()
                            ?.request(req)
                            ?.code(resData.code)
                            ?.message(resData.msg)
                            ?.build()
                    }
                    // Without an original response, the TCP result's code, message and body are
                    // returned on a synthesized response that carries the tagged request.
                    newResponse ?: buildErrorResponse(
                        req,
                        resData.code,
                        resData.msg,
                        body = body
                    )
                }
            }
        }
    }
}
