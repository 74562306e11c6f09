/*
 * Retries a failed OkHttp call once by another route, but only when the first attempt threw an
 * IOException and the request carries a tag. With the tag's tryDns set, the host is resolved to an
 * IP, with HttpDnsResolver first and ConfigDnsResolver as fallback, and the request is resent to
 * that IP. Otherwise an HTTPS request whose tag has forceHttp is resent over plain http.
 * Unsuccessful responses that did arrive are returned unchanged.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import cn.zenrevik.base.http.ConfigDnsResolver
import cn.zenrevik.base.log.Logger3
import app.dns.HttpDnsResolver
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class DnsProxyRetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val tag = request.requestTag()
        var response: Response? = null
        var ioFailed = false
        try {
            response = chain.proceed(request)
            if (response.isSuccessful) {
                return response
            }
        } catch (e: Exception) {
            // A non-IO exception leaves ioFailed false and response null, so the final line makes
            // one more unchanged attempt.
            ioFailed = e is IOException
        }

        if (ioFailed) {
            // P2P requests and URLs containing the excluded resource host never take the DNS
            // route.
            if (tag != null && tag.tryDns && tag.isP2P.not() && request.url.toString().contains("resource.musicapp.example").not()) {
                val tagBuilder = tag.toBuilder()
                tagBuilder.setProxyType(ProxyType.DNS_PROXY.name)
                tagBuilder.setRequestTime(SystemClock.elapsedRealtime())
                val newTag = tagBuilder.build()

                val host = request.url.host

                val dnsResult = HttpDnsResolver.getInstance().resolve(host)
                val dnsAddress = dnsResult?.info?.ipInfo
                var useInfo: ConfigDnsResolver.NextProgram? = null
                if (dnsAddress != null) {
                    useInfo = ConfigDnsResolver.NextProgram(dnsAddress.ip, false, null)
                }

                if (useInfo == null || useInfo.ip.isNullOrEmpty()) {
                    useInfo = ConfigDnsResolver.getInstance().resolveNextProgram(host)
                }

                // When neither resolver yields an IP, control falls to the final line, which
                // resends the original request.
                if (useInfo != null && !useInfo.ip.isNullOrEmpty()) {
                    val newUrlBuilder = StringBuilder()
                    // IPv6 literals must be bracketed inside a URL
                    if (useInfo.ip != null && useInfo.ip.contains(":")) {
                        useInfo.ip = "[" + useInfo.ip + "]"
                    }

                    val originalJavaUrl = request.url.toUrl()
                    newUrlBuilder.append(originalJavaUrl.protocol)
                    newUrlBuilder.append("://${useInfo.ip}")
                    val port = originalJavaUrl.port
                    if (port != -1) {
                        newUrlBuilder.append(":$port")
                    }
                    newUrlBuilder.append(originalJavaUrl.path)
                    originalJavaUrl.query?.let { newUrlBuilder.append("?$it") }

                    val newUrlStr = newUrlBuilder.toString()
                    Logger3.debug("OkFullDebug", "newUrl : $newUrlStr replace : ${request.url}")

                    // The Host header keeps the name the server expects, and the new tag marks the
                    // request as DNS_PROXY with a fresh request time.
                    val newRequest = request.newBuilder()
                        .url(newUrlStr)
                        .attachRequestTag(newTag)
                        .header("Host", host)
                        .build()
                    return chain.proceed(newRequest)
                }
            } else if (request.url.isHttps && tag != null && tag.forceHttp && tag.isP2P.not()) {
                // This is reached only when the DNS route's conditions fail. Switching the scheme
                // to http moves a default port from 443 to 80, while an explicit port is kept.
                val httpUrl = request.url.newBuilder().scheme("http").build()
                return chain.proceed(request.newBuilder().url(httpUrl).attachRequestTag(tag).build())
            }
        }
        return response ?: chain.proceed(request)
    }
}
