/*
 * Writes its stored integer timeout unchanged to a request tag builder via setReadTimeout.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal class ReadTimeoutApplier(private val timeout: Int) : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Returns early only when bit 4 of entry 1113 is set and the proxy reports the call
        // supported.
        if (switches1 != null && (switches1[1113].toInt() shr 4 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8909).isSupported) {
            return
        }
        tag.setReadTimeout(timeout)
    }

}
