/*
 * Hands setClientBlock a ConnectTimeoutApplier carrying the same timeout value.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

internal class ConnectTimeoutDispatcher(private val timeout: Int) : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 7 of entry 1110 must be set and the proxy must report support before the early
        // return.
        if (switches1 != null && (switches1[1110].toInt() shr 7 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8888).isSupported) {
            return
        }
        scope.setClientBlock(ConnectTimeoutApplier(timeout))
    }

}
