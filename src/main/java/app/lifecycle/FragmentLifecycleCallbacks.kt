/*
 * Sends six fragment events through patchable hooks that end without effect unless patched. The
 * lone default object from FragmentCallbacksHolder tests its own bit of SwordSwitches.switches1
 * for each event. It proxies with itself as receiver and returns on a supported result. If the
 * call is not handled, it calls the matching FragmentCallbackDefaults function with itself as
 * first argument, where another bit and proxy id get a second chance. The switch positions used by
 * the two layers differ for every event, so enabling one does not enable the other.
 */
package app.lifecycle

import androidx.fragment.app.Fragment

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

/**
 * Callbacks take only the Fragment, plus saved state or a visibility value for two of them; each
 * returns Unit.
 */
interface FragmentLifecycleCallbacks {

    // Every method first lets an installed Sword patch take over the call.
    object FragmentCallbackDefaults {
        /**
         * Fallback for attach: reads bit 2 of element 160. A byte of 4 (binary 100) sends the call
         * to the proxy, while 3 does not, and the function returns having done nothing.
         */
        fun onFragmentAttached(callbacks: FragmentLifecycleCallbacks, fragment: Fragment) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[160].toInt() shr 2 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, fragment), null, 1283)
                if (result.isSupported) return
            }
        }

        fun onFragmentCreated(callbacks: FragmentLifecycleCallbacks, fragment: Fragment) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[157].toInt() shr 7 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, fragment), null, 1264)
                if (result.isSupported) return
            }
        }

        fun onFragmentViewCreated(callbacks: FragmentLifecycleCallbacks, fragment: Fragment) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[159].toInt() shr 5 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, fragment), null, 1278)
                if (result.isSupported) return
            }
        }

        /**
         * savedState is typed Any? and goes to the proxy as is, so a null or any other value
         * passes through without a check.
         */
        fun onFragmentActivityCreated(callbacks: FragmentLifecycleCallbacks, fragment: Fragment, savedState: Any?) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[161].toInt() shr 5 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, fragment, savedState), null, 1294)
                if (result.isSupported) return
            }
        }

        /**
         * visibility is boxed into the array. No range is checked here, so any Int reaches the
         * proxy.
         */
        fun onFragmentVisibilityChanged(callbacks: FragmentLifecycleCallbacks, fragment: Fragment, visibility: Int) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[161].toInt() shr 0 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, fragment, visibility), null, 1289)
                if (result.isSupported) return
            }
        }

        fun onFragmentDetached(callbacks: FragmentLifecycleCallbacks, fragment: Fragment) {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[158].toInt() shr 5 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(callbacks, fragment), null, 1270)
                if (result.isSupported) return
            }
        }
    }

    fun onFragmentAttached(fragment: Fragment)
    fun onFragmentCreated(fragment: Fragment)
    fun onFragmentViewCreated(fragment: Fragment)
    fun onFragmentActivityCreated(fragment: Fragment, savedState: Any?)
    fun onFragmentVisibilityChanged(fragment: Fragment, visibility: Int)
    fun onFragmentDetached(fragment: Fragment)

    companion object {
        val holder = FragmentCallbacksHolder.getInstance()
    }

    class FragmentCallbacksHolder private constructor() {
        /**
         * Every override follows one order: test its own bit, proxy with a shorter array that
         * leaves out the callbacks, and only then delegate. A supported first-layer patch
         * therefore keeps the defaults layer from running.
         */
        private val defaultCallbacks = object : FragmentLifecycleCallbacks {
            override fun onFragmentAttached(fragment: Fragment) {
                val switcher = SwordSwitches.switches1
                // For onFragmentAttached the test is bit 5 of element 195. A byte of 32 gives 32
                // shr 5 = 1 and the proxy is tried; 31 gives 0.
                if (switcher != null && (switcher[195].toInt() shr 5 and 1) > 0) {
                    val result = SwordProxy.proxyOneArg(fragment, this, 1566)
                    if (result.isSupported) return
                }
                FragmentCallbackDefaults.onFragmentAttached(this, fragment)
            }

            override fun onFragmentCreated(fragment: Fragment) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[152].toInt() shr 1 and 1) > 0) {
                    val result = SwordProxy.proxyOneArg(fragment, this, 1218)
                    if (result.isSupported) return
                }
                FragmentCallbackDefaults.onFragmentCreated(this, fragment)
            }

            override fun onFragmentViewCreated(fragment: Fragment) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[168].toInt() shr 1 and 1) > 0) {
                    val result = SwordProxy.proxyOneArg(fragment, this, 1346)
                    if (result.isSupported) return
                }
                FragmentCallbackDefaults.onFragmentViewCreated(this, fragment)
            }

            override fun onFragmentActivityCreated(fragment: Fragment, savedState: Any?) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[196].toInt() shr 6 and 1) > 0) {
                    val result = SwordProxy.proxyMoreArgs(arrayOf(fragment, savedState), this, 1575)
                    if (result.isSupported) return
                }
                FragmentCallbackDefaults.onFragmentActivityCreated(this, fragment, savedState)
            }

            override fun onFragmentVisibilityChanged(fragment: Fragment, visibility: Int) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[196].toInt() shr 3 and 1) > 0) {
                    val result = SwordProxy.proxyMoreArgs(arrayOf(fragment, visibility), this, 1572)
                    if (result.isSupported) return
                }
                FragmentCallbackDefaults.onFragmentVisibilityChanged(this, fragment, visibility)
            }

            override fun onFragmentDetached(fragment: Fragment) {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[152].toInt() shr 4 and 1) > 0) {
                    val result = SwordProxy.proxyOneArg(fragment, this, 1221)
                    if (result.isSupported) return
                }
                FragmentCallbackDefaults.onFragmentDetached(this, fragment)
            }
        }

        /**
         * Hands out the same object created with the holder, so all callers share it.
         */
        fun getDefaultCallbacks(): FragmentLifecycleCallbacks = defaultCallbacks

        companion object {
            /**
             * Created eagerly inside the companion; the private constructor allows no other
             * instance.
             */
            private val INSTANCE = FragmentCallbacksHolder()

            fun getInstance(): FragmentCallbacksHolder = INSTANCE
        }
    }
}
