/*
 * Singleton function object that sets the proxy type on a request tag builder to the name string
 * of ProxyType.RESUA_PROXY.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal object ResFileProxyApplier : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 2 of entry 1114 gates the proxy lookup.
        if (switches1 != null && (switches1[1114].toInt() shr 2 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8915).isSupported) {
            return
        }
        tag.setProxyType(ProxyType.RESUA_PROXY.name)
    }

}
