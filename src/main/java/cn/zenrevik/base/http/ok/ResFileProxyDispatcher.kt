/*
 * Singleton that hands setClientBlock the shared ResFileProxyApplier object rather than a new
 * instance.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

internal object ResFileProxyDispatcher : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 4 of entry 1114 and a supported proxy result skip the hand-off; otherwise it always
        // happens.
        if (switches1 != null && (switches1[1114].toInt() shr 4 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8917).isSupported) {
            return
        }
        scope.setClientBlock(ResFileProxyApplier)
    }

}
