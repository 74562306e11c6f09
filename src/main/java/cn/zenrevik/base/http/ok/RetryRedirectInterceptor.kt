/*
 * Takes a non-successful response to a tagged request and retries it once for one of three cases,
 * checked in order. The cases are a 416 on a file download, a 403 for which
 * ThreadLocalProxySelector reports that a proxy should be used, and a redirect the tag allows.
 * Each retry closes the old response, builds an updated tag with a fresh request time and calls
 * chain.proceed a single time, so a second failure is returned as is. Untagged requests and other
 * responses pass through unchanged.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import android.text.TextUtils
import cn.zenrevik.base.log.Logger3
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.canReuseConnectionFor
import okhttp3.internal.closeQuietly
import okhttp3.internal.http.HttpMethod
import java.io.RandomAccessFile

class RetryRedirectInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.isSuccessful) {
            return response
        }
        val tag = request.requestTag() ?: return response

        // For a 416 the saved file is truncated to zero and the download restarts with Range
        // bytes=0-. If truncating fails, the error is only printed and the retry still goes out.
        if (response.code == 416 && tag.isDownFile) {
            if (!TextUtils.isEmpty(tag.fileSavePath)) {
                try {
                    RandomAccessFile(tag.fileSavePath, "rw").use { it.setLength(0) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val tagBuilder = tag.toBuilder()
            tagBuilder.setStartPos(0)
            tagBuilder.setEndPos(0)
            tagBuilder.setTry416(true)
            tagBuilder.addHeader("Range", "bytes=0-")
            tagBuilder.setRequestTime(SystemClock.elapsedRealtime())
            val newTag = tagBuilder.build()
            response.closeQuietly()
            return chain.proceed(request.newBuilder().attachRequestTag(newTag).build())
        }

        // The thread proxy is enabled and the tag gets forceHttp before the same request is
        // resent.
        if (response.code == 403 && ThreadLocalProxySelector.shouldUseProxy(tag.originHttpUrl?.toUri())) {
            response.closeQuietly()
            ThreadLocalProxySelector.setThreadProxyEnabled(true)
            val tagBuilder = tag.toBuilder()
            tagBuilder.setForceHttp(true)
            tagBuilder.setRequestTime(SystemClock.elapsedRealtime())
            val newTag = tagBuilder.build()
            Logger3.debug("OkFullDebug", "403 forceNoProxy :" + newTag.originHttpUrl)
            return chain.proceed(request.newBuilder().attachRequestTag(newTag).build())
        }

        if (!response.isRedirect || !tag.redirects) {
            return response
        }

        val location = response.header("Location")
        if (location.isNullOrEmpty()) {
            return response
        }

        // Location is resolved against the URL that produced the response, so relative paths work.
        // An unparseable target returns the redirect response itself.
        val newUrl = response.request.url.resolve(location) ?: return response
        Logger3.debug("OkFullDebug", "redirect location :$newUrl")

        val builder = request.newBuilder()
        val method = response.request.method
        // Body handling follows OkHttp's HttpMethod rules. For example, a POST is resent as GET
        // with no body. Whenever the body is not kept, its Transfer-Encoding, Content-Length and
        // Content-Type headers are removed.
        if (HttpMethod.permitsRequestBody(method)) {
            val maintainBody = HttpMethod.redirectsWithBody(method)
            if (HttpMethod.redirectsToGet(method)) {
                builder.method("GET", null)
            } else {
                val requestBody = if (maintainBody) response.request.body else null
                builder.method(method, requestBody)
            }
            if (!maintainBody) {
                builder.removeHeader("Transfer-Encoding")
                builder.removeHeader("Content-Length")
                builder.removeHeader("Content-Type")
            }
        }

        // Authorization is dropped when the new URL differs in scheme, host or port.
        if (!response.request.url.canReuseConnectionFor(newUrl)) {
            builder.removeHeader("Authorization")
        }
        response.closeQuietly()

        val tagBuilder = tag.toBuilder()
        tagBuilder.setRedirectsUrl(newUrl.toString())
        tagBuilder.setRequestTime(SystemClock.elapsedRealtime())
        val newTag = tagBuilder.build()
        builder.url(newUrl)
        builder.attachRequestTag(newTag)
        return chain.proceed(builder.build())
    }
}
