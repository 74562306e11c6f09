/*
 * Passes its whole header map to a request tag builder in one addHeaders call; an empty map is
 * passed as is.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal class HeadersApplier(private val headers: Map<String, String>) : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Gated by bit 4 of entry 1112 plus the proxy's supported result.
        if (switches1 != null && (switches1[1112].toInt() shr 4 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8901).isSupported) {
            return
        }
        tag.addHeaders(headers)
    }

}
