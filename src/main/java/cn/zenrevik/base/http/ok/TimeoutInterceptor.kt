/*
 * Reads the request tag and applies its connect, read and write timeouts through
 * Chain.withConnectTimeout, withReadTimeout and withWriteTimeout. Each of these returns a chain
 * copy, so the values affect only this request's downstream processing and not the client's
 * settings.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * 按请求标签设置连接、读取、写入超时（毫秒），未设置时默认 10000。
 */
class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[1119].toInt() shr 7 and 1) > 0) {
            val sproxyresult = SwordProxy.proxyOneArg(chain, this, 8960)
            if (sproxyresult.isSupported) {
                return sproxyresult.result as Response
            }
        }
        return chain.request().run {
            // Each tag value falls back on its own; for example, a tag with only readTimeout =
            // 30000 yields connect 10000, read 30000 and write 10000 ms.
            requestTag()?.let { tagInner ->
                chain.withConnectTimeout(
                    tagInner.connectTimeout ?: 10000,
                    TimeUnit.MILLISECONDS
                ).withReadTimeout(
                    tagInner.readTimeout ?: 10000,
                    TimeUnit.MILLISECONDS
                ).withWriteTimeout(
                    tagInner.writeTimeout ?: 10000,
                    TimeUnit.MILLISECONDS
                ).proceed(this)
            } ?: chain
                .withConnectTimeout(10000, TimeUnit.MILLISECONDS)
                .withReadTimeout(10000, TimeUnit.MILLISECONDS)
                .withWriteTimeout(10000, TimeUnit.MILLISECONDS)
                .proceed(this)
        }
    }
}
