/*
 * Fetches a URL's content over a plain TCP socket to a configured host on port 80, using a
 * line-based request and a one-line reply. fetch first checks connectivity and the URL, then
 * connects and writes a newline-separated request. It then reads a status line made of ok followed
 * by a byte count. On success the rest of the socket stream goes to the returned TcpResult as an
 * okio source with that content length. Each failing stage returns early with its own code and
 * message and logs it. The socket and its streams are handed to the result through addCloseables
 * as they are opened.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import cn.zenrevik.base.config.ConfigFacade
import cn.zenrevik.base.log.Logger3
import cn.zenrevik.base.util.NativeRequestBuilder
import cn.zenrevik.base.util.NetworkStateUtil
import cn.zenrevik.base.util.StringUtils
import app.device.DeviceInfo
import okio.buffer
import okio.source
import java.io.BufferedInputStream
import java.net.Socket

class FileTcpProxy {
    fun fetch(url: String?): TcpResult {
        Logger3.debug("OkFullDebug", "FileTcpProxy url :$url")
        val tcpResult = TcpResult.TcpStreamResult()

        if (NetworkStateUtil.isConnected().not()) {
            tcpResult.code = 1012
            tcpResult.msg = "FileTcp net unAvailable"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        if (url.isNullOrEmpty()) {
            tcpResult.code = 1001
            tcpResult.msg = "url Illegal :$url"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        var start = SystemClock.elapsedRealtime()
        // The configured value is used only as a host name, and the port is always 80. remark and
        // comment record that host and the URL on the result.
        val ipPort = ConfigFacade.getServerString("file_tcp_proxy", NativeRequestBuilder.getBaseHost())
        tcpResult.remark = ipPort
        tcpResult.comment = url

        val socket = try {
            val s = Socket(ipPort, 80)
            // Each blocking read waits at most 10 seconds before throwing. During the status line
            // this surfaces as code 1113.
            s.soTimeout = 10000
            tcpResult.addCloseables(s)
            s
        } catch (e: Exception) {
            tcpResult.code = 1110
            tcpResult.msg = "FileTcp create socket Exception: ${e.toString()} ${e.message}"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        val fileInputStream = try {
            val ins = BufferedInputStream(socket.getInputStream())
            tcpResult.addCloseables(ins)
            ins
        } catch (e: Exception) {
            tcpResult.code = 1111
            tcpResult.msg = "FileTcp socket getStream1 Exception: ${e.toString()} ${e.message}"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        val outputStream = try {
            val os = socket.getOutputStream()
            tcpResult.addCloseables(os)
            os
        } catch (e: Exception) {
            tcpResult.code = 1111
            tcpResult.msg = "FileTcp socket getStream2 Exception: ${e.toString()} ${e.message}"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        // Connect time spans socket creation, including name resolution and the TCP handshake,
        // plus stream setup.
        val tcpConnectTime = SystemClock.elapsedRealtime() - start

        try {
            // The request is four newline-terminated lines: a fixed prefix, the install source,
            // the device ID and the URL.
            val enter = "\n".toByteArray()
            outputStream.write("pro".toByteArray())
            outputStream.write("G".toByteArray())
            outputStream.write(enter)
            outputStream.write(DeviceInfo.INSTALL_SOURCE.toByteArray())
            outputStream.write(enter)
            outputStream.write(DeviceInfo.DEVICE_ID.toByteArray())
            outputStream.write(enter)
            outputStream.write(url.toByteArray())
            outputStream.write(enter)
            outputStream.flush()
        } catch (e: Exception) {
            tcpResult.code = 1112
            tcpResult.msg = "FileTcp socket OutputStream write Exception: ${e.toString()} ${e.message}"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        // The status line is read one byte at a time from the BufferedInputStream. Body bytes it
        // has already buffered past the newline therefore stay in it and are still read later
        // through the okio source that wraps the same stream. The loop stops at a newline (byte
        // 10) or at end of stream.
        val buffer = ByteArray(1)
        val stringBuilder = StringBuilder()

        start = SystemClock.elapsedRealtime()
        try {
            while (fileInputStream.read(buffer) == 1 && buffer[0] != 10.toByte()) {
                stringBuilder.append(buffer[0].toUShort().toInt().toChar())
            }
        } catch (e: Exception) {
            tcpResult.code = 1113
            tcpResult.msg = "FileTcp socket InputStream read firstLine Exception: ${e.toString()} ${e.message}"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        // Trimming every char up to space also removes a trailing carriage return.
        val firstLine = stringBuilder.toString().trim { it <= ' ' }
        if (firstLine.contains("ok").not()) {
            // On a bad status line, the next line is appended to the same builder and any read
            // error is ignored. The message then shows both lines.
            try {
                while (fileInputStream.read(buffer) == 1 && buffer[0] != 10.toByte()) {
                    stringBuilder.append(buffer[0].toUShort().toInt().toChar())
                }
            } catch (e: Exception) {
            }
            tcpResult.code = 1114
            tcpResult.msg = "FileTcp socket read stateLine not ok :$stringBuilder"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        // A bare ok carries no length. Otherwise the digits follow it, so ok1024 gives a content
        // length of 1024.
        if (firstLine.length == 2) {
            tcpResult.code = 1115
            tcpResult.msg = "FileTcp socket read success but no body"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        val contentLengthStr = firstLine.substring(2)
        val contentLength = StringUtils.parseInt(contentLengthStr, -1)

        // -1 is the fallback passed to parseInt, so a length that cannot be parsed lands here.
        if (contentLength == -1) {
            tcpResult.code = 1116
            tcpResult.msg = "FileTcp socket read content length error: " + firstLine.substring(2)
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        if (contentLength == 0) {
            tcpResult.code = 1117
            tcpResult.msg = "FileTcp socket read content length 0，no body"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            return tcpResult
        }

        return try {
            // The body is left unread, and the caller reads contentLength bytes from sink.
            // timeRead covers only the wait for the status line, measured from the second start.
            val bufferedSource = fileInputStream.source().buffer()
            tcpResult.sink = bufferedSource
            tcpResult.contentLength = contentLength.toLong()
            tcpResult.success = true
            tcpResult.code = 200
            tcpResult.msg = "FileTcp success"
            tcpResult.timeConnect = tcpConnectTime
            tcpResult.timeRead = SystemClock.elapsedRealtime() - start
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " success")
            tcpResult
        } catch (e: Exception) {
            tcpResult.success = false
            tcpResult.code = 1118
            tcpResult.msg = "FileTcp socket InputStream covert stream error: ${e.toString()} ${e.message}"
            Logger3.debug("OkFullDebug", "FileTcpProxy url :" + url + " ERR :" + tcpResult.msg)
            tcpResult
        }
    }
}
