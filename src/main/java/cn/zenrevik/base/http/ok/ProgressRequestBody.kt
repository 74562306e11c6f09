/*
 * Wraps an OkHttp request body so every chunk pushed toward the network is counted and reported to
 * an optional listener along with the session and the total length. writeTo places the inner
 * ProgressSink under a buffered sink and lets the delegate write through that stack, so the
 * listener hears about bytes as the buffer emits them to ProgressSink. Length and content type
 * come from the delegate.
 */
package cn.zenrevik.base.http.ok

import cn.zenrevik.base.http.HttpListener
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException

class ProgressRequestBody(
    private val session: OkHttpSession,
    private val delegate: RequestBody,
    private val listener: HttpListener?
) :
    RequestBody() {
    override fun contentLength(): Long {
        val switches1 = SwordSwitches.switches1
        // When this bit of switches1 is set and the proxy reports the call as supported, the
        // proxy's result replaces the whole method body.
        if (switches1 != null && (switches1[1121].toInt() shr 1 and 1) > 0) {
            val sproxyresult = SwordProxy.proxyOneArg(null, this, 8970)
            if (sproxyresult.isSupported) {
                return sproxyresult.result as Long
            }
        }
        // A delegate that throws while measuring is reported as -1, the OkHttp value for an
        // unknown length, so listeners then receive -1 as the total.
        return try {
            delegate.contentLength()
        } catch (e: IOException) {
            -1L
        }
    }

    override fun contentType(): MediaType? {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[1120].toInt() shr 7 and 1) > 0) {
            val sproxyresult = SwordProxy.proxyOneArg(null, this, 8968)
            if (sproxyresult.isSupported) {
                return sproxyresult.result as MediaType?
            }
        }
        return delegate.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[1121].toInt() shr 3 and 1) > 0
            && SwordProxy.proxyOneArg(sink, this, 8972).isSupported
        ) {
            return
        }
        // A new ProgressSink is made for each writeTo, so a body written twice restarts its count
        // at zero.
        val bufferedSink = ProgressSink(sink).buffer()
        delegate.writeTo(bufferedSink)
        // The flush pushes the bytes still held in the buffer into ProgressSink; without it the
        // tail of the body would never be written or reported.
        bufferedSink.flush()
    }

    inner class ProgressSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten: Long = 0

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && (switches1[1123].toInt() shr 5 and 1) > 0
                && SwordProxy.proxyMoreArgs(arrayOf<Any?>(source, byteCount), this, 8990).isSupported
            ) {
                return
            }
            super.write(source, byteCount)
            bytesWritten += byteCount
            // contentLength() is asked again on every write; for example, a 20000-byte body
            // emitted as 8192, 8192 and 3616 bytes reports 8192, 16384 and 20000 against 20000.
            listener?.onProgress(session, contentLength(), bytesWritten)
        }
    }
}
