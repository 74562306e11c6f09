/*
 * Carries the per-request options and measurements of an HTTP client that uses OkHttp's HttpUrl:
 * proxy, timeouts, headers, redirect and download range, fallback flags, timings and error
 * details. Values are gathered on the nested Builder through chained setters and frozen into a
 * RequestTag by build(). toBuilder() turns a tag back into a Builder so a changed copy can be
 * derived. Many methods first test one bit of the shared SwordSwitches.switches1 byte array; when
 * that bit is set and SwordProxy reports the call as supported, the proxy's result is returned
 * instead of running the method's own body. Closeables handed to the builder are later closed
 * through the tag's closeAll().
 */
package cn.zenrevik.base.http.ok

import cn.zenrevik.base.util.IoUtils
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import okhttp3.HttpUrl
import java.io.Closeable
import java.net.Proxy

/**
 * Every property has a private setter, so a tag changes only by building a new one; the
 * no-argument constructor gives the defaults written on each field and leaves cancelTag null.
 */
class RequestTag {

    var sessionProxy: Proxy? = null
        private set
    var originHttpUrl: HttpUrl? = null
        private set
    var isPost = false
        private set
    var connectTimeout: Int? = null
        private set
    var readTimeout: Int? = null
        private set
    var writeTimeout: Int? = null
        private set
    /**
     * After building, this refers to the very map the builder filled, not to a copy, so headers
     * added to that builder later also show up here.
     */
    var headers: Map<String, String> = LinkedHashMap()
        private set

    // 使用DNS解析
    var tryDns = true
        private set

    // 使用tcp降级协议
    var tryKwTcp = true
        private set

    // 标记是否跟随重定向
    var redirects = true
        private set

    var redirectsUrl: String? = null
        private set
    /**
     * Starts at the UNINITIALIZED_FILE_PATH sentinel; isDownFile compares against it, so a tag
     * that never had a path set counts as a non-download.
     */
    var fileSavePath: String? = UNINITIALIZED_FILE_PATH
        private set
    var startPos = 0
        private set
    var endPos = 0
        private set

    // 标记是否是p2p下载。
    var isP2P = false
        private set

    /**
     * 标记416请求
     */
    var try416 = false
        private set

    /**
     * 标记tcp文件下载
     */
    var tryFileTcp = false
        private set

    var fileTcpUrl: String? = null
        private set

    /**
     * Filled only from the builder and walked by closeAll(); it stays null when setCloseables was
     * never called.
     */
    private var closeables: ArrayList<Closeable>? = null

    /**
     * 原始的cdn的地址
     */
    var cdnUrl: String? = null
        private set
    var body: ByteArray? = null
        private set

    /**
     * 请求发起的时间
     */
    var requestTime = 0L
        private set

    /**
     * 请求开始的时间
     */
    var beginTime = 0L
        private set
    var tcpConnectionTime: Long = 0L
        private set

    /**
     * 记录TCP读取数据的时间
     */
    var tcpReadTime: Long = 0L
        private set
    /**
     * Holds the enum constant's name, so the default is the string "NONE_PROXY", and any string
     * given to setProxyType is kept unchecked.
     */
    var proxyType: String = ProxyType.NONE_PROXY.name
        private set

    /**
     * Http错误码
     */
    var httpErrCode:Int = 0
        private set

    /**
     * Http错误信息
     */
    var httpErrMsg: String? = null
        private set

    /**
     * 发起请求的host
     */
    var host: String? = null
        private set

    /**
     * 用于标识取消的Tag, 取值为Builder的hashCode
     */
    var cancelTag: Int? = null
        private set

    // 强制使用HTTP降级
    var forceHttp: Boolean = false
        private set

    // 强制不使用任何代理
    var forceNoProxy: Boolean = false
        private set

    constructor()

