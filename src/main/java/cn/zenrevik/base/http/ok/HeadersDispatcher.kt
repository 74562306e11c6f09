/*
 * Hands setClientBlock a HeadersApplier holding the same map instance.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

internal class HeadersDispatcher(private val headers: Map<String, String>) : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 1 of entry 1114 gates the proxy; this differs from HeadersApplier, which reads entry
        // 1112, so the two hooks are switched independently.
        if (switches1 != null && (switches1[1114].toInt() shr 1 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8914).isSupported) {
            return
        }
        scope.setClientBlock(HeadersApplier(headers))
    }

}
