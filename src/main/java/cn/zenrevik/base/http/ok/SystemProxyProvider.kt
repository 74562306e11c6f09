package cn.zenrevik.base.http.ok

import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Builds an HTTP proxy from Android's default proxy settings. getProxy returns cachedProxy when it
 * holds something other than NO_PROXY, and otherwise reads the system settings afresh.
 */
object SystemProxyProvider {

    // 缓存代理
    private var cachedProxy: Proxy? = null

    fun proxyFor(url: String): Proxy? {
        return null
    }

    fun getProxy(): Proxy {
        // 优先使用缓存
        cachedProxy?.let { if (it != Proxy.NO_PROXY) return it }

        // 从系统获取代理
        return getSystemProxy()
    }

    fun getSystemProxy(): Proxy {
        // With no system proxy, the host is null or the port is -1, InetSocketAddress throws, and
        // NO_PROXY is returned.
        return runCatching {
            val host = android.net.Proxy.getDefaultHost()
            val port = android.net.Proxy.getDefaultPort()
            val address = InetSocketAddress(host, port)
            Proxy(Proxy.Type.HTTP, address)
        }.getOrDefault(Proxy.NO_PROXY) // 失败时不使用代理
    }

}
