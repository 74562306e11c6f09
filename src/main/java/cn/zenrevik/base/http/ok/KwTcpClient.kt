/*
 * Sends one request over a plain TCP socket to a configured host on port 80 and returns a
 * TcpResult that holds either the response bytes with two timings, or a failure message and code.
 * The request is written as newline-separated text fields, with an optional length-prefixed body.
 * The reply begins with a status line that must start with "ok" and may carry a decimal content
 * length, and exactly that many bytes are then read. Each step that can fail returns its own
 * failure code. The finally block closes the socket and both streams whichever path returns.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import app.device.DeviceInfo
import cn.zenrevik.base.config.ConfigFacade
import cn.zenrevik.base.http.ok.TcpResult.TcpBytesResult
import cn.zenrevik.base.util.IoUtils
import cn.zenrevik.base.util.NativeRequestBuilder
import cn.zenrevik.base.util.NetworkStateUtil
import cn.zenrevik.base.util.StringUtils
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

/**
 * Holds no fields, so one instance can serve many calls; each call opens and closes its own
 * socket.
 */
class KwTcpClient {

    /**
     * body == null 发送GET请求 不为null 发送POST请求
     */
    fun sendRequest(url: String?, body: ByteArray?): TcpResult {
        // When the switch bit tested here is set and SwordProxy reports the call as supported, its
        // result is returned in place of the whole request.
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[1104].toInt() shr 6 and 1) > 0) {
            val proxyOneArg = SwordProxy.proxyMoreArgs(arrayOf<Any?>(url, body), this, 8839)
            if (proxyOneArg.isSupported) {
                return proxyOneArg.result as TcpResult
            }
        }
        // Connectivity is checked before the url, so an offline device reports the network failure
        // even when url is null.
        if (!NetworkStateUtil.isConnected()) {
            return TcpBytesResult.FACTORY.failure("KwTcp net unAvailable", 0x3F4)
        }
        if (url == null) {
            return TcpBytesResult.FACTORY.failure("KwTcp url Illegal null", 0x3E9)
        }

        // t1 is the base that both success timings are measured from.
        val t1 = SystemClock.elapsedRealtime()
        var socket: Socket? = null
        var `is`: InputStream? = null
        var os: OutputStream? = null
        try {
            try {
                // The host comes from the config key, with the base host as its default; this
                // constructor connects at once, so an unreachable host fails here.
                socket = Socket(ConfigFacade.getServerString("kwtcp_proxy_server", NativeRequestBuilder.getBaseHost()), 80)
                socket.soTimeout = 10 * 1000 //10秒读取超时
            } catch (e: Exception) {
                return TcpBytesResult.FACTORY.failure("KwTcp create socket Exception: $e ${e.message}", 0x44D)
            }
            try {
                `is` = socket.getInputStream()
                os = socket.getOutputStream()

            } catch (e: Exception) {
                return TcpBytesResult.FACTORY.failure("KwTcp socket getStream Exception: $e ${e.message}", 0x44E)
            }

            try {
                // For a GET of url u the frame is "proG\n", then the install source, the device id
                // and u, each followed by "\n". A 3-byte POST sends "proP\n" and the same fields,
                // then "3\n", the body and "\n"; the length counts bytes.
                val NEW_LINE_SIGN = "\n".toByteArray()
                os.write("pro".toByteArray())
                if (body != null) {
                    os.write("P".toByteArray())
                } else {
                    os.write("G".toByteArray())
                }
                os.write(NEW_LINE_SIGN)
                os.write(DeviceInfo.INSTALL_SOURCE.toByteArray())
                os.write(NEW_LINE_SIGN)
                os.write(DeviceInfo.DEVICE_ID.toByteArray())
                os.write(NEW_LINE_SIGN)
                os.write(url.toByteArray())
                os.write(NEW_LINE_SIGN)
                if (body != null) {
                    os.write(body.size.toString().toByteArray())
                    os.write(NEW_LINE_SIGN)
                    os.write(body)
                    os.write(NEW_LINE_SIGN)
                }
                // Flushes so the whole request is sent before the blocking reads below.
                os.flush()
            } catch (e: Exception) {
                return TcpBytesResult.FACTORY.failure("KwTcp socket OutputStream write Exception: $e ${e.message}", 0x44F)
            }

            // Reads one byte at a time so nothing past the newline is taken from the stream, and
            // maps each byte to a char in 0..255; end of stream also ends the loop.
            val lineByte = ByteArray(1)
            val line = StringBuilder()
            try {
                while (`is`.read(lineByte) == 1) {
                    if (lineByte[0] == '\n'.toByte())
                        break
                    line.append((lineByte[0].toInt() and 0xFF).toChar())
                }
            } catch (e: Exception) {
                return TcpBytesResult.FACTORY.failure("KwTcp socket InputStream read firstLine Exception: $e ${e.message}", 0x450)
            }

            // The trim also drops a trailing carriage return or other control characters.
            val stateLine = line.toString().trim { it <= ' ' }
            if (!stateLine.startsWith("ok")) {
                // Appends the next line directly after the first, with no separator, for the
                // failure message; read errors are ignored because a failure is returned either
                // way.
                try {
                    while (`is`.read(lineByte) == 1) {
                        if (lineByte[0] == '\n'.toByte())
                            break
                        line.append((lineByte[0].toInt() and 0xFF).toChar())
                    }
                } catch (e: Exception) {

                }
                return TcpBytesResult.FACTORY.failure("KwTcp socket read stateLine not ok :$line", 0x451)
            }
            // A bare "ok" is a success with no content.
            if (stateLine.length == 2) {
                //ok
                return TcpBytesResult.FACTORY.success(null, SystemClock.elapsedRealtime() - t1, 0)
            }

            // The text after "ok" is the length, so "ok512" gives 512, while unparsable text gives
            // -1 and fails below.
            val contentLen = StringUtils.parseIntOrDefault(stateLine.substring(2), -1)
            if (contentLen < 0) {
                return TcpBytesResult.FACTORY.failure("KwTcp socket read content length <0 ${stateLine.substring(2)}", 0x453)
            }

            if (contentLen == 0) {
                return TcpBytesResult.FACTORY.success(null, SystemClock.elapsedRealtime() - t1, 0)
            }
            // The buffer is capped at 8192 bytes: for contentLen 20000, reads ask for at most
            // 8192, 8192 and then 3616, so bytes past the declared length are never read.
            val buffer = ByteArray(minOf(contentLen, 8192))
            val content = ByteArrayOutputStream(buffer.size)
            var readLen = 0
            var realRequestStartTime: Long = 0
            while (readLen < contentLen) {
                try {
                    val n = `is`.read(buffer, 0, minOf(buffer.size, contentLen - readLen))
                    if (n < 0) {
                        return TcpBytesResult.FACTORY.failure("KwTcp socket read content: unexpected end of stream", 0x454)
                    }
                    content.write(buffer, 0, n)
                    readLen += n
                    // Records the time until the first body bytes arrive; a value of 0 ms is taken
                    // again on the next read.
                    if (realRequestStartTime <= 0) {
                        realRequestStartTime = SystemClock.elapsedRealtime() - t1
                    }
                } catch (e: Exception) {
                    return TcpBytesResult.FACTORY.failure("KwTcp socket read content:" + e.message, 0x454)
                }

            }
            val result = content.toByteArray()
            // This is the time after that first chunk: 300 ms in total with first bytes at 120 ms
            // gives 180.
            val realRequestEndTime = SystemClock.elapsedRealtime() - t1 - realRequestStartTime
            return TcpBytesResult.FACTORY.success(result, realRequestStartTime, realRequestEndTime)
        } finally {
            // Streams are still null when socket creation fails, so closeQuietly receives nulls on
            // that path.
            IoUtils.closeQuietly(socket)
            IoUtils.closeQuietly(os)
            IoUtils.closeQuietly(`is`)
        }
    }
}
