/*
 * Writes its stored integer timeout, unchanged, to a request tag builder via setConnectTimeout.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal class ConnectTimeoutApplier(private val timeout: Int) : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Returns early only when bit 1 of entry 1111 is set and the proxy handles the call.
        if (switches1 != null && (switches1[1111].toInt() shr 1 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8890).isSupported) {
            return
        }
        tag.setConnectTimeout(timeout)
    }

}
