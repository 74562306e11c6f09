/*
 * Writes its stored fileTcpUrl string to a request tag builder through setFileTcpUrl when invoked.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.http.ok.RequestTag.Builder as RequestBuilder

internal class FileTcpUrlApplier(private val fileTcpUrl: String) : (RequestBuilder) -> Unit {

    override fun invoke(tag: RequestBuilder) {
        // Sword hot-fix hook may replace this call
        val switches1 = SwordSwitches.switches1
        // Bit 0 of entry 1112 gates the proxy lookup; when it is clear, setFileTcpUrl always runs.
        if (switches1 != null && (switches1[1112].toInt() shr 0 and 1) > 0 && SwordProxy.proxyOneArg(tag, this, 8897).isSupported) {
            return
        }
        tag.setFileTcpUrl(fileTcpUrl)
    }

}
