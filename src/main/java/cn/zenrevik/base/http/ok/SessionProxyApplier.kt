/*
 * Passes its stored, possibly null java.net.Proxy to a request tag builder via setSessionProxy
 * without checking it.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import java.net.Proxy
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal class SessionProxyApplier(private val proxy: Proxy?) : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 2 of entry 1116 gates the proxy; a null proxy field does not affect this check.
        if (switches1 != null && (switches1[1116].toInt() shr 2 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8931).isSupported) {
            return
        }
        tag.setSessionProxy(proxy)
    }

}
