/*
 * Sets its stored host string on a request tag builder through setHost when invoked.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal class ProxyHeaderHostApplier(private val host: String) : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 2 of entry 1113 and a supported proxy result together skip setHost; otherwise it
        // always runs.
        if (switches1 != null && (switches1[1113].toInt() shr 2 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8907).isSupported) {
            return
        }
        tag.setHost(host)
    }

}
