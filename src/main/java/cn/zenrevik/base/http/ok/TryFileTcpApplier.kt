/*
 * Forwards its stored Boolean flag to a request tag builder through setTryFileTcp, whether true or
 * false.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal class TryFileTcpApplier(private val enabled: Boolean) : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 4 of entry 1115 gates the proxy lookup before setTryFileTcp runs.
        if (switches1 != null && (switches1[1115].toInt() shr 4 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8925).isSupported) {
            return
        }
        tag.setTryFileTcp(enabled)
    }

}
