/*
 * Forwards application create, terminate and low-memory events through two patchable layers that
 * otherwise do nothing. The holder's single default object checks its own switch bit and proxy id
 * first. It then hands the call and itself to ApplicationCallbackDefaults, which checks a second
 * bit before ending without effect. A null switches1 skips both checks.
 */
package app.lifecycle

import android.app.Application

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

interface ApplicationLifecycleCallbacks {

    // Every method first lets an installed Sword patch take over the call.
    object ApplicationCallbackDefaults {
        /**
         * Unpatched, this returns right after the bit test. The Application is passed on to the
         * proxy as given and is never stored.
         */
        fun onApplicationCreated(callbacks: ApplicationLifecycleCallbacks, app: Application) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[149].toInt() shr 4 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, app), null, 1197)
                if (result.isSupported) return
            }
        }

        fun onApplicationTerminated(callbacks: ApplicationLifecycleCallbacks, app: Application) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[149].toInt() shr 0 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, app), null, 1193)
                if (result.isSupported) return
            }
        }

        fun onApplicationLowMemory(callbacks: ApplicationLifecycleCallbacks, app: Application) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[150].toInt() shr 0 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, app), null, 1201)
                if (result.isSupported) return
            }
        }
    }

    fun onApplicationCreated(app: Application)
    fun onApplicationTerminated(app: Application)
    fun onApplicationLowMemory(app: Application)

    companion object {
        val holder = ApplicationCallbacksHolder.getInstance()
    }

    class ApplicationCallbacksHolder private constructor() {
        private val defaultCallbacks = object : ApplicationLifecycleCallbacks {
            // The switch bytes tested by this object differ from those of the defaults layer, for
            // example element 196 here against 149 there, so each layer is toggled separately.
            override fun onApplicationCreated(app: Application) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[196].toInt() shr 1 and 1) > 0) {
                    // proxyOneArg takes the lone Application directly rather than wrapping it in
                    // an array, with this as receiver.
                    val result = SwordProxy.proxyOneArg(app, this, 1570)
                    if (result.isSupported) return
                }
                ApplicationCallbackDefaults.onApplicationCreated(this, app)
            }

            override fun onApplicationTerminated(app: Application) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[148].toInt() shr 7 and 1) > 0) {
                    val result = SwordProxy.proxyOneArg(app, this, 1192)
                    if (result.isSupported) return
                }
                ApplicationCallbackDefaults.onApplicationTerminated(this, app)
            }

            override fun onApplicationLowMemory(app: Application) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[196].toInt() shr 5 and 1) > 0) {
                    val result = SwordProxy.proxyOneArg(app, this, 1574)
                    if (result.isSupported) return
                }
                ApplicationCallbackDefaults.onApplicationLowMemory(this, app)
            }
        }

        fun getDefaultCallbacks(): ApplicationLifecycleCallbacks = defaultCallbacks

        companion object {
            /**
             * Built when the companion initializes, before any caller asks, and shared through the
             * interface-level holder property.
             */
            private val INSTANCE = ApplicationCallbacksHolder()

            fun getInstance(): ApplicationCallbacksHolder = INSTANCE
        }
    }
}
