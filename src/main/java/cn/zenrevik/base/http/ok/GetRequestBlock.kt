/*
 * Prepares a GET request for OkHttpSession. invoke stores a clientBlock that records the URL and a
 * begin and request time on the tag. It also stores a requestBlock that sets only the builder's
 * URL, which leaves the method at GET. Each of the three lambdas first checks its own switch bit
 * and may return through the proxy without doing anything.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import okhttp3.HttpUrl

internal class GetRequestBlock(private val url: HttpUrl) : (OkHttpSession.RequestConfig) -> Unit {
  override fun invoke(config: OkHttpSession.RequestConfig) {
    // A supported proxy result here skips the assignment of both blocks, not just one of them.
    if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1108].toInt() shr 7) and 1) > 0) {
      val result = SwordProxy.proxyOneArg(config, this, 8872);
      if(result.isSupported) {
        return;
      }
    }
    config.clientBlock = clientBlock@{ tag ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1108].toInt() shr 3) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(tag, this, 8868);
        if(result.isSupported) {
          return@clientBlock ;
        }
      }
      tag.setOriginHttpUrl(url)
      SystemClock.elapsedRealtime().apply { tag.setBeginTime(this) }.apply { tag.setRequestTime(this) }
    }
    config.requestBlock = requestBlock@{ builder ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1108].toInt() shr 4) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(builder, this, 8869);
        if(result.isSupported) {
          return@requestBlock ;
        }
      }
      // No method call is made, so the request goes out as GET.
      builder.url(url);
    }
  }

}