    /**
     * Copies the builder field by field; the builder's headers2 flag becomes tryDns here, and the
     * header map, closeables list and body array are taken by reference.
     */
    constructor(builder: Builder) {
        this.sessionProxy = builder.sessionProxy
        this.originHttpUrl = builder.originHttpUrl
        this.connectTimeout = builder.connectTimeout
        this.readTimeout = builder.readTimeout
        this.writeTimeout = builder.writeTimeout
        this.headers = builder.headers
        this.tryDns = builder.headers2
        this.tryKwTcp = builder.tryKwTcp
        this.redirects = builder.redirects
        this.redirectsUrl = builder.redirectsUrl
        this.fileSavePath = builder.fileSavePath
        this.startPos = builder.startPos
        this.endPos = builder.endPos
        this.isP2P = builder.isP2P
        this.try416 = builder.try416
        this.tryFileTcp = builder.tryFileTcp
        this.fileTcpUrl = builder.fileTcpUrl
        this.closeables = builder.closeables
        this.cdnUrl = builder.cdnUrl
        this.body = builder.body
        this.requestTime = builder.requestTime
        this.beginTime = builder.beginTime
        this.isPost = builder.isPost
        this.proxyType = builder.proxyType
        this.tcpConnectionTime = builder.tcpConnectionTime
        this.tcpReadTime = builder.tcpReadTime
        this.forceHttp = builder.forceHttp
        this.forceNoProxy = builder.forceNoProxy
        this.httpErrCode = builder.httpErrCode
        this.httpErrMsg = builder.httpErrMsg
        this.host = builder.host
        // Builder.hashCode is computed from field values, so two builders holding equal values
        // produce the same cancelTag; fields that hashCode skips, such as try416, proxyType or
        // host, do not affect it, and header changes made after build() do not update it.
        this.cancelTag = builder.hashCode()
    }

