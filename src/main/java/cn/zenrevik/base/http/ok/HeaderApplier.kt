/*
 * Adds one name and value header to a request tag builder through addHeader when invoked.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal class HeaderApplier(private val name: String, private val value: String) : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // The early return needs bit 2 of entry 1112 set and a supported proxy result; if either
        // fails, addHeader runs.
        if (switches1 != null && (switches1[1112].toInt() shr 2 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8899).isSupported) {
            return
        }
        tag.addHeader(name, value)
    }

}
