/*
 * Request body that streams a file as a fixed prefix, URL-encoded Base64 of the content, and a
 * fixed suffix. Both contentType and writeTo first test a bit in SwordSwitches.switches1; if it is
 * set and SwordProxy reports support, the proxy's result or side effect replaces the normal path.
 * The encoded size is not computed in advance, so the length is reported as unknown.
 */
package cn.zenrevik.base.http.ok

import android.util.Base64

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

import cn.zenrevik.base.log.sevicelevel.bean.BaseLogBean

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLEncoder

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class Base64FileBody internal constructor(private val file: File) : RequestBody() {
    /**
     * -1 tells OkHttp the length is unknown, so the body is sent without a Content-Length.
     */
    override fun contentLength(): Long = -1

    override fun contentType(): MediaType? {
        val switches1 = SwordSwitches.switches1
        // Bit 3 of entry 1102 enables the proxy for this call.
        if (switches1 != null && ((switches1[1102].toInt() shr 3) and 1) > 0) {
            val result: SwordProxyResult = SwordProxy.proxyOneArg(null, this, 8820)
            if (result.isSupported) {
                return result.result as MediaType?
            }
        }
        return "application/octet-stream".toMediaTypeOrNull()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val switches1 = SwordSwitches.switches1
        // With bit 5 of entry 1102 set and proxy support, this method writes nothing itself.
        if (switches1 != null && ((switches1[1102].toInt() shr 5) and 1) > 0
            && SwordProxy.proxyOneArg(sink, this, 8822).isSupported
        ) {
            return
        }
        sink.write(BaseLogBean.PREFIX.toByteArray(Charsets.UTF_8))
        // A multiple of three, so only the last chunk can carry Base64 padding.
        val buffer = ByteArray(8190)

        // The file content is streamed as URL-encoded Base64 chunks.
        FileInputStream(file).use { stream ->
            BufferedInputStream(stream).use { input ->
                while (true) {
                    var read = 0
                    // Fill the whole buffer before encoding, so a short read from the stream
                    // cannot leave a padded chunk in the middle; read falls short only at end of
                    // file.
                    while (read < buffer.size) {
                        val n = input.read(buffer, read, buffer.size - read)
                        if (n == -1) break
                        read += n
                    }
                    // An empty file still produces the prefix followed directly by the suffix.
                    if (read == 0) break
                    val encoded = Base64.encode(buffer, 0, read, Base64.NO_WRAP)
                    val encodedString = String(encoded, Charsets.UTF_8)
                    // Each full chunk of 8190 bytes yields 10920 Base64 characters; URL encoding
                    // then turns '+', '/' and '=' into %2B, %2F and %3D.
                    val escaped = URLEncoder.encode(encodedString, "UTF-8")
                    sink.write(escaped.toByteArray(Charsets.UTF_8))
                }
            }
        }

        sink.write(BaseLogBean.SUFFIX.toByteArray(Charsets.UTF_8))
    }
}
