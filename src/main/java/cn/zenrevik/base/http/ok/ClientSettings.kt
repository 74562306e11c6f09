package cn.zenrevik.base.http.ok

/**
 * The timeouts of a client (milliseconds), read from one client and applied to another builder.
 */
data class ClientSettings(val connectTimeout: Int, val readTimeout: Int, val writeTimeout: Int)
