/*
 * Hands setClientBlock a WriteTimeoutApplier carrying the same timeout value.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

internal class WriteTimeoutDispatcher(private val timeout: Int) : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 6 of entry 1116 gates the proxy; this is a different entry from the applier's 1115.
        if (switches1 != null && (switches1[1116].toInt() shr 6 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8935).isSupported) {
            return
        }
        scope.setClientBlock(WriteTimeoutApplier(timeout))
    }

}
