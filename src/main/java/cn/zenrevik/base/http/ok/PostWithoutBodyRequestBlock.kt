/*
 * Prepares a POST for OkHttpSession in which no raw bytes are recorded on the tag. Only the URL
 * and a timestamp go onto the tag. The given RequestBody is still sent by requestBlock. Every
 * lambda here can be skipped when its switch bit is set and the proxy reports the call as
 * supported.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import okhttp3.HttpUrl
import okhttp3.RequestBody

internal class PostWithoutBodyRequestBlock(private val url: HttpUrl,
                                           private val requestBody: RequestBody) : (OkHttpSession.RequestConfig) -> Unit {
  override fun invoke(config: OkHttpSession.RequestConfig) {
    if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1110].toInt() shr 5) and 1) > 0) {
      val result = SwordProxy.proxyOneArg(config, this, 8886);
      if(result.isSupported) {
        return;
      }
    }
    config.clientBlock = clientBlock@{ tag ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1109].toInt() shr 7) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(tag, this, 8880);
        if(result.isSupported) {
          return@clientBlock ;
        }
      }
      tag.setOriginHttpUrl(url)
      // setBody is never called here, so the tag carries no copy of what is posted.
      SystemClock.elapsedRealtime().apply { tag.setBeginTime(this) }.apply { tag.setRequestTime(this) }
    }
    config.requestBlock = requestBlock@{ builder ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1110].toInt() shr 2) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(builder, this, 8883);
        if(result.isSupported) {
          return@requestBlock ;
        }
      }
      // requestBody is sent as given, and this block adds no extra headers.
      builder.url(url).post(requestBody) ;
    }
  }

}
