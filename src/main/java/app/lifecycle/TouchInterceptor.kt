/*
 * Decides how an activity's touch event is handled, defaulting to the result of the caller's
 * superCall. The holder's single interceptor tries a patch first, then delegates to
 * TouchInterceptorDefaults. That layer tries another patch and otherwise returns superCall(ev). A
 * supported patch result replaces the Boolean that superCall would have produced, and superCall is
 * then not run here.
 */
package app.lifecycle

import android.app.Activity
import android.view.MotionEvent

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

interface TouchInterceptor {

    fun interceptTouchEvent(activity: Activity, ev: MotionEvent, superCall: (MotionEvent) -> Boolean): Boolean

    // Every method first lets an installed Sword patch take over the call.
    object TouchInterceptorDefaults {
        /**
         * Unpatched, the outcome is exactly superCall(ev) with the same MotionEvent, so normal
         * dispatch stays with the caller's lambda.
         */
        fun interceptTouchEvent(interceptor: TouchInterceptor, activity: Activity, ev: MotionEvent, superCall: (MotionEvent) -> Boolean): Boolean {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[148].toInt() shr 3 and 1) > 0) {
                val result = SwordProxy.proxyMoreArgs(arrayOf(interceptor, activity, ev, superCall), null, 1188)
                if (result.isSupported) return result.result as Boolean
            }
            return superCall(ev)
        }
    }

    companion object {
        val holder = TouchInterceptorHolder.getInstance()
    }

    class TouchInterceptorHolder private constructor() {
        private val defaultInterceptor = object : TouchInterceptor {
            override fun interceptTouchEvent(activity: Activity, ev: MotionEvent, superCall: (MotionEvent) -> Boolean): Boolean {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[148].toInt() shr 0 and 1) > 0) {
                    // A supported result must hold a Boolean for the cast. The lambda itself goes
                    // to the proxy in the array.
                    val result = SwordProxy.proxyMoreArgs(arrayOf(activity, ev, superCall), this, 1185)
                    if (result.isSupported) return result.result as Boolean
                }
                return TouchInterceptorDefaults.interceptTouchEvent(this, activity, ev, superCall)
            }
        }

        fun getDefaultInterceptor(): TouchInterceptor = defaultInterceptor

        companion object {
            private val INSTANCE = TouchInterceptorHolder()

            fun getInstance(): TouchInterceptorHolder = INSTANCE
        }
    }
}
