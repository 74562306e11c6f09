package cn.zenrevik.base.http.ok

import alhs0.Alhs
import alhs0.hidden.Hidden0

import java.io.File

import kotlin.reflect.KProperty

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.w_2

object OkConstKt {
    // The fields below are populated by the native class initialisation.
    @JvmField
    internal val interceptorChain: Array<KProperty<*>>? = null

    @JvmField
    val defaultMediaType: MediaType? = null

    @JvmField
    private val cachedUserAgent: String? = null

    @JvmField
    private val lazyDispatcher: LazyValue<*>? = null

    @JvmField
    private val shortTable: ShortArray? = null

    init {
        // The natives must be registered before any external method here is called. Doing it in
        // the initialiser means they are bound before first use.
        Alhs.registerNativesForClass(1, OkConstKt::class.java)
        // The fields above stay null until this call returns.
        Hidden0.special_clinit_1_00(OkConstKt::class.java)
    }

    @JvmStatic
    external fun a(file: File): RequestBody

    @JvmStatic
    external fun b(): String

    @JvmStatic
    external fun c(): String

    @JvmStatic
    external fun <T> d(initializer: () -> T): LazyValue<T>

    @JvmStatic
    external fun e(client: w_2): ClientSettings

    @JvmStatic
    external fun f(builder: w_2.a_2, settings: ClientSettings): w_2.a_2

    @JvmStatic
    external fun g(value: Long): Long

    @JvmStatic
    external fun _______________________________751(): ShortArray

    @JvmStatic
    external fun _______________________________177(): UserAgentProvider

    @JvmStatic
    external fun _____________________________________________________________414(): String
}
