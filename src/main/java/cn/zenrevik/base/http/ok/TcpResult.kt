/*
 * Describes the outcome of a TCP transfer: a success flag, a status code with message, and connect
 * and read timings. One subclass holds the whole payload as bytes; the other holds an okio
 * BufferedSource together with Closeables gathered for it. The private constructor means only
 * classes nested inside TcpResult can extend it. TcpBytesResult values come from the success and
 * failure factories, while TcpStreamResult is created directly and filled field by field. Several
 * setters and methods are gated by a SwordSwitches.switches1 bit; when it is set and SwordProxy
 * reports support, the proxy's result is returned or the write is dropped.
 */
package cn.zenrevik.base.http.ok

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import okio.BufferedSource
import java.io.Closeable

abstract class TcpResult private constructor() {
    var success = false
    var code = 0
    /**
     * When the gating bit is set and the proxy reports support, the assignment is dropped and the
     * previous message, initially empty, stays.
     */
    var msg: String = ""
        set(value) {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1120].toInt() shr 6) and 1) > 0
                && SwordProxy.proxyOneArg(value, this, 8967).isSupported
            ) {
                return
            }
            field = value
        }
    var timeConnect: Long = 0L
    var timeRead: Long = 0L
    /**
     * Prints only the shared base fields; data, sink, remark, comment and closeables are not
     * included, so both subclasses print the same shape.
     */
    override fun toString(): String {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && ((switches1[1121].toInt() shr 5) and 1) > 0) {
            val proxyOneArg = SwordProxy.proxyOneArg(null, this, 8974)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as String
            }
        }
        return "TcpResult(" +
                "success=$success, " +
                "code=$code, " +
                "msg='$msg', " +
                "timeConnect=$timeConnect, " +
                "timeRead=$timeRead)"
    }

    class TcpBytesResult : TcpResult() {
        var data: ByteArray? = null

        companion object FACTORY {
            /**
             * Fixes code to 200 and the message to a constant text; bytes is stored as given, even
             * when null, so success = true does not by itself mean data is present.
             */
            fun success(
                bytes: ByteArray?,
                timeConnect: Long,
                timeRead: Long
            ): TcpBytesResult {
                val switches1 = SwordSwitches.switches1
                if (switches1 != null && ((switches1[1119].toInt() shr 1) and 1) > 0) {
                    val proxyMoreArgs = SwordProxy.proxyMoreArgs(
                        arrayOf<Any?>(
                            bytes,
                            timeConnect,
                            timeRead
                        ), this, 8954
                    )
                    if (proxyMoreArgs.isSupported) {
                        return proxyMoreArgs.result as TcpBytesResult
                    }
                }
                val tcpBytesResult = TcpBytesResult()
                tcpBytesResult.success = true
                tcpBytesResult.data = bytes
                tcpBytesResult.code = 200
                tcpBytesResult.msg = "KwTcp success"
                tcpBytesResult.timeConnect = timeConnect
                tcpBytesResult.timeRead = timeRead
                return tcpBytesResult
            }

            /**
             * Leaves data null and both timings at 0, and keeps the caller's code unchanged, so
             * failure("x", 200) still reports success = false with code 200.
             */
            fun failure(msg: String, code: Int): TcpBytesResult {
                val switches1 = SwordSwitches.switches1
                if (switches1 != null && ((switches1[1119].toInt() shr 4) and 1) > 0) {
                    val proxyMoreArgs =
                        SwordProxy.proxyMoreArgs(arrayOf<Any?>(msg, code), this, 8957)
                    if (proxyMoreArgs.isSupported) {
                        return proxyMoreArgs.result as TcpBytesResult
                    }
                }
                val tcpBytesResult = TcpBytesResult()
                tcpBytesResult.success = false
                tcpBytesResult.data = null
                tcpBytesResult.msg = msg
                tcpBytesResult.code = code
                return tcpBytesResult
            }
        }
    }

    class TcpStreamResult : TcpResult() {
        /**
         * Nullable and unset until the caller attaches a source; nothing in this class reads or
         * closes it.
         */
        var sink: BufferedSource? = null
        var remark: String = ""
            set(remark) {
                val switches1 = SwordSwitches.switches1
                if (switches1 != null && ((switches1[1119].toInt() shr 3) and 1) > 0
                    && SwordProxy.proxyOneArg(remark, this, 8956).isSupported
                ) {
                    return
                }
                field = remark
            }
        /**
         * The list object itself never changes; addCloseables appends to it, and nothing in this
         * class closes its items.
         */
        val closeables: ArrayList<Closeable> = ArrayList()

        var comment: String = ""
            set(comment) {
                val switches1 = SwordSwitches.switches1
                if (switches1 != null && ((switches1[1119].toInt() shr 5) and 1) > 0
                    && SwordProxy.proxyOneArg(comment, this, 8958).isSupported
                ) {
                    return
                }
                field = comment
            }
        var contentLength: Long = 0

        /**
         * Appends the arguments in the order given, without a duplicate check, so adding the same
         * Closeable twice lists it twice, and a call with no arguments changes nothing; when
         * gated, the proxy receives the vararg array itself.
         */
        fun addCloseables(vararg closeable: Closeable) {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && ((switches1[1120].toInt() shr 3) and 1) > 0
                && SwordProxy.proxyOneArg(closeable, this, 8964).isSupported
            ) {
                return
            }
            this.closeables.addAll(closeable)
        }
    }
}
