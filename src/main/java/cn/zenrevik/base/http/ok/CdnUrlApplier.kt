/*
 * Function object that stores its fixed CDN URL on a request tag builder through setCdnUrl when
 * invoked.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal class CdnUrlApplier(private val cdnUrl: String) : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // The proxy is consulted only when the array exists and bit 4 of entry 1110 is set;
        // otherwise setCdnUrl runs.
        if (switches1 != null && (switches1[1110].toInt() shr 4 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8885).isSupported) {
            return
        }
        tag.setCdnUrl(cdnUrl)
    }

}
