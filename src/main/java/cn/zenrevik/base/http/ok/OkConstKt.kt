/*
 * Shared OkHttp helpers: a Base64 file body, a fallback and a lazily built user agent, and copying
 * timeouts from a client into a builder through ClientSettings. Property initialisers run before
 * the init block, which passes the class to Alhs and Hidden0. Methods e and f are meant to be
 * paired: e reads settings from one client, and f applies them to a builder.
 */
package cn.zenrevik.base.http.ok

import alhs0.Alhs
import alhs0.hidden.Hidden0

import java.io.File

import kotlin.reflect.KProperty

import android.os.SystemClock
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

object OkConstKt {
    // The fields below are set when the object is initialised.
    @JvmField
    internal val interceptorChain: Array<KProperty<*>>? = null

    @JvmField
    val defaultMediaType: MediaType = "application/octet-stream".toMediaType()

    /**
     * Reads go through the LazyValue that d builds around UserAgentProvider.
     */
    val cachedUserAgent: String by d(UserAgentProvider)

    @JvmField
    internal val lazyDispatcher: LazyValue<*>? = null

    @JvmField
    internal val shortTable: ShortArray? = null

    init {
        Alhs.registerNativesForClass(1, OkConstKt::class.java)
        Hidden0.special_clinit_1_00(OkConstKt::class.java)
    }

    @JvmStatic
    fun a(file: File): RequestBody = Base64FileBody(file)

    /** The user agent used when the system gives none. */
    @JvmStatic
    fun b(): String = "okhttp/4.12.0"

    @JvmStatic
    external fun c(): String

    @JvmStatic
    fun <T> d(initializer: () -> T): LazyValue<T> = LazyValue(initializer)

    @JvmStatic
    fun e(client: OkHttpClient): ClientSettings =
        ClientSettings(client.connectTimeoutMillis, client.readTimeoutMillis, client.writeTimeoutMillis)

    @JvmStatic
    fun f(builder: OkHttpClient.Builder, settings: ClientSettings): OkHttpClient.Builder =
        builder.connectTimeout(settings.connectTimeout.toLong(), java.util.concurrent.TimeUnit.MILLISECONDS)
            .readTimeout(settings.readTimeout.toLong(), java.util.concurrent.TimeUnit.MILLISECONDS)
            .writeTimeout(settings.writeTimeout.toLong(), java.util.concurrent.TimeUnit.MILLISECONDS)

    /** Milliseconds elapsed since the given elapsedRealtime mark; 0 for no mark. */
    @JvmStatic
    fun g(value: Long): Long = if (value <= 0L) 0L else (SystemClock.elapsedRealtime() - value).coerceAtLeast(0L)

    @JvmStatic
    external fun _______________________________751(): ShortArray

    @JvmStatic
    external fun _______________________________177(): UserAgentProvider

    @JvmStatic
    external fun _____________________________________________________________414(): String
}
