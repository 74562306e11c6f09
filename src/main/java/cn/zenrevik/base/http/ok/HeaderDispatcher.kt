/*
 * Hands setClientBlock a HeaderApplier holding the same header name and value.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

internal class HeaderDispatcher(private val name: String, private val value: String) : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 1 of entry 1112 must be set before the proxy is asked to take over this call.
        if (switches1 != null && (switches1[1112].toInt() shr 1 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8898).isSupported) {
            return
        }
        scope.setClientBlock(HeaderApplier(name, value))
    }

}
