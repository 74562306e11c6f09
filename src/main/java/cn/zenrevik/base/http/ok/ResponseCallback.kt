package cn.zenrevik.base.http.ok

import android.os.Handler
import cn.zenrevik.base.http.HttpListener
import cn.zenrevik.base.http.HttpResult
import cn.zenrevik.base.log.Logger3
import cn.zenrevik.base.util.NetworkStateUtil
import java.io.IOException
import java.io.RandomAccessFile
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Receives one asynchronous call of an OkHttpSession and reports it to the session's listener, on
 * the handler when there is one: NOTIFY_STATUS when the call starts (onStart), NOTIFY_START with
 * the total length once the response arrives (onStatusError), each chunk read (onChunk),
 * NOTIFY_RESULT (onCacheHit), then NOTIFY_FINISH (onFinish) or NOTIFY_FAILED (onSuccess2).
 * A response for a file request (its tag has a save path) is written into that file from the
 * tag's start position; any other body is kept in the result's data.
 */
class ResponseCallback(
    private val session: OkHttpSession,
    private val handler: Handler?,
    private val listener: HttpListener?
) : Callback {
    @Volatile
    var isCanceled = false

    override fun onFailure(call: Call, e: IOException) {
        listener?.onNetworkFailure(call, e)
        if (isCanceled) {
            return
        }
        handleResponse(call, ProxyFallbackInterceptor.proxyFallback(call.request(), null,
            "${e.message} net available ${NetworkStateUtil.isConnected()}"))
    }

    override fun onResponse(call: Call, response: Response) {
        listener?.onResponse(call, response)
        handleResponse(call, response)
    }

    fun handleResponse(call: Call?, response: Response) {
        response.use {
            val tag = it.request.requestTag()
            val result = HttpResult()
            result.url = it.request.url.toString()
            result.code = it.code
            result.responseCode = it.code
            result.contentType = it.body?.contentType()?.toString()
            result.proxyType = tag?.proxyType
            result.host = tag?.host
            result.requestTime = tag?.requestTime ?: 0L
            result.responseTime = OkConstKt.g(tag?.requestTime ?: 0L)
            result.beginTime = OkConstKt.g(tag?.beginTime ?: 0L)
            if (!it.isSuccessful || isCanceled) {
                result.ok = false
                result.message = "asyncCall response unSuccessful ${it.message}"
                notifyListener(NotifyType.NOTIFY_FAILED, result)
                return
            }
            try {
                if (tag != null && tag.isDownFile && !tag.fileSavePath.isNullOrEmpty()) {
                    readToFile(it, tag, result)
                } else {
                    result.data = it.body?.bytes()
                }
            } catch (e: Exception) {
                Logger3.log("OkFullDebug", "async read error $e")
                result.ok = false
                result.code = if (isCanceled) -3 else 1002
                result.message = "asyncCall read exception $e"
                notifyListener(NotifyType.NOTIFY_FAILED, result)
                return
            }
            if (isCanceled) {
                return
            }
            result.ok = true
            notifyListener(NotifyType.NOTIFY_RESULT, result)
            notifyListener(NotifyType.NOTIFY_FINISH, result)
        }
    }

    private fun readToFile(response: Response, tag: RequestTag, result: HttpResult) {
        val body = response.body ?: return
        // A 206 answer continues the file at the start position; any other answer rewrites it.
        val start = if (response.code == 206 && tag.startPos > 0) tag.startPos else 0
        val length = body.contentLength()
        val total = if (length >= 0) (start + length).toInt() else -1
        notifyListener(NotifyType.NOTIFY_START, result, total)
        RandomAccessFile(tag.fileSavePath, "rw").use { file ->
            if (start == 0) {
                file.setLength(0)
            }
            file.seek(start.toLong())
            val buffer = ByteArray(8192)
            var current = start
            body.byteStream().use { input ->
                while (!isCanceled) {
                    val read = input.read(buffer)
                    if (read < 0) {
                        break
                    }
                    file.write(buffer, 0, read)
                    current += read
                    val chunk = buffer.copyOf(read)
                    val done = current
                    post { listener?.onChunk(session, total, done, chunk, read) }
                }
            }
        }
    }

    /** Reports one stage to the listener; length is the total size for NOTIFY_START. */
    @JvmOverloads
    fun notifyListener(type: NotifyType, result: HttpResult, length: Int = 0) {
        val l = listener ?: return
        post {
            if (isCanceled) {
                return@post
            }
            when (type) {
                NotifyType.NOTIFY_STATUS -> l.onStart(session)
                NotifyType.NOTIFY_START -> l.onStatusError(session, length, result)
                NotifyType.NOTIFY_RESULT -> l.onCacheHit(session, result)
                NotifyType.NOTIFY_FINISH -> l.onFinish(session, result)
                NotifyType.NOTIFY_FAILED, NotifyType.NOTIFY_PROXY_FAILED -> l.onSuccess2(session, result)
            }
        }
    }

    private fun post(block: () -> Unit) {
        val h = handler
        if (h != null) {
            h.post(block)
        } else {
            block()
        }
    }
}
