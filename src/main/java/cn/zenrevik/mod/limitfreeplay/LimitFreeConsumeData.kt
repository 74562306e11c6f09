/*
 * Tracks how much of the limit-free allowance has been used: the play count, the audio tip count
 * and a timestamp. They are stored as JSON under the PlayControl section with a key separate from
 * the config's own key.
 */
package cn.zenrevik.mod.limitfreeplay

import android.text.TextUtils
import cn.zenrevik.base.config.ConfigFacade
import cn.zenrevik.base.log.Logger2
import org.json.JSONObject

class LimitFreeConsumeData {
    /**
     * -1 marks the count as never set; createEmpty starts in this state.
     */
    var curLimitPlayCount: Int = -1
    var timestamp: Long = 0
    var curAudioTipPlayCount: Int = -1

    val isUnset: Boolean
        get() = -1 == curLimitPlayCount

    /**
     * Missing data leaves the fields unchanged. A parse failure is logged, keeping any fields
     * assigned before the throw.
     */
    fun load() {
        val localData: String = ConfigFacade.getString(
            "PlayControl", "sl_limit_free_play_consume_data", ""
        )
        if (TextUtils.isEmpty(localData)) {
            return
        }

        try {
            val localDataObj = JSONObject(localData)
            this.curLimitPlayCount = localDataObj.optInt("curLimitPlayCount", -1)
            this.timestamp = localDataObj.optLong("timestamp", 0)
            // Without a default, a missing key gives 0 here, while the play count above falls back
            // to -1.
            this.curAudioTipPlayCount = localDataObj.optInt("curAudioTipPlayCount")
        } catch (e: Exception) {
            Logger2.error(
                "LimitFreePlayImpl",
                "读取本地 LimitFreePlayConsumeData 异常，localData：" + localData
            )
        }
    }

    fun save() {
        val jsonObject = JSONObject()
        jsonObject.put("curLimitPlayCount", this.curLimitPlayCount)
        jsonObject.put("timestamp", this.timestamp)
        jsonObject.put("curAudioTipPlayCount", this.curAudioTipPlayCount)
        ConfigFacade.setString(
            "PlayControl",
            "sl_limit_free_play_consume_data",
            jsonObject.toString(),
            false
        )
    }

    companion object LimitFreeConsumeFactory {
        fun createEmpty(): LimitFreeConsumeData {
            return LimitFreeConsumeData()
        }
    }
}
