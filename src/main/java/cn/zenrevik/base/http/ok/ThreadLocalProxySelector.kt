/*
 * Drives proxy choice from thread-local state. CookieHeaderInterceptor stores a request's proxy
 * through ProxyControl.setThreadProxy, and select, running on the same thread, hands it out once
 * and then clears it. Per-thread proxying applies only after setThreadProxyEnabled(true) on that
 * thread; otherwise select answers with a direct connection. shouldUseProxy answers the same
 * question without consuming the stored proxy.
 */
package cn.zenrevik.base.http.ok

import androidx.annotation.WorkerThread
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

// 定制代理选择器：优先使用线程本地单请求代理，否则根据系统配置
internal class ThreadLocalProxySelector : ProxySelector() {
    @WorkerThread
    override fun select(uri: URI?): List<Proxy> {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[1117].toInt() shr 3 and 1) > 0) {
            val result = SwordProxy.proxyOneArg(uri, this, 8940)
            if (result.isSupported) {
                return result.result as List<Proxy>
            }
        }
        // 未启用本地代理开关：清理线程状态并返回直连
        val enabled = ProxyControl.threadProxyEnabled.get()
        // A thread that never called setThreadProxyEnabled reads null here and gets NO_PROXY, even
        // if setThreadProxy stored a proxy on it.
        if (enabled != true) {
            ProxyControl.threadProxyEnabled.remove()
            return listOf(Proxy.NO_PROXY)
        }
        // 优先取线程本地代理，取用后立即清理
        ProxyControl.threadProxy.get()?.let {
            // After removal, a later select on this thread with no new setThreadProxy falls
            // through to the system proxy or to NO_PROXY.
            ProxyControl.threadProxy.remove()
            return listOf(it)
        }
        if (SystemProxyProvider.getProxy() != null) {
            return listOf(SystemProxyProvider.getProxy()!!)
        }
        // 无代理：直连
        return listOf(Proxy.NO_PROXY)
    }

    /**
     * Failures are ignored, so nothing here changes which proxy a later select returns.
     */
    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        // no-op
    }


    // 保存线程本地的代理信息，各线程互不影响
    companion object ProxyControl {
        /**
         * Each thread sees only its own values, and they stay on a pooled thread until they are
         * replaced or removed.
         */
        private val threadProxy = ThreadLocal<Proxy?>()
        private val threadProxyEnabled = ThreadLocal<Boolean>()

        /**
         * 设置线程级代理开关
         */
        fun setThreadProxyEnabled(enable: Boolean) {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && (switches1[1117].toInt() shr 6 and 1) > 0
                && SwordProxy.proxyOneArg(enable, this, 8943).isSupported) {
                return
            }
            threadProxyEnabled.set(enable)
        }

        /**
         * 设置当前线程的本地代理（仅影响该线程发起的请求）。
         * 配合 ProxySelector 实现“单请求代理”。
         */
        fun setThreadProxy(proxy: Proxy?) {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && (switches1[1116].toInt() shr 7 and 1) > 0
                && SwordProxy.proxyOneArg(proxy, this, 8936).isSupported) {
                return
            }
            threadProxy.set(proxy)
        }

        /** 判断给定 URI 是否将走代理。 */
        fun shouldUseProxy(uri: URI?): Boolean {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && (switches1[1117].toInt() shr 2 and 1) > 0) {
                val result = SwordProxy.proxyOneArg(uri, this, 8939)
                if (result.isSupported) {
                    return result.result as Boolean
                }
            }
            // Lookup order is the thread proxy, then the system proxy for this URI, then the
            // general system proxy, and a DIRECT proxy counts as not proxied. Unlike select, this
            // ignores threadProxyEnabled and leaves threadProxy in place.
            val p = threadProxy.get()
                ?: SystemProxyProvider.proxyFor(uri.toString())
                ?: SystemProxyProvider.getProxy()
            return p != null && p.type() != Proxy.Type.DIRECT
        }
    }
}
