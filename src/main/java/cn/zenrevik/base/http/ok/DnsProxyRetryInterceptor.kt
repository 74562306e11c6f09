package cn.zenrevik.base.http.ok

import android.os.SystemClock
import cn.zenrevik.base.http.HttpDnsCache
import cn.zenrevik.base.log.Logger3
import app.dns.HttpDnsResolver
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class DnsProxyRetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val tag = requestTag(request)
        var response: Response? = null
        var ioFailed = false
        try {
            response = chain.proceed(request)
            if (response.isSuccessful) {
                return response
            }
        } catch (e: Exception) {
            ioFailed = e is IOException
        }

        if (ioFailed) {
            if (tag != null && tag.isTryDns() && tag.isP2PFlag().not() && request.url.toString().contains("resource.musicapp.example").not()) {
                val tagBuilder = tag.toBuilder()
                tagBuilder.setProxyType(ProxyType.DNS_PROXY.name)
                tagBuilder.setRequestTime(SystemClock.elapsedRealtime())
                val newTag = tagBuilder.build()

                val host = request.url.host

                val dnsResult = HttpDnsResolver.getInstance().resolve(host)
                val dnsAddress = dnsResult?.record()?.address()
                var useInfo: HttpDnsCache.UseInfo? = null
                if (dnsAddress != null) {
                    useInfo = HttpDnsCache.UseInfo(dnsAddress.ip(), false, null)
                }

                if (useInfo == null || useInfo.ipAddr.isNullOrEmpty()) {
                    useInfo = HttpDnsCache.getInstance().resolve(host)
                }

                if (useInfo != null && !useInfo.ipAddr.isNullOrEmpty()) {
                    val newUrlBuilder = StringBuilder()
                    // IPv6 literals must be bracketed inside a URL
                    if (useInfo.ipAddr != null && useInfo.ipAddr.contains(":")) {
                        useInfo.ipAddr = "[" + useInfo.ipAddr + "]"
                    }

                    val originalJavaUrl = request.url.toUrl()
                    newUrlBuilder.append(originalJavaUrl.protocol)
                    newUrlBuilder.append("://${useInfo.ipAddr}")
                    val port = originalJavaUrl.port
                    if (port != -1) {
                        newUrlBuilder.append(":$port")
                    }
                    newUrlBuilder.append(originalJavaUrl.path)
                    originalJavaUrl.query?.let { newUrlBuilder.append("?$it") }

                    val newUrlStr = newUrlBuilder.toString()
                    Logger3.debug("OkFullDebug", "newUrl : $newUrlStr replace : ${request.url}")

                    val newRequest = request.newBuilder()
                        .url(newUrlStr)
                        .withTag(newTag)
                        .header("Host", host)
                        .build()
                    return chain.proceed(newRequest)
                }
            } else if (request.url.isHttps && tag != null && tag.isForceHttp() && tag.isP2PFlag().not()) {
                val httpUrl = request.url.newBuilder().scheme("http").build()
                return chain.proceed(request.newBuilder().url(httpUrl).withTag(tag).build())
            }
        }
        return response ?: chain.proceed(request)
    }
}
