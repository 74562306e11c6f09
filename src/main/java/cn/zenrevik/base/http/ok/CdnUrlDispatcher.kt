/*
 * Given a request scope, hands setClientBlock a new CdnUrlApplier built from the same URL.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

internal class CdnUrlDispatcher(private val cdnUrl: String) : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Skips setClientBlock only if bit 0 of entry 1111 is set and the proxy reports the call
        // supported.
        if (switches1 != null && (switches1[1111].toInt() shr 0 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8889).isSupported) {
            return
        }
        scope.setClientBlock(CdnUrlApplier(cdnUrl))
    }

}
