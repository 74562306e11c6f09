/*
 * Hands setClientBlock a FileTcpUrlApplier built from the same fileTcpUrl string.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

internal class FileTcpUrlDispatcher(private val fileTcpUrl: String) : (OkHttpSession.SafeRequestScope) -> Unit {

    override fun invoke(scope: OkHttpSession.SafeRequestScope) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // The null check comes before indexing, so a missing array never throws; bit 3 of entry
        // 1111 then gates the proxy.
        if (switches1 != null && (switches1[1111].toInt() shr 3 and 1) > 0 && SwordProxy.proxyOneArg(scope, this, 8892).isSupported) {
            return
        }
        scope.setClientBlock(FileTcpUrlApplier(fileTcpUrl))
    }

}
