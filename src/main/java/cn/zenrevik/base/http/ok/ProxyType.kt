package cn.zenrevik.base.http.ok

/**
 * How a request reached its server: directly, through a DNS-resolved address, through the TCP
 * fallback for API calls or for files, or through the resource file proxy. Requests record the
 * name of the type they used.
 */
enum class ProxyType {
    NONE_PROXY,
    DNS_PROXY,
    KW_TCP_PROXY,
    FILE_TCP_PROXY,
    RESUA_PROXY
}
