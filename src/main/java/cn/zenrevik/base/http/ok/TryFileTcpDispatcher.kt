/*
 * Hands setClientBlock a TryFileTcpApplier carrying the same Boolean flag.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

internal class TryFileTcpDispatcher(private val enabled: Boolean) : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 3 of entry 1115 must be set and the proxy must report the call supported to skip the
        // hand-off.
        if (switches1 != null && (switches1[1115].toInt() shr 3 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8924).isSupported) {
            return
        }
        scope.setClientBlock(TryFileTcpApplier(enabled))
    }

}
