/*
 * Prepares a POST for OkHttpSession when the caller has both the raw bytes and a ready
 * RequestBody. clientBlock keeps the bytes on the tag together with the URL and a timestamp.
 * requestBlock posts the fixed requestBody captured at construction. Unlike the ref-based POST
 * block, this body cannot change after the block is created.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import okhttp3.HttpUrl
import okhttp3.RequestBody

internal class PostWithBodyRequestBlock(private val url: HttpUrl, private val body: ByteArray,
                                        private val requestBody: RequestBody): (OkHttpSession.RequestConfig) -> Unit{
  override fun invoke(config: OkHttpSession.RequestConfig) {
    if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1109].toInt() shr 6) and 1) > 0) {
      val result = SwordProxy.proxyOneArg(config, this, 8879);
      if(result.isSupported) {
        return;
      }
    }
    config.clientBlock = clientBlock@{ tag ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1109].toInt() shr 0) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(tag, this, 8873);
        if(result.isSupported) {
          return@clientBlock ;
        }
      }
      tag.setOriginHttpUrl(url)
      // The tag holds the raw bytes, while the request sends requestBody, so the two should
      // describe the same content.
      tag.setBody(body)
      SystemClock.elapsedRealtime().apply { tag.setBeginTime(this) }.apply { tag.setRequestTime(this) }
    }
    config.requestBlock = requestBlock@{ builder ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1109].toInt() shr 1) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(builder, this, 8874);
        if(result.isSupported) {
          return@requestBlock ;
        }
      }
      // The post call sets the method to POST with the body that was captured when the block was
      // built.
      builder.url(url).post(requestBody);
    }
  }

}
