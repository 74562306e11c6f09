/*
 * Supplies an OkHttp EventListener per call that writes call lifecycle events to Logger3 under the
 * OkFullDebug tag. Each override first forwards to the base EventListener, then logs the event
 * name, the request tag of call.request() and the event's own arguments. The start events for DNS,
 * connect, TLS, headers and bodies are forwarded without logging. Every method, including create,
 * first checks one SwordSwitches bit and returns early when SwordProxy reports the call as
 * supported, so neither the base call nor the log line runs in that case.
 */
package cn.zenrevik.base.http.ok

import cn.zenrevik.base.log.Logger3
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

class OkEventListenerFactory : EventListener.Factory {
	/**
	 * OkHttp calls this once per Call, so each call gets its own DebugEventListener unless the
	 * SwordProxy branch returns a different listener.
	 */
	override fun create(call: Call): EventListener {
		val switches1 = SwordSwitches.switches1
		if (switches1 != null && (switches1[1100].toInt() shr 4 and 1) > 0) {
			val result = SwordProxy.proxyOneArg(call, this, 8805)
			if (result.isSupported) {
				return result.result as EventListener
			}
		}
		return DebugEventListener()
	}

	class DebugEventListener : EventListener() {

		/**
		 * All logging overrides write through this method. It returns without output when
		 * SwordProxy takes the call or when the message starts with the fixed prefix below.
		 */
		private fun log(log: String) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1116].toInt() shr 1 and 1) > 0
				&& SwordProxy.proxyOneArg(log, this, 8930).isSupported) {
				return
			}
			if (log.startsWith("http://log.example/music.yl")) {
				return
			}
			Logger3.log("OkFullDebug", log)
		}

		/**
		 * Runs after the TLS handshake; handshake is nullable, and in that case the line shows
		 * handshake=null.
		 */
		override fun secureConnectEnd(call: Call, handshake: Handshake?) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1107].toInt() shr 1 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, handshake), this, 8858).isSupported) {
				return
			}
			super.secureConnectEnd(call, handshake)
			log("secureConnectEnd : ${call.request().requestTag()}" + " handshake=${handshake}")
		}

		/**
		 * Only forwards to the base class; secureConnectEnd logs the handshake details.
		 */
		override fun secureConnectStart(call: Call) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1106].toInt() shr 7 and 1) > 0
				&& SwordProxy.proxyOneArg(call, this, 8856).isSupported) {
				return
			}
			super.secureConnectStart(call)
		}

		/**
		 * Marks the end of a successful call; a failed call reports callFailed instead.
		 */
		override fun callEnd(call: Call) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1115].toInt() shr 1 and 1) > 0
				&& SwordProxy.proxyOneArg(call, this, 8922).isSupported) {
				return
			}
			super.callEnd(call)
			log("callEnd : ${call.request().requestTag()}")
		}

		/**
		 * Only the exception's localized message is logged, so the stack trace and cause chain do
		 * not appear in this log.
		 */
		override fun callFailed(call: Call, ioe: IOException) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1115].toInt() shr 5 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, ioe), this, 8926).isSupported) {
				return
			}
			super.callFailed(call, ioe)
			log("callFailed : ${call.request().requestTag()}" + " ioe=${ioe.localizedMessage}")
		}

		/**
		 * This is the first event of a call, so its line marks where that tag's log sequence
		 * begins.
		 */
		override fun callStart(call: Call) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1105].toInt() shr 2 and 1) > 0
				&& SwordProxy.proxyOneArg(call, this, 8843).isSupported) {
				return
			}
			super.callStart(call)
			log("callStart : ${call.request().requestTag()}")
		}

		/**
		 * proxy is the one returned by the ProxySelector for this route, so a per-request proxy
		 * from ThreadLocalProxySelector shows up here. protocol is nullable and prints as null.
		 */
		override fun connectEnd(
			call: Call,
			inetSocketAddress: InetSocketAddress,
			proxy: Proxy,
			protocol: Protocol?
		) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1108].toInt() shr 1 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, inetSocketAddress, proxy, protocol), this, 8866).isSupported) {
				return
			}
			super.connectEnd(call, inetSocketAddress, proxy, protocol)
			log("connectEnd : ${call.request().requestTag()}" + " inetSocketAddress=${inetSocketAddress}" + " proxy=${proxy}" + " protocol=${protocol}")
		}

		/**
		 * OkHttp may try further routes after a failed attempt, so several connectFailed lines can
		 * come before a single connectEnd or callFailed for the same tag.
		 */
		override fun connectFailed(
			call: Call,
			inetSocketAddress: InetSocketAddress,
			proxy: Proxy,
			protocol: Protocol?,
			ioe: IOException
		) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1108].toInt() shr 5 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, inetSocketAddress, proxy, protocol, ioe), this, 8870).isSupported) {
				return
			}
			super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
			log("connectFailed : ${call.request().requestTag()}" + " inetSocketAddress=${inetSocketAddress}" + " proxy=${proxy}" + " protocol=${protocol}" + " ioe=${ioe.localizedMessage}")
		}

		/**
		 * Not logged; connectEnd or connectFailed prints the same address and proxy.
		 */
		override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1106].toInt() shr 4 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, inetSocketAddress, proxy), this, 8853).isSupported) {
				return
			}
			super.connectStart(call, inetSocketAddress, proxy)
		}

		/**
		 * Also fires when a pooled connection is reused, and then no DNS or connect events come
		 * before it.
		 */
		override fun connectionAcquired(call: Call, connection: Connection) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1109].toInt() shr 3 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, connection), this, 8876).isSupported) {
				return
			}
			super.connectionAcquired(call, connection)
			log("connectionAcquired : ${call.request().requestTag()}" + " connection=${connection}")
		}

		/**
		 * Pairs with connectionAcquired and logs the same connection when the call releases it.
		 */
		override fun connectionReleased(call: Call, connection: Connection) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1110].toInt() shr 0 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, connection), this, 8881).isSupported) {
				return
			}
			super.connectionReleased(call, connection)
			log("connectionReleased : ${call.request().requestTag()}" + " connection=${connection}")
		}

		/**
		 * Logs the addresses the host name resolved to, together with the name that was looked up.
		 */
		override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1105].toInt() shr 6 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, domainName, inetAddressList), this, 8847).isSupported) {
				return
			}
			super.dnsEnd(call, domainName, inetAddressList)
			log("dnsEnd : ${call.request().requestTag()}" + " domainName=${domainName}" + "  inetAddressList=${inetAddressList}")
		}

		/**
		 * Only forwards; dnsEnd logs the name together with its results.
		 */
		override fun dnsStart(call: Call, domainName: String) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1105].toInt() shr 3 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, domainName), this, 8844).isSupported) {
				return
			}
			super.dnsStart(call, domainName)
		}

		/**
		 * proxies is the list OkHttp obtained for url. For example, it shows [DIRECT] when
		 * ThreadLocalProxySelector returns Proxy.NO_PROXY.
		 */
		override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1107].toInt() shr 5 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, url, proxies), this, 8862).isSupported) {
				return
			}
			super.proxySelectEnd(call, url, proxies)
			log("proxySelectEnd : ${call.request().requestTag()}" + " proxies=${proxies}")
		}

		/**
		 * byteCount is the number of request body bytes written for this call.
		 */
		override fun requestBodyEnd(call: Call, byteCount: Long) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1111].toInt() shr 4 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, byteCount), this, 8893).isSupported) {
				return
			}
			super.requestBodyEnd(call, byteCount)
			log("requestBodyEnd : ${call.request().requestTag()}" + " byteCount=${byteCount}")
		}

		/**
		 * Only forwards; requestBodyEnd logs the byte count.
		 */
		override fun requestBodyStart(call: Call) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1111].toInt() shr 2 and 1) > 0
				&& SwordProxy.proxyOneArg(call, this, 8891).isSupported) {
				return
			}
			super.requestBodyStart(call)
		}

		/**
		 * Logged when writing the request fails; only the localized message is kept.
		 */
		override fun requestFailed(call: Call, ioe: IOException) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1111].toInt() shr 7 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, ioe), this, 8896).isSupported) {
				return
			}
			super.requestFailed(call, ioe)
			log("requestFailed : ${call.request().requestTag()}" + " ioe=${ioe.localizedMessage}")
		}

		/**
		 * The request parameter is the one written to the connection after all interceptors, so
		 * its headers can differ from those of call.request(), which supplies the tag.
		 */
		override fun requestHeadersEnd(call: Call, request: Request) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1110].toInt() shr 6 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, request), this, 8887).isSupported) {
				return
			}
			super.requestHeadersEnd(call, request)
			log("requestHeadersEnd : ${call.request().requestTag()}" + " request=${request}")
		}

		/**
		 * Only forwards; requestHeadersEnd logs the request.
		 */
		override fun requestHeadersStart(call: Call) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1110].toInt() shr 3 and 1) > 0
				&& SwordProxy.proxyOneArg(call, this, 8884).isSupported) {
				return
			}
			super.requestHeadersStart(call)
		}

		/**
		 * byteCount counts the response body bytes the caller read.
		 */
		override fun responseBodyEnd(call: Call, byteCount: Long) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1113].toInt() shr 7 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, byteCount), this, 8912).isSupported) {
				return
			}
			super.responseBodyEnd(call, byteCount)
			log("responseBodyEnd : ${call.request().requestTag()}" + " byteCount=${byteCount}")
		}

		/**
		 * Only forwards; responseBodyEnd logs the byte count.
		 */
		override fun responseBodyStart(call: Call) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1113].toInt() shr 3 and 1) > 0
				&& SwordProxy.proxyOneArg(call, this, 8908).isSupported) {
				return
			}
			super.responseBodyStart(call)
		}

		/**
		 * Logged when reading the response fails; only the localized message is kept.
		 */
		override fun responseFailed(call: Call, ioe: IOException) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1114].toInt() shr 3 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, ioe), this, 8916).isSupported) {
				return
			}
			super.responseFailed(call, ioe)
			log("responseFailed : ${call.request().requestTag()}" + " ioe=${ioe.localizedMessage}")
		}

		/**
		 * Logs Response.toString(), which shows protocol, code, message and URL but not the
		 * headers.
		 */
		override fun responseHeadersEnd(call: Call, response: Response) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1112].toInt() shr 7 and 1) > 0
				&& SwordProxy.proxyMoreArgs(arrayOf<Any?>(call, response), this, 8904).isSupported) {
				return
			}
			super.responseHeadersEnd(call, response)
			log("responseHeadersEnd : ${call.request().requestTag()}" + " response=${response}")
		}

		/**
		 * Only forwards; responseHeadersEnd logs the response.
		 */
		override fun responseHeadersStart(call: Call) {
			val switches1 = SwordSwitches.switches1
			if (switches1 != null && (switches1[1112].toInt() shr 3 and 1) > 0
				&& SwordProxy.proxyOneArg(call, this, 8900).isSupported) {
				return
			}
			super.responseHeadersStart(call)
		}

	}

}
