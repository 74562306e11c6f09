/*
 * Writes its stored integer timeout unchanged to a request tag builder via setWriteTimeout.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal class WriteTimeoutApplier(private val timeout: Int) : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Skips setWriteTimeout only when bit 6 of entry 1115 is set and the proxy reports
        // support.
        if (switches1 != null && (switches1[1115].toInt() shr 6 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8927).isSupported) {
            return
        }
        tag.setWriteTimeout(timeout)
    }

}
