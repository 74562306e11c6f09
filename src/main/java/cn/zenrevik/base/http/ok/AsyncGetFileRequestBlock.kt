/*
 * Prepares a ranged download request for OkHttpSession. invoke does not send anything itself; it
 * stores two lambdas on the config. clientBlock fills the tag with the URL, save path, byte bounds
 * and one timestamp, and adds the Range and Accept-Encoding headers. requestBlock points the
 * builder at the URL. startPos is a shared Ref.IntRef that is read only when clientBlock runs, so
 * a caller that moves it forward before that point changes the range requested.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import kotlin.jvm.internal.Ref
import okhttp3.HttpUrl

internal class AsyncGetFileRequestBlock(private val url: HttpUrl,
                                        private val fileSavePath: String, private val startPos: Ref.IntRef,
                                        private val endPos: Int) : (OkHttpSession.RequestConfig) -> Unit {
  override fun invoke(config: OkHttpSession.RequestConfig) {
    // When this switch bit is set and the proxy reports the call as supported, invoke returns
    // early and the config keeps whatever blocks it already had.
    if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1106].toInt() shr 0) and 1) > 0) {
      val result = SwordProxy.proxyOneArg(config, this, 8849);
      if(result.isSupported) {
        return;
      }
    }
    config.clientBlock = clientBlock@{ tag ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1106].toInt() shr 3) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(tag, this, 8852);
        if(result.isSupported) {
          return@clientBlock ;
        }
      }
      tag.setOriginHttpUrl(url)
      tag.setFileSavePath(fileSavePath)
      tag.setStartPos(startPos.element)
      tag.setEndPos(endPos)
      // apply returns its receiver, so the begin time and the request time get the same
      // elapsedRealtime reading.
      SystemClock.elapsedRealtime().apply { tag.setBeginTime(this) }.apply { tag.setRequestTime(this) }
      // Ask only for the byte range between startPos and endPos
      if (0 < startPos.element) {
        if (endPos > startPos.element) {
          tag.addHeader("Range", "bytes=${startPos.element}-${endPos}");
        } else (tag.addHeader("Range", "bytes=${startPos.element}-"));
      } else if (0 < endPos) {
        tag.addHeader("Range", "bytes=0-${endPos}");
      }
      (tag.addHeader("Accept-Encoding", "identity"));
    }
    config.requestBlock = requestBlock@{ builder ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1105].toInt() shr 4) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(builder, this, 8845);
        if(result.isSupported) {
          return@requestBlock ;
        }
      }
      builder.url(url);
    }
  }

}
