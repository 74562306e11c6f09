/*
 * Hands setClientBlock a SessionProxyApplier carrying the same nullable Proxy, null included.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import java.net.Proxy

internal class SessionProxyDispatcher(private val proxy: Proxy?) : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 7 of entry 1114 must be set and the proxy must report support for the early return.
        if (switches1 != null && (switches1[1114].toInt() shr 7 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8920).isSupported) {
            return
        }
        scope.setClientBlock(SessionProxyApplier(proxy))
    }

}
