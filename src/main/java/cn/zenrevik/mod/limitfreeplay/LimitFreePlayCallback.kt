package cn.zenrevik.mod.limitfreeplay

import cn.zenrevik.base.bean.Music

interface LimitFreePlayCallback {

    fun onInit() {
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
}
