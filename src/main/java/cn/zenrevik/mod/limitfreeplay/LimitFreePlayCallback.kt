/*
 * Every default answer means limit-free is off. An implementation that overrides nothing is never
 * enabled, gets false from canPlay for every track and reports no free tracks. The helper
 * functions return the same false values, ignore their arguments, and onInit does nothing.
 */
package cn.zenrevik.mod.limitfreeplay

import cn.zenrevik.base.bean.Music

interface LimitFreePlayCallback {

    /** Loads the limit-free settings again. */
    fun refresh() {
    }

    fun isLimitFreeEnabled(): Boolean {
        return false
    }


    fun canPlay(music: Music?, isStartPlay: Boolean): Boolean {
        return false
    }

    fun isFreeTrack(music: Music?): Boolean {
        return false
    }

    /** The plain behaviour (limit-free off) for Java implementers. */
    object LimitFreePlayCallbackHelper {
        @JvmStatic
        fun defaultIsEnabled(callback: LimitFreePlayCallback): Boolean = false

        @JvmStatic
        fun defaultCanPlay(callback: LimitFreePlayCallback, music: Music?, isStartPlay: Boolean): Boolean = false

        @JvmStatic
        fun defaultIsFreeTrack(callback: LimitFreePlayCallback, music: Music?): Boolean = false

        @JvmStatic
        fun onInit(callback: LimitFreePlayCallback) {
        }
    }
}
