/*
 * Prepares a GET request with no body for OkHttpSession by setting two lambdas on the config.
 * clientBlock records the URL and a timestamp on the tag. requestBlock only sets the builder's
 * URL, so the method stays at OkHttp's default, GET.
 */
package cn.zenrevik.base.http.ok

import android.os.SystemClock
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import okhttp3.HttpUrl

internal class AsyncGetRequestBlock(private val url: HttpUrl) : (OkHttpSession.RequestConfig) -> Unit {
  override fun invoke(config: OkHttpSession.RequestConfig) {
    // If this switch bit is set and the proxy handles the call, neither block is assigned.
    if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1105].toInt() shr 1) and 1) > 0) {
      val result = SwordProxy.proxyOneArg(config, this, 8842);
      if(result.isSupported) {
        return;
      }
    }
    config.clientBlock = clientBlock@{ tag ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1104].toInt() shr 2) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(tag, this, 8835);
        if(result.isSupported) {
          return@clientBlock ;
        }
      }
      tag.setOriginHttpUrl(url)
      // The same elapsedRealtime value is passed to both setters, because apply hands on its
      // receiver unchanged.
      SystemClock.elapsedRealtime().apply { tag.setBeginTime(this) }.apply { tag.setRequestTime(this) }
    }
    config.requestBlock = requestBlock@{ builder ->
      if(SwordSwitches.switches1 != null && ((SwordSwitches.switches1[1105].toInt() shr 0) and 1) > 0) {
        val result = SwordProxy.proxyOneArg(builder, this, 8841);
        if(result.isSupported) {
          return@requestBlock ;
        }
      }
      builder.url(url);
    }
  }

}
