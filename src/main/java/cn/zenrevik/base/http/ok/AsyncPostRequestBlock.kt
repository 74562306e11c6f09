/*
 * Prepares a keep-alive POST for OkHttpSession. The raw body bytes are stored on the tag. The
 * RequestBody that is actually sent comes from bodyRef.element. requestBlock reads that value only
 * when it runs, so whatever the ref holds at that point is posted. If body and the ref's value
 * differ, the tag and the wire will not match.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import kotlin.jvm.internal.Ref
import okhttp3.HttpUrl
import okhttp3.RequestBody

internal class AsyncPostRequestBlock(private val url: HttpUrl, private val body: ByteArray,
                                     private val bodyRef: Ref.ObjectRef<RequestBody>) : (OkHttpSession.RequestConfig) -> Unit {
  override fun invoke(config: OkHttpSession.RequestConfig) {
    if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1107].toInt() shr 6) and 1) > 0) {
      val result = SwordProxy.proxyOneArg(config, this, 8863);
      if(result.isSupported) {
        return;
      }
    }
    config.clientBlock = clientBlock@{ tag ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1106].toInt() shr 1) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(tag, this, 8850);
        if(result.isSupported) {
          return@clientBlock ;
        }
      }
      tag.setOriginHttpUrl(url)
      // These bytes are kept on the tag only, and the request sends bodyRef.element instead.
      tag.setBody(body)
      SystemClock.elapsedRealtime().apply { tag.setBeginTime(this) }.apply { tag.setRequestTime(this) }
    }
    config.requestBlock = requestBlock@{ builder ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1106].toInt() shr 5) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(builder, this, 8854);
        if(result.isSupported) {
          return@requestBlock ;
        }
      }
      // Unlike the other POST blocks, this one adds Connection: Keep-Alive before setting the URL
      // and the body.
      builder.addHeader("Connection", "Keep-Alive").url(url).post(bodyRef.element);
    }
  }

}
