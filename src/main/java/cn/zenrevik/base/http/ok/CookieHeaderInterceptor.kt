/*
 * Builds the common headers for every request passing through this OkHttp interceptor and hands
 * the call's per-request proxy to ThreadLocalProxySelector before proceeding. Device, version,
 * channel, login and network values are joined into one comma-separated key=value string that
 * replaces the Cookies header. User-Agent, Accept and Connection are then set, and the tag's own
 * headers are applied last.
 */
package cn.zenrevik.base.http.ok

import android.os.Build
import cn.zenrevik.base.util.ActivityUtils
import cn.zenrevik.base.util.NetworkStateUtil
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import cn.zenrevik.base.config.ConfigFacade
import app.device.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response
import app.evronia.EvroniaManager
import java.io.IOException
import cn.zenrevik.base.http.ok.OkConstKt.cachedUserAgent

/**
 * 为请求补充 Cookies、User-Agent 等公共请求头，并设置单请求代理
 */
class CookieHeaderInterceptor : Interceptor {
	@Throws(IOException::class)
	override fun intercept(chain: Interceptor.Chain): Response {
		val switches1 = SwordSwitches.switches1
		// When this SwordSwitches bit is set and SwordProxy reports support, its result is
		// returned and none of the headers below are added.
		if (switches1 != null && (switches1[1119].toInt() shr 0 and 1) > 0) {
			val swordProxy = SwordProxy.proxyOneArg(chain, this, 8953)
			if (swordProxy.isSupported) {
				return swordProxy.result as Response
			}
		}
		val request = chain.request()

		// 把单请求代理放入ThreadLocal，系统通过ProxySelector取用（调用线程内生效）
		val ctx = request.requestTag()
		// A null sessionProxy is stored as well, which replaces any proxy an earlier request left
		// on this thread.
		ThreadLocalProxySelector.ProxyControl.setThreadProxy(ctx?.sessionProxy)
		val newBuilder = StringBuilder()
		val loginUid = ConfigFacade.getString("", "login_uid", "")
		val loginSid = ConfigFacade.getString("", "login_sid", "")
		val cookies = request.header("Cookies")
		// An existing Cookies value is kept at the front, so "a=1" becomes "a=1,user=..." and the
		// new pairs follow it.
		if (!cookies.isNullOrEmpty()) {
			newBuilder.append(cookies)
			newBuilder.append(",")
		}
		newBuilder.append("user=").append(DeviceInfo.DEVICE_ID)
		newBuilder.append(",ct=11")

		runCatching {
			val replace: String = """\.""".toRegex().replace(DeviceInfo.VERSION_CODE, "")
			// Dots are stripped before parsing, so "8.5.1" gives cv=851. ",cv=" is appended before
			// toLong runs, so a non-numeric version leaves an empty cv entry and runCatching
			// swallows the exception.
			newBuilder.append(",cv=").append(replace.toLong())
		}
		newBuilder.append(",chid=")
			.append(ActivityUtils.CHANNEL_ID).append(",os_ver=")
			.append(Build.VERSION.SDK_INT).append(",QIMEI36=").append(EvroniaManager.getCachedQ36())
			.append(",loginUid=").append(loginUid).append(",loginSid=").append(
				loginSid
			)
			.append(",nettype=")
			.append(NetworkStateUtil.getNetworkTypeName())
			.append(",appUid=")
			.append(ActivityUtils.getAppUid())
			.append(",rom=")
			.append(Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.DEVICE)

		val builder = request.newBuilder()
		builder.header("Cookies", newBuilder.toString())
		builder.removeHeader("User-Agent").addHeader("User-Agent", cachedUserAgent)
		builder.header("Accept", "*/*")
		builder.header("Connection", "Close")

		// header() replaces any same-named value, so a tag header overrides anything set above,
		// including Cookies and User-Agent.
		request.requestTag()?.headers?.forEach {
			builder.header(it.key, it.value)
		}
		builder.tag(request.tag())
		return chain.proceed(builder.build())
	}
}
