/*
 * Declares the ICustomizer contract: getters for lifecycle and helper objects, plus cache,
 * prefetch, activity and navigation operations. CustomizerDefaults supplies a static counterpart
 * for each method, taking the calling customizer as its first argument. Each counterpart first
 * checks its own bit in SwordSwitches.switches1 and may return a SwordProxy result. Most then fall
 * through to a holder's shared default, CacheManager, a ViewModel obtained through
 * KwApp.getInstance(), or PlaybackNotifier. DefaultCustomizerHolder owns one RouteHelper that
 * drives KwMediaSessionService, and defaultRouteHelper and the interface companion both reach it
 * through the single holder instance.
 */
package app.customizer

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import app.lifecycle.ActivityLifecycleCallbacks
import app.lifecycle.ApplicationLifecycleCallbacks
import app.lifecycle.ConditionChecker
import app.lifecycle.DialogClickListener
import app.lifecycle.FragmentLifecycleCallbacks
import app.lifecycle.ImageLoaderProvider
import app.lifecycle.ModuleLifecycle
import app.lifecycle.PrefetchState
import app.lifecycle.RouteHelper
import app.lifecycle.SessionTracker
import app.lifecycle.TouchInterceptor
import cn.zenrevik.base.cache.CacheManager
import cn.zenrevik.base.uilib.kwnavigation.KwNavigator.NavDestination2
import cn.zenrevik.kwmusiccar.KwApp
import cn.zenrevik.kwmusiccar.ui.MainActivity
import cn.zenrevik.kwmusiccar.ui.notification.PlaybackNotifier
import cn.zenrevik.mod.mediaSession.KwMediaSessionService
import cn.zenrevik.mod.prefetch.HttpPrefetchViewModel
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * CustomizerProvider discovers implementations through ServiceLoader. No method here has a body,
 * so a provider must implement all of them, and it can call CustomizerDefaults for any it does not
 * change.
 */
interface ICustomizer {
    fun getAdapterFactory(): ImageLoaderProvider

    fun getMediaCache(): FragmentLifecycleCallbacks

    fun getPrefetchState(): PrefetchState

    fun getSessionTracker(): SessionTracker

    fun getPlayerBridge(): DialogClickListener

    fun getConfigStore(): TouchInterceptor

    fun getDownloadQueue(): ApplicationLifecycleCallbacks

    /**
     * Takes the concrete MainActivity rather than a general Activity, so every implementation
     * depends on that class.
     */
    fun attachActivity(activity: MainActivity)

    fun getPlaybackQueue(): ActivityLifecycleCallbacks

    fun refreshPrefetch()

    /**
     * Of the five parameters, only destination and currentFragment are non-nullable.
     */
    fun navigateTo(
        destination: NavDestination2,
        args: Bundle?,
        options: NavOptions?,
        extras: Navigator.Extras?,
        currentFragment: Fragment
    )

    fun getRouteHelper(): RouteHelper

    fun getStatsReporter(): ConditionChecker

    /**
     * type and length are plain Ints, while the other three parameters may be null.
     */
    fun saveCacheBytes(table: String?, type: Int, length: Int, key: String?, payload: ByteArray?)

    fun getNotificationManager(): ModuleLifecycle

    fun saveCacheText(table: String?, data: String?)

    fun hasCacheEntry(table: String?, key: String?): Boolean

    object CustomizerDefaults {
        @JvmStatic
        fun hasDefaultCacheEntry(customizer: ICustomizer, table: String?, key: String?): Boolean {
            val switches = SwordSwitches.switches1
            // These bits differ from those the fallback checks for the matching method (byte 168
            // bit 5 here, against byte 164 bit 7 for hasCacheEntry), so intercepting one call does
            // not intercept the other.
            if (switches != null && (switches[168].toInt() shr 5 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyMoreArgs(
                    arrayOf(
                        customizer,
                        table,
                        key,
                    ),
                    null,
                    1350,
                )
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as Boolean
                }
            }
            // A null table or key reports true without consulting CacheManager. Only when both are
            // non-null is CacheManager.isOutOfTime asked.
            return if (table == null || key == null) true else CacheManager.getInstance()
                .isOutOfTime(table, key)
        }

