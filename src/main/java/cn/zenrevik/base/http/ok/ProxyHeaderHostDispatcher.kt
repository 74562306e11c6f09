/*
 * Hands setClientBlock a ProxyHeaderHostApplier carrying the same host string.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

internal class ProxyHeaderHostDispatcher(private val host: String) : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 1 of entry 1113 must be set before the proxy is asked; the check short-circuits left
        // to right.
        if (switches1 != null && (switches1[1113].toInt() shr 1 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8906).isSupported) {
            return
        }
        scope.setClientBlock(ProxyHeaderHostApplier(host))
    }

}