    /**
     * Closes each registered Closeable through IoUtils.closeQuietly in list order and does nothing
     * when no list was set. When the gating switch bit is set and the proxy reports support, no
     * item is closed at all.
     */
    fun closeAll() {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && ((switches1[1133].toInt() shr 6) and 1) > 0
            && SwordProxy.proxyOneArg(null, this, 9071).isSupported
        ) {
            return
        }
        closeables?.forEach {
            IoUtils.closeQuietly(it)
        }
    }

    /**
     * Returns a fresh Builder seeded from this tag through Builder(RequestTag), unless the
     * switch-gated proxy supplies one; changes made to it and built into a new tag leave this
     * tag's header map untouched, because the builder copies it.
     */
    fun toBuilder(): Builder {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && ((switches1[1133].toInt() shr 3) and 1) > 0) {
            val proxyOneArg = SwordProxy.proxyOneArg(null, this, 9068)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as Builder
            }
        }
        return Builder(this)
    }

    /**
     * True whenever fileSavePath differs from the sentinel, including null: a default tag gives
     * false, setFileSavePath("/a") gives true, and setFileSavePath(null) also gives true because
     * null is not equal to the sentinel string.
     */
    val isDownFile: Boolean
        get() {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1128].toInt() shr 2) and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(null, this, 9027)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Boolean
                }
            }
            return UNINITIALIZED_FILE_PATH != fileSavePath
        }

    /**
     * Produces a one-line dump for logs; isDownFile is evaluated at this point, so it can go
     * through a second proxy check, and body and closeables are not printed.
     */
    override fun toString(): String {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && ((switches1[1135].toInt() shr 0) and 1) > 0) {
            val proxyOneArg = SwordProxy.proxyOneArg(null, this, 9081)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as String
            }
        }
        return "RequestTag(sessionProxy=$sessionProxy, originHttpUrl=$originHttpUrl, " +
                "isPost=$isPost, connectTimeout=$connectTimeout, readTimeout=$readTimeout, " +
                "writeTimeout=$writeTimeout, headers=$headers, isTryDns=$tryDns, " +
                "isTryKwTcp=$tryKwTcp, isRedirects=$redirects, redirectsUrl=$redirectsUrl, " +
                "fileSavePath=$fileSavePath, startPos=$startPos, endPos=$endPos, " +
                "isP2P=$isP2P, isDownFile=$isDownFile, is416Try=$try416, " +
                "isTryFileTcp=$tryFileTcp, isForceHttp=$forceHttp, isForceNOProxy=$forceNoProxy, " +
                "cdnUrl=$cdnUrl, fileTcpUrl=$fileTcpUrl, requestTime=$requestTime, " +
                "beginTime=$beginTime, tcpConnectionTime=$tcpConnectionTime, " +
                "tcpReadTime=$tcpReadTime, proxyType='$proxyType', " +
                "httpErrCode='$httpErrCode', httpErrMsg='$httpErrMsg', cancelTag=$cancelTag)"
    }

    /**
     * Mutable counterpart of RequestTag; each setter returns the builder (or the proxy's result
     * when gated) so calls can be chained, and its properties can be read from outside but written
     * only through these methods.
     */
    class Builder {
        var sessionProxy: Proxy? = null
            private set
        var originHttpUrl: HttpUrl? = null
            private set
        var connectTimeout: Int? = null
            private set
        var readTimeout: Int? = null
            private set
        var writeTimeout: Int? = null
            private set
        /**
         * Insertion-ordered; addHeader and addHeaders write into this map, and build() hands this
         * same map to the new tag.
         */
        var headers: MutableMap<String, String> = LinkedHashMap()
            private set

        // 使用DNS解析
        var headers2 = true
            private set

        // 使用tcp降级协议
        var tryKwTcp = true
            private set

        // 标记是否跟随重定向
        var redirects = true
            private set

        var redirectsUrl: String? = null
            private set
        var fileSavePath: String? = UNINITIALIZED_FILE_PATH
            private set
        var startPos = 0
            private set
        var endPos = 0
            private set

        // 标记是否是p2p下载。
        var isP2P = false
            private set

        var isPost = false
            private set

        /**
         * 标记416请求
         */
        var try416 = false
            private set

        /**
         * 标记tcp文件下载
         */
        var tryFileTcp = false
            private set

        var fileTcpUrl: String? = null
            private set

        /**
         * Stored exactly as given by setCloseables; build() passes the same list to the tag, whose
         * closeAll() closes its items.
         */
        var closeables: ArrayList<Closeable>? = null
            private set

        /**
         * 原始的cdn的地址
         */
        var cdnUrl: String? = null
            private set
        var body: ByteArray? = null
            private set

        /**
         * 请求发起的时间
         */
        var requestTime = 0L
            private set

        /**
         * 请求开始的时间
         */
        var beginTime = 0L
            private set
        var proxyType: String = ProxyType.NONE_PROXY.name
            private set

        var tcpConnectionTime = 0L
            private set

        /**
         * 记录TCP读取数据的时间
         */
        var tcpReadTime = 0L
            private set

        // 强制使用HTTP降级
        var forceHttp = false
            private set

        // 强制不使用任何代理
        var forceNoProxy = false
            private set

        /**
         * Http错误码
         */
        var httpErrCode:Int = 0
            private set

        /**
         * Http错误信息
         */
        var httpErrMsg: String? = null
            private set

        /**
         * 发起请求的host
         */
        var host: String? = null
            private set


        constructor()

        /**
         * Seeds the values from an existing tag. The header map is copied so later header edits
         * cannot reach the source tag, while body still points to the same array. cancelTag is not
         * carried over; build() derives a new one from this builder's hashCode.
         */
        constructor(requestTag: RequestTag) {
            this.sessionProxy = requestTag.sessionProxy
            this.originHttpUrl = requestTag.originHttpUrl
            this.connectTimeout = requestTag.connectTimeout
            this.readTimeout = requestTag.readTimeout
            this.writeTimeout = requestTag.writeTimeout
            // An empty source gets its own new LinkedHashMap; otherwise toMutableMap makes an
            // order-preserving copy.
            this.headers = if (requestTag.headers.isEmpty()) {
                LinkedHashMap()
            } else {
                requestTag.headers.toMutableMap()
            }
            this.headers2 = requestTag.tryDns
            this.redirects = requestTag.redirects
            this.redirectsUrl = requestTag.redirectsUrl
            this.fileSavePath = requestTag.fileSavePath
            this.startPos = requestTag.startPos
            this.endPos = requestTag.endPos
            this.isP2P = requestTag.isP2P
            this.isPost = requestTag.isPost
            this.try416 = requestTag.try416
            this.tryFileTcp = requestTag.tryFileTcp
            this.fileTcpUrl = requestTag.fileTcpUrl
            this.cdnUrl = requestTag.cdnUrl
            this.body = requestTag.body
            this.requestTime = requestTag.requestTime
            this.beginTime = requestTag.beginTime
            this.tcpConnectionTime = requestTag.tcpConnectionTime
            this.tcpReadTime = requestTag.tcpReadTime
            this.proxyType = requestTag.proxyType
            this.forceHttp = requestTag.forceHttp
            this.forceNoProxy = requestTag.forceNoProxy
            this.httpErrCode = requestTag.httpErrCode
            this.httpErrMsg = requestTag.httpErrMsg
            this.host = requestTag.host
        }

        fun setTry416(try416: Boolean): Builder {
            this.try416 = try416
            return this
        }

        fun setBeginTime(beginTime: Long): Builder {
            this.beginTime = beginTime
            return this
        }

        fun setCdnUrl(cdnUrl: String?): Builder {
            this.cdnUrl = cdnUrl
            return this
        }

        /**
         * Like the other switch-gated setters, the proxy may return a Builder in place of updating
         * this one, so keep chaining on the returned value rather than assuming this instance
         * changed.
         */
        fun setConnectTimeout(connectTimeout: Int): Builder {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1289].toInt() shr 3) and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(connectTimeout, this, 10316)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Builder
                }
            }
            this.connectTimeout = connectTimeout
            return this
        }

        fun setEndPos(endPos: Int): Builder {
            this.endPos = endPos
            return this
        }

        /**
         * Passing null does not switch downloading off: isDownFile treats anything except
         * UNINITIALIZED_FILE_PATH as a download.
         */
        fun setFileSavePath(fileSavePath: String?): Builder {
            this.fileSavePath = fileSavePath
            return this
        }

        /**
         * Keeps the caller's list object itself, so items the caller adds to it afterwards are
         * also closed by closeAll() on the built tag.
         */
        fun setCloseables(closeables: ArrayList<Closeable>?): Builder {
            this.closeables = closeables
            return this
        }

        fun setFileTcpUrl(fileTcpUrl: String?): Builder {
            this.fileTcpUrl = fileTcpUrl
            return this
        }

        fun setForceHttp(forceHttp: Boolean): Builder {
            this.forceHttp = forceHttp
            return this
        }

        fun setForceNoProxy(forceNoProxy: Boolean): Builder {
            this.forceNoProxy = forceNoProxy
            return this
        }

        fun setHttpErrCode(httpErrCode: Int): Builder {
            this.httpErrCode = httpErrCode
            return this
        }

        fun setHttpErrMsg(httpErrMsg: String?): Builder {
            this.httpErrMsg = httpErrMsg
            return this
        }


        fun setOriginHttpUrl(originHttpUrl: HttpUrl?): Builder {
            this.originHttpUrl = originHttpUrl
            return this
        }

        /**
         * Marks the request as POST on every call, even when the body is null; no method in this
         * builder sets isPost back to false.
         */
        fun setBody(body: ByteArray?): Builder {
            this.body = body
            isPost = true
            return this
        }

        fun setHost(host: String): Builder {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1293].toInt() shr 0) and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(host, this, 10345)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Builder
                }
            }
            this.host = host
            return this
        }

        fun setProxyType(proxyType: String): Builder {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1295].toInt() shr 2) and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(proxyType, this, 10363)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Builder
                }
            }
            this.proxyType = proxyType
            return this
        }

        fun setReadTimeout(readTimeout: Int): Builder {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1290].toInt() shr 1) and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(readTimeout, this, 10322)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Builder
                }
            }
            this.readTimeout = readTimeout
            return this
        }

        fun setRedirectsUrl(redirectsUrl: String?): Builder {
            this.redirectsUrl = redirectsUrl
            return this
        }

        fun setRequestTime(requestTime: Long): Builder {
            this.requestTime = requestTime
            return this
        }

        /**
         * A repeated key replaces the earlier value but keeps the key's original position in the
         * LinkedHashMap; the proxy receives the key and value as a two-element array.
         */
        fun addHeader(k: String, v: String): Builder {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1265].toInt() shr 2) and 1) > 0) {
                val proxyMoreArgs = SwordProxy.proxyMoreArgs(arrayOf(k, v), this, 10123)
                if (proxyMoreArgs.isSupported) {
                    return proxyMoreArgs.result as Builder
                }
            }
            headers[k] = v
            return this
        }

        fun setSessionProxy(sessionProxy: Proxy?): Builder {
            this.sessionProxy = sessionProxy
            return this
        }

        /**
         * Merges with putAll, so incoming keys overwrite existing ones, other keys are kept, and
         * an empty map changes nothing.
         */
        fun addHeaders(headers: Map<String, String>): Builder {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1267].toInt() shr 3) and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(headers, this, 10140)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Builder
                }
            }
            this.headers.putAll(headers)
            return this
        }

        fun setStartPos(startPos: Int): Builder {
            this.startPos = startPos
            return this
        }

        /**
         * Creates the tag from the current values and computes its cancelTag once from hashCode();
         * the header map and closeables list still shared with the tag mean later edits through
         * this builder remain visible in it.
         */
        fun build(): RequestTag {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1296].toInt() shr 7) and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(null, this, 10376)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as RequestTag
                }
            }
            return RequestTag(this)
        }

        fun setTcpConnectionTime(tcpConnectionTime: Long): Builder {
            this.tcpConnectionTime = tcpConnectionTime
            return this
        }

        fun setTcpReadTime(tcpReadTime: Long): Builder {
            this.tcpReadTime = tcpReadTime
            return this
        }

        fun setTryFileTcp(tryFileTcp: Boolean): Builder {
            this.tryFileTcp = tryFileTcp
            return this
        }

        fun setWriteTimeout(writeTimeout: Int): Builder {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1291].toInt() shr 0) and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(writeTimeout, this, 10329)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Builder
                }
            }
            this.writeTimeout = writeTimeout
            return this
        }

        /**
         * Compares the request, transfer and timing fields one by one and the body by content.
         * requestTime, forceHttp, forceNoProxy, httpErrCode, httpErrMsg, host and closeables are
         * not compared, so builders differing only in those are equal.
         */
        override fun equals(other: Any?): Boolean {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1297].toInt() shr 7) and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(other, this, 10384)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Boolean
                }
            }
            if (this === other) return true
            if (other !is Builder) return false

            if (sessionProxy != other.sessionProxy) return false
            if (originHttpUrl != other.originHttpUrl) return false
            if (connectTimeout != other.connectTimeout) return false
            if (readTimeout != other.readTimeout) return false
            if (writeTimeout != other.writeTimeout) return false
            if (headers != other.headers) return false
            if (headers2 != other.headers2) return false
            if (tryKwTcp != other.tryKwTcp) return false
            if (redirects != other.redirects) return false
            if (redirectsUrl != other.redirectsUrl) return false
            if (fileSavePath != other.fileSavePath) return false
            if (startPos != other.startPos) return false
            if (endPos != other.endPos) return false
            if (isP2P != other.isP2P) return false
            if (try416 != other.try416) return false
            if (tryFileTcp != other.tryFileTcp) return false
            if (cdnUrl != other.cdnUrl) return false
            if (fileTcpUrl != other.fileTcpUrl) return false
            // Null equals only null; two non-null arrays are equal when their bytes match, so [1,
            // 2] and a separate [1, 2] array compare equal even though they are different objects.
            if (body != null) {
                if (other.body == null) return false
                if (!body!!.contentEquals(other.body!!)) return false
            } else if (other.body != null) return false
            if (beginTime != other.beginTime) return false
            if (isPost != other.isPost) return false
            if (proxyType != other.proxyType) return false
            if (tcpConnectionTime != other.tcpConnectionTime) return false
            if (tcpReadTime != other.tcpReadTime) return false
            return true
        }

        /**
         * Starts from the session proxy's hash (0 when null) and for each further field computes
         * result = 31 * result + fieldHash, with null fields adding 0 and the body hashed by
         * content. Every field used here is also compared in equals, so equal builders hash the
         * same; redirectsUrl, try416, proxyType and the tcp timings are compared but left out of
         * the hash.
         */
        override fun hashCode(): Int {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1303].toInt() shr 4) and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(null, this, 10429)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Int
                }
            }
            var result = sessionProxy?.hashCode() ?: 0
            result = 31 * result + (originHttpUrl?.hashCode() ?: 0)
            result = 31 * result + (connectTimeout ?: 0)
            result = 31 * result + (readTimeout ?: 0)
            result = 31 * result + (writeTimeout ?: 0)
            result = 31 * result + headers.hashCode()
            result = 31 * result + headers2.hashCode()
            result = 31 * result + tryKwTcp.hashCode()
            result = 31 * result + redirects.hashCode()
            result = 31 * result + (fileSavePath?.hashCode() ?: 0)
            result = 31 * result + startPos
            result = 31 * result + endPos
            result = 31 * result + isP2P.hashCode()
            result = 31 * result + tryFileTcp.hashCode()
            result = 31 * result + beginTime.hashCode()
            result = 31 * result + (cdnUrl?.hashCode() ?: 0)
            result = 31 * result + (fileTcpUrl?.hashCode() ?: 0)
            result = 31 * result + (body?.contentHashCode() ?: 0)
            result = 31 * result + isPost.hashCode()
            return result
        }

    }

    companion object {
        /**
         * Sentinel default for fileSavePath, compared by value in isDownFile; a real path with
         * exactly this text would be treated as no download.
         */
        const val UNINITIALIZED_FILE_PATH = "UNINITIALIZED_FILE_PATH"
    }
}