        /**
         * The customizer argument is offered only to the proxy; the fallback result does not
         * depend on it.
         */
        @JvmStatic
        fun defaultRouteHelper(customizer: ICustomizer): RouteHelper {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[167].toInt() shr 5 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1342)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as RouteHelper
                }
            }
            // DefaultCustomizerHolder.instance is a single object with one defaultCallbacks, so
            // repeated calls return the same RouteHelper.
            return DefaultCustomizerHolder.instance.defaultCallbacks
        }

        @JvmStatic
        fun saveDefaultCacheBytes(
            customizer: ICustomizer,
            table: String?,
            type: Int,
            length: Int,
            key: String?,
            payload: ByteArray?
        ) {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[167].toInt() shr 6 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyMoreArgs(
                    arrayOf(
                        customizer,
                        table,
                        type,
                        length,
                        key,
                        payload,
                    ),
                    null,
                    1343,
                )
                if (proxyOneArg.isSupported) {
                    return
                }
            }
            // The early return makes the call a silent no-op when table, key or payload is null:
            // nothing reaches CacheManager and no error is reported. type and length are passed on
            // without any range check.
            if (table == null || key == null || payload == null) return
            CacheManager.getInstance().cache(table, type, length, key, payload)
        }

        @JvmStatic
        fun refreshDefaultPrefetch(customizer: ICustomizer) {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[166].toInt() shr 5 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1334)
                if (proxyOneArg.isSupported) {
                    return
                }
            }
            // A new ViewModelProvider is built around KwApp.getInstance() on each call. A
            // ViewModelProvider returns the ViewModel already stored for its owner, so repeated
            // refreshes reuse one HttpPrefetchViewModel instead of creating one per call.
            ViewModelProvider(KwApp.getInstance())[HttpPrefetchViewModel::class.java].prefetchHome()
        }

        @JvmStatic
        fun defaultConfigStore(customizer: ICustomizer): TouchInterceptor {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[160].toInt() shr 7 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1288)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as TouchInterceptor
                }
            }
            // No object is created here; the result is whatever TouchInterceptor.holder supplies
            // as its default.
            return TouchInterceptor.holder.getDefaultInterceptor()
        }

        @JvmStatic
        fun defaultMediaCache(customizer: ICustomizer): FragmentLifecycleCallbacks {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[163].toInt() shr 1 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1306)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as FragmentLifecycleCallbacks
                }
            }
            // Like the other getter defaults in this object, this returns the holder's existing
            // default rather than building a new instance.
            return FragmentLifecycleCallbacks.holder.getDefaultCallbacks()
        }

        @JvmStatic
        fun saveDefaultCacheText(customizer: ICustomizer, table: String?, data: String?) {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[169].toInt() shr 1 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyMoreArgs(
                    arrayOf(
                        customizer,
                        table,
                        data,
                    ),
                    null,
                    1354,
                )
                if (proxyOneArg.isSupported) {
                    return
                }
            }
            if (table == null || data == null) return
            // The data string given to saveCacheText becomes the second argument of
            // CacheManager.delete; a null table or data returns before CacheManager is touched.
            CacheManager.getInstance().delete(table, data)
        }

        @JvmStatic
        fun defaultPrefetchState(customizer: ICustomizer): PrefetchState {
            val switches = SwordSwitches.switches1
            // Byte 164 serves several methods: bit 1 here, bit 5 for defaultAdapterFactory, and in
            // CustomizerProvider's fallback bit 2 for saveCacheBytes and bit 7 for hasCacheEntry.
            // A byte of 0x22 (34) sets only bits 1 and 5, so just this function and
            // defaultAdapterFactory consult the proxy.
            if (switches != null && (switches[164].toInt() shr 1 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1314)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as PrefetchState
                }
            }
            return PrefetchState.holder.getDefaultState()
        }

        @JvmStatic
        fun attachDefaultActivity(customizer: ICustomizer, activity: MainActivity) {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[166].toInt() shr 3 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyMoreArgs(
                    arrayOf(
                        customizer,
                        activity,
                    ),
                    null,
                    1332,
                )
                if (proxyOneArg.isSupported) {
                    return
                }
            }
        }

        @JvmStatic
        fun defaultSessionTracker(customizer: ICustomizer): SessionTracker {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[162].toInt() shr 3 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1300)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as SessionTracker
                }
            }
            return SessionTracker.holder.getDefaultTracker()
        }

        @JvmStatic
        fun navigateDefault(
            customizer: ICustomizer,
            destination: NavDestination2,
            args: Bundle?,
            options: NavOptions?,
            extras: Navigator.Extras?,
            currentFragment: Fragment
        ) {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[165].toInt() shr 6 and 1) > 0) {
                // The customizer comes first, ahead of the five navigation arguments, so this
                // array has six entries.
                val proxyOneArg = SwordProxy.proxyMoreArgs(
                    arrayOf(
                        customizer,
                        destination,
                        args,
                        options,
                        extras,
                        currentFragment,
                    ),
                    null,
                    1327,
                )
                if (proxyOneArg.isSupported) {
                    return
                }
            }
        }

        @JvmStatic
        fun defaultPlayerBridge(customizer: ICustomizer): DialogClickListener {
            val switches = SwordSwitches.switches1
            // Bit 6 of byte 161 is tested here, while the fallback's attachActivity uses bit 7 and
            // navigateTo uses bit 1 of the same byte.
            if (switches != null && (switches[161].toInt() shr 6 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1295)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as DialogClickListener
                }
            }
            return DialogClickListener.holder.getDefaultListener()
        }

        @JvmStatic
        fun defaultStatsReporter(customizer: ICustomizer): ConditionChecker {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[165].toInt() shr 0 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1321)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as ConditionChecker
                }
            }
            return ConditionChecker.holder.getDefaultChecker()
        }

        @JvmStatic
        fun defaultAdapterFactory(customizer: ICustomizer): ImageLoaderProvider {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[164].toInt() shr 5 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1318)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as ImageLoaderProvider
                }
            }
            return ImageLoaderProvider.holder.getDefaultProvider()
        }

        @JvmStatic
        fun defaultDownloadQueue(customizer: ICustomizer): ApplicationLifecycleCallbacks {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[160].toInt() shr 1 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1282)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as ApplicationLifecycleCallbacks
                }
            }
            return ApplicationLifecycleCallbacks.holder.getDefaultCallbacks()
        }

        @JvmStatic
        fun defaultPlaybackQueue(customizer: ICustomizer): ActivityLifecycleCallbacks {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[159].toInt() shr 3 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1276)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as ActivityLifecycleCallbacks
                }
            }
            return ActivityLifecycleCallbacks.holder.getDefaultCallbacks()
        }

        @JvmStatic
        fun defaultNotificationManager(customizer: ICustomizer): ModuleLifecycle {
            val switches = SwordSwitches.switches1
            if (switches != null && (switches[167].toInt() shr 0 and 1) > 0) {
                val proxyOneArg = SwordProxy.proxyOneArg(customizer, null, 1337)
                if (proxyOneArg.isSupported) {
                    return proxyOneArg.result as ModuleLifecycle
                }
            }
            // Without a proxy, every caller receives the same PlaybackNotifier instance as its
            // ModuleLifecycle.
            return PlaybackNotifier.getInstance()
        }
    }

    /**
     * The private constructor leaves the companion's instance as the only DefaultCustomizerHolder
     * that Kotlin code can create; it is built when the companion initializes.
     */
    class DefaultCustomizerHolder private constructor() {
        /**
         * Built once per holder, so with the single holder there is one RouteHelper shared by all
         * callers of defaultRouteHelper.
         */
        val defaultCallbacks: RouteHelper = object : RouteHelper {
            override fun connect() {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[156].toInt() shr 3 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1252)
                    if (proxyOneArg.isSupported) {
                        return
                    }
                }
                // Calls KwMediaSessionService's static connect; this RouteHelper keeps no
                // reference to a service.
                KwMediaSessionService.connect()
            }

            override fun setSessionActive(active: Boolean) {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[156].toInt() shr 7 and 1) > 0) {
                    // The Boolean is boxed into an object to become the single proxy argument.
                    val proxyOneArg = SwordProxy.proxyOneArg(active, this, 1256)
                    if (proxyOneArg.isSupported) {
                        return
                    }
                }
                // When getInstance returns null, the safe call skips setSessionActive and the call
                // has no effect.
                val mediaSessionService = KwMediaSessionService.getInstance()
                mediaSessionService?.setSessionActive(active)
            }
        }

        companion object {
            @JvmStatic
            val instance = DefaultCustomizerHolder()
        }
    }

    companion object {
        /**
         * Refers to the same object as DefaultCustomizerHolder.instance, so both routes reach one
         * holder and one defaultCallbacks.
         */
        val defaultHolder: DefaultCustomizerHolder = DefaultCustomizerHolder.instance
    }
}
