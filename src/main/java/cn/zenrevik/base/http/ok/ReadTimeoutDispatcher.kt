/*
 * Hands setClientBlock a ReadTimeoutApplier carrying the same timeout.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

internal class ReadTimeoutDispatcher(private val timeout: Int) : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 5 of entry 1113 gates the proxy; when the array is null, the hook is skipped
        // entirely.
        if (switches1 != null && (switches1[1113].toInt() shr 5 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8910).isSupported) {
            return
        }
        scope.setClientBlock(ReadTimeoutApplier(timeout))
    }

}
