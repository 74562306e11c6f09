/*
 * Supplies the single ICustomizer the program uses: the first implementation that ServiceLoader
 * finds, or else an anonymous fallback object. Every fallback method works the same way. It reads
 * SwordSwitches.switches1 and tests one bit of one byte. If that bit is set, it asks SwordProxy
 * using a per-method integer id. When the proxy result is marked isSupported, that result is
 * returned, or for Unit methods the call simply ends. Otherwise control passes to the matching
 * function in ICustomizer.CustomizerDefaults, with the fallback itself as the customizer argument.
 * The fallback keeps no state of its own; the switch array and the defaults' holders are shared
 * with the rest of the program.
 */
package app.customizer

import android.os.Bundle
import androidx.fragment.app.Fragment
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
import cn.zenrevik.base.uilib.kwnavigation.KwNavigator.NavDestination2
import cn.zenrevik.kwmusiccar.ui.MainActivity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import java.util.ServiceLoader

/**
 * Being a Kotlin object, instance is computed once, when CustomizerProvider is first initialized,
 * and the same ICustomizer is handed out on every later read.
 */
object CustomizerProvider {
    @JvmField
    val instance: ICustomizer = ServiceLoader.load(ICustomizer::class.java).firstOrNull()
        ?: object : ICustomizer {
            // Written as one if-else expression, but it ends the same way as the other methods:
            // the proxy's answer when the bit is set and the proxy supports it, else
            // hasDefaultCacheEntry with the same table and key, either of which may be null.
            override fun hasCacheEntry(table: String?, key: String?): Boolean {
                val switches = SwordSwitches.switches1
                // toInt sign-extends the byte, and shr 7 and 1 isolates its highest bit. A byte of
                // -128 (0x80) becomes -128, shifts to -1, and masks to 1, so the proxy branch
                // runs. A byte of 0x7F shifts to 0 and skips it. A null switches1 skips the proxy.
                return if (switches != null && (switches[164].toInt() shr 7 and 1) > 0) {
                    // The two parameters are packed into an array in declaration order, with this
                    // as the receiver and 1320 as this method's id.
                    val proxyOneArg = SwordProxy.proxyMoreArgs(arrayOf(table, key), this, 1320)
                    if (proxyOneArg.isSupported) {
                        // The cast has no null check, so a supported proxy result must be a
                        // non-null Boolean or the cast throws.
                        proxyOneArg.result as Boolean
                    } else {
                        ICustomizer.CustomizerDefaults.hasDefaultCacheEntry(
                            this,
                            table,
                            key,
                        )
                    }
                } else {
                    ICustomizer.CustomizerDefaults.hasDefaultCacheEntry(this, table, key)
                }
            }

            // Returns the proxy's ImageLoaderProvider only when bit 7 of byte 159 is set and the
            // proxy reports support; every other case reaches defaultAdapterFactory.
            override fun getAdapterFactory(): ImageLoaderProvider {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[159].toInt() shr 7 and 1) > 0) {
                    // proxyOneArg gets null as its argument because this method has no parameter;
                    // this is the receiver and 1280 the id.
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1280)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as ImageLoaderProvider
                    }
                }
                // Passing this lets the default, or a proxy that intercepts it, see which
                // customizer made the call.
                return ICustomizer.CustomizerDefaults.defaultAdapterFactory(this)
            }

            override fun getMediaCache(): FragmentLifecycleCallbacks {
                val switches = SwordSwitches.switches1
                // shr 0 and 1 reads the lowest bit: byte values 1 or 3 pass, while 0 or 2 do not.
                if (switches != null && (switches[159].toInt() shr 0 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1273)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as FragmentLifecycleCallbacks
                    }
                }
                // The default first checks its own switch bit before returning
                // FragmentLifecycleCallbacks.holder's default, so two separate bits decide where
                // the result comes from.
                return ICustomizer.CustomizerDefaults.defaultMediaCache(this)
            }

            override fun getPrefetchState(): PrefetchState {
                val switches = SwordSwitches.switches1
                // shr 4 and 1 picks bit 4: a byte of 0x10 (16) gives 1 and takes the proxy branch,
                // while 0x0F (15) gives 0.
                if (switches != null && (switches[159].toInt() shr 4 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1277)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as PrefetchState
                    }
                }
                return ICustomizer.CustomizerDefaults.defaultPrefetchState(this)
            }

            override fun getSessionTracker(): SessionTracker {
                val switches = SwordSwitches.switches1
                // getSessionTracker reads bit 4 and getPlayerBridge bit 0 of the same byte 158, so
                // one byte switches several methods independently.
                if (switches != null && (switches[158].toInt() shr 4 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1269)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as SessionTracker
                    }
                }
                return ICustomizer.CustomizerDefaults.defaultSessionTracker(this)
            }

            override fun getPlayerBridge(): DialogClickListener {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[158].toInt() shr 0 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1265)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as DialogClickListener
                    }
                }
                return ICustomizer.CustomizerDefaults.defaultPlayerBridge(this)
            }

            // The TouchInterceptor comes from the proxy or from defaultConfigStore. That default
            // checks its own bit (byte 160, bit 7) before falling back to TouchInterceptor.holder,
            // so two bits must be traced to know which object is returned.
            override fun getConfigStore(): TouchInterceptor {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[157].toInt() shr 3 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1260)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as TouchInterceptor
                    }
                }
                return ICustomizer.CustomizerDefaults.defaultConfigStore(this)
            }

            // Byte 157 is shared with getConfigStore, which reads bit 3, while this method reads
            // bit 1. A byte of 2 routes only this method to the proxy; a byte of 10 (0b1010)
            // routes both.
            override fun getDownloadQueue(): ApplicationLifecycleCallbacks {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[157].toInt() shr 1 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1258)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as ApplicationLifecycleCallbacks
                    }
                }
                return ICustomizer.CustomizerDefaults.defaultDownloadQueue(this)
            }

            // For Unit methods, a supported proxy result only marks the call as handled: the
            // result is not used and the default is skipped.
            override fun attachActivity(activity: MainActivity) {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[161].toInt() shr 7 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(activity, this, 1296)
                    // The activity itself is the single proxy argument, with this as the receiver.
                    if (proxyOneArg.isSupported) {
                        return
                    }
                }
                // Without interception, the activity goes on to attachDefaultActivity together
                // with this customizer.
                ICustomizer.CustomizerDefaults.attachDefaultActivity(this, activity)
            }

            // Byte 156 also gates the two RouteHelper methods in
            // ICustomizer.DefaultCustomizerHolder, at bits 3 and 7; this method reads bit 5, so a
            // byte of 32 (0x20) affects only getPlaybackQueue.
            override fun getPlaybackQueue(): ActivityLifecycleCallbacks {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[156].toInt() shr 5 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1254)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as ActivityLifecycleCallbacks
                    }
                }
                return ICustomizer.CustomizerDefaults.defaultPlaybackQueue(this)
            }

            // When not intercepted here or in refreshDefaultPrefetch, the call ends in
            // HttpPrefetchViewModel.prefetchHome.
            override fun refreshPrefetch() {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[162].toInt() shr 4 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1301)
                    if (proxyOneArg.isSupported) {
                        return
                    }
                }
                ICustomizer.CustomizerDefaults.refreshDefaultPrefetch(this)
            }

            // All five navigation arguments, including the nullable args, options and extras, are
            // forwarded unchanged, either in the proxy array or to navigateDefault.
            override fun navigateTo(
                destination: NavDestination2,
                args: Bundle?,
                options: NavOptions?,
                extras: Navigator.Extras?,
                currentFragment: Fragment,
            ) {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[161].toInt() shr 1 and 1) > 0) {
                    // The array always has five entries in parameter order, with nulls kept in
                    // place, so positions stay fixed for the proxy.
                    val proxyOneArg = SwordProxy.proxyMoreArgs(
                        arrayOf(
                            destination,
                            args,
                            options,
                            extras,
                            currentFragment,
                        ),
                        this,
                        1290,
                    )
                    if (proxyOneArg.isSupported) {
                        return
                    }
                }
                ICustomizer.CustomizerDefaults.navigateDefault(
                    this,
                    destination,
                    args,
                    options,
                    extras,
                    currentFragment,
                )
            }

            // Unless a proxy takes over here or in defaultRouteHelper, every call returns the one
            // RouteHelper held by ICustomizer.DefaultCustomizerHolder.instance.
            override fun getRouteHelper(): RouteHelper {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[163].toInt() shr 5 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1310)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as RouteHelper
                    }
                }
                return ICustomizer.CustomizerDefaults.defaultRouteHelper(this)
            }

            // The returned type is ConditionChecker; the default comes from
            // ConditionChecker.holder via defaultStatsReporter.
            override fun getStatsReporter(): ConditionChecker {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[160].toInt() shr 3 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1284)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as ConditionChecker
                    }
                }
                return ICustomizer.CustomizerDefaults.defaultStatsReporter(this)
            }

            // type and length are Ints, so they are boxed inside the Array passed to
            // proxyMoreArgs; table, key and payload may be null and are passed as they are.
            override fun saveCacheBytes(
                table: String?,
                type: Int,
                length: Int,
                key: String?,
                payload: ByteArray?,
            ) {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[164].toInt() shr 2 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyMoreArgs(
                        arrayOf(
                            table,
                            type,
                            length,
                            key,
                            payload,
                        ),
                        this,
                        1315,
                    )
                    if (proxyOneArg.isSupported) {
                        return
                    }
                }
                // Falls back to saveDefaultCacheBytes with this customizer first and all five
                // values unchanged.
                ICustomizer.CustomizerDefaults.saveDefaultCacheBytes(
                    this,
                    table,
                    type,
                    length,
                    key,
                    payload,
                )
            }

            // The ModuleLifecycle returned by default is PlaybackNotifier's singleton.
            override fun getNotificationManager(): ModuleLifecycle {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[162].toInt() shr 6 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyOneArg(null, this, 1303)
                    if (proxyOneArg.isSupported) {
                        return proxyOneArg.result as ModuleLifecycle
                    }
                }
                return ICustomizer.CustomizerDefaults.defaultNotificationManager(this)
            }

            // The default hands table and data to CacheManager.delete, and does nothing if either
            // is null.
            override fun saveCacheText(table: String?, data: String?) {
                val switches = SwordSwitches.switches1
                if (switches != null && (switches[165].toInt() shr 3 and 1) > 0) {
                    val proxyOneArg = SwordProxy.proxyMoreArgs(
                        arrayOf(
                            table,
                            data,
                        ),
                        this,
                        1324,
                    )
                    if (proxyOneArg.isSupported) {
                        return
                    }
                }
                ICustomizer.CustomizerDefaults.saveDefaultCacheText(this, table, data)
            }
        }
}
