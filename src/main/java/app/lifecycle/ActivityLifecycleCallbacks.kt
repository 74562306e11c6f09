/*
 * Routes Android activity lifecycle events through patchable hooks that do nothing on their own.
 * Callers fetch the single ActivityLifecycleCallbacks instance via holder.getDefaultCallbacks().
 * Each of its overrides reads SwordSwitches.switches1 and tests one bit; if that bit is set, it
 * asks SwordProxy to handle the call and returns early when the result reports isSupported.
 * Otherwise it forwards to the matching ActivityCallbackDefaults function, passing itself as the
 * first argument, where a second bit and proxy id give another chance to intercept. When neither
 * layer is patched, or switches1 is null, the event ends with no effect.
 */
package app.lifecycle

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * Seven lifecycle hooks that return Unit. The holder's instance is the one implementation here,
 * and unpatched calls to it change nothing.
 */
interface ActivityLifecycleCallbacks {

    // Every method first lets an installed Sword patch take over the call.
    object ActivityCallbackDefaults {
        /**
         * Shared fallback body for onActivityCreated. The bit test takes element 149, widens it to
         * Int and keeps bit 6. A value of 64 gives 64 shr 6 = 1, and 1 and 1 = 1, so the proxy
         * runs; a value of 63 gives 0 and the call falls through to the empty end.
         */
        fun onActivityCreated(callbacks: ActivityLifecycleCallbacks, activity: Activity, savedInstanceState: Bundle?) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[149].toInt() shr 6 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, activity, savedInstanceState), null, 1199)
                if (result.isSupported) return
            }
        }

        fun onActivityStarted(callbacks: ActivityLifecycleCallbacks, activity: Activity, savedInstanceState: Bundle?) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[148].toInt() shr 6 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, activity, savedInstanceState), null, 1191)
                if (result.isSupported) return
            }
        }

        /**
         * outState is forwarded as given, null included. Nothing here writes into it, so saved
         * state is only touched by a patch.
         */
        fun onActivitySaveInstanceState(callbacks: ActivityLifecycleCallbacks, activity: Activity, outState: Bundle?) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[149].toInt() shr 2 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, activity, outState), null, 1195)
                if (result.isSupported) return
            }
        }

        /**
         * Only two values go into the argument array here, so the proxy sees callbacks and
         * activity in that order.
         */
        fun onActivityStopped(callbacks: ActivityLifecycleCallbacks, activity: Activity) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[150].toInt() shr 4 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, activity), null, 1205)
                if (result.isSupported) return
            }
        }

        fun onActivityDestroyed(callbacks: ActivityLifecycleCallbacks, activity: Activity) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[150].toInt() shr 6 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, activity), null, 1207)
                if (result.isSupported) return
            }
        }

        fun onConfigurationChanged(callbacks: ActivityLifecycleCallbacks, activity: Activity, newConfig: Configuration) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[151].toInt() shr 2 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, activity, newConfig), null, 1211)
                if (result.isSupported) return
            }
        }

        /**
         * isInMultiWindowMode is boxed into the Any array alongside the configuration.
         */
        fun onMultiWindowModeChanged(callbacks: ActivityLifecycleCallbacks, activity: Activity, isInMultiWindowMode: Boolean, newConfig: Configuration) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[152].toInt() shr 0 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, activity, isInMultiWindowMode, newConfig), null, 1217)
                if (result.isSupported) return
            }
        }
    }

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
    fun onActivityStarted(activity: Activity, savedInstanceState: Bundle?)
    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?)
    fun onActivityStopped(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
    fun onConfigurationChanged(activity: Activity, newConfig: Configuration)
    fun onMultiWindowModeChanged(activity: Activity, isInMultiWindowMode: Boolean, newConfig: Configuration)

    companion object {
        // Evaluated once when the interface's companion is initialized, so every read yields the
        // same holder as getInstance().
        val holder = ActivityCallbacksHolder.getInstance()
    }

    /**
     * The private constructor leaves the eagerly built INSTANCE below as the only holder.
     */
    class ActivityCallbacksHolder private constructor() {
        /**
         * Each override here is the first of two interception layers. The object passes itself to
         * the defaults, so a patch at the second layer receives the same callbacks instance.
         */
        private val defaultCallbacks = object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[151].toInt() shr 0 and 1) > 0) {
                    // Unlike the defaults, this proxy call leaves the callbacks out of the array
                    // and passes this as the receiver instead.
                    val result = SwordProxy.proxyMoreArgs(arrayOf(activity, savedInstanceState), this, 1209)
                    if (result.isSupported) return
                }
                ActivityCallbackDefaults.onActivityCreated(this, activity, savedInstanceState)
            }

            override fun onActivityStarted(activity: Activity, savedInstanceState: Bundle?) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[149].toInt() shr 3 and 1) > 0) {
                    val result = SwordProxy.proxyMoreArgs(arrayOf(activity, savedInstanceState), this, 1196)
                    if (result.isSupported) return
                }
                ActivityCallbackDefaults.onActivityStarted(this, activity, savedInstanceState)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[150].toInt() shr 2 and 1) > 0) {
                    val result = SwordProxy.proxyMoreArgs(arrayOf(activity, outState), this, 1203)
                    if (result.isSupported) return
                }
                ActivityCallbackDefaults.onActivitySaveInstanceState(this, activity, outState)
            }

            override fun onActivityStopped(activity: Activity) {
                val switcher = SwordSwitches.switches1
                // Testing bit 7 also works for negative bytes: -128 widens to -128, shr 7 yields
                // -1, and -1 and 1 is 1, so the flag reads as set.
                if (switcher != null && (switcher[151].toInt() shr 7 and 1) > 0) {
                    val result = SwordProxy.proxyOneArg(activity, this, 1216)
                    if (result.isSupported) return
                }
                ActivityCallbackDefaults.onActivityStopped(this, activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[152].toInt() shr 2 and 1) > 0) {
                    val result = SwordProxy.proxyOneArg(activity, this, 1219)
                    if (result.isSupported) return
                }
                ActivityCallbackDefaults.onActivityDestroyed(this, activity)
            }

            override fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[152].toInt() shr 5 and 1) > 0) {
                    val result = SwordProxy.proxyMoreArgs(arrayOf(activity, newConfig), this, 1222)
                    if (result.isSupported) return
                }
                ActivityCallbackDefaults.onConfigurationChanged(this, activity, newConfig)
            }

            override fun onMultiWindowModeChanged(activity: Activity, isInMultiWindowMode: Boolean, newConfig: Configuration) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[155].toInt() shr 6 and 1) > 0) {
                    val result = SwordProxy.proxyMoreArgs(arrayOf(activity, isInMultiWindowMode, newConfig), this, 1247)
                    if (result.isSupported) return
                }
                ActivityCallbackDefaults.onMultiWindowModeChanged(this, activity, isInMultiWindowMode, newConfig)
            }
        }

        /**
         * Returns the same object every time; no other implementation is created.
         */
        fun getDefaultCallbacks(): ActivityLifecycleCallbacks = defaultCallbacks

        companion object {
            private val INSTANCE = ActivityCallbacksHolder()

            fun getInstance(): ActivityCallbacksHolder = INSTANCE
        }
    }
}
