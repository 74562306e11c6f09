/*
 * Answers whether a feature is enabled, defaulting to false. The single default checker lets a
 * patch answer first, then delegates to ConditionDefaults, which lets a second patch answer before
 * returning false.
 */
package app.lifecycle

import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

interface ConditionChecker {
    fun isFeatureEnabled(): Boolean

    // Every method first lets an installed Sword patch take over the call.
    object ConditionDefaults {
        fun isFeatureEnabled(checker: ConditionChecker): Boolean {
            val switcher = SwordSwitches.switches1
            if (switcher != null && (switcher[150].toInt() shr 3 and 1) > 0) {
                val result = SwordProxy.proxyOneArg(checker, null, 1204)
                // A supported result must carry a Boolean; the as Boolean cast throws if the patch
                // returns null or another type.
                if (result.isSupported) return result.result as Boolean
            }
            return false
        }
    }

    companion object {
        val holder = ConditionHolder.getInstance()
    }

    class ConditionHolder private constructor() {
        private val defaultChecker = object : ConditionChecker {
            override fun isFeatureEnabled(): Boolean {
                val switcher = SwordSwitches.switches1
                if (switcher != null && (switcher[149].toInt() shr 7 and 1) > 0) {
                    // The method has no arguments, so null is passed as the argument and this as
                    // the receiver.
                    val result = SwordProxy.proxyOneArg(null, this, 1200)
                    if (result.isSupported) return result.result as Boolean
                }
                return ConditionDefaults.isFeatureEnabled(this)
            }
        }

        fun getDefaultChecker(): ConditionChecker = defaultChecker

        companion object {
            private val INSTANCE = ConditionHolder()

            fun getInstance(): ConditionHolder = INSTANCE
        }
    }
}
