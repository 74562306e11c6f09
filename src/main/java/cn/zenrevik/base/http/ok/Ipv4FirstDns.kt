/*
 * Resolves hostnames through OkHttp's system DNS and returns every IPv4 address before every IPv6
 * address, keeping the system's order within each family, so callers trying addresses in list
 * order reach IPv4 first.
 */
package cn.zenrevik.base.http.ok

import okhttp3.Dns
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.ArrayList

class Ipv4FirstDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val systemAddresses = Dns.SYSTEM.lookup(hostname)
        val sorted = ArrayList<InetAddress>(systemAddresses.size)
        // IPv4 first, then IPv6
        val ipv4 = systemAddresses.filterIsInstance<Inet4Address>()
        val ipv6 = systemAddresses.filterIsInstance<Inet6Address>()
        sorted.addAll(ipv4)
        sorted.addAll(ipv6)
        return sorted
    }
}
