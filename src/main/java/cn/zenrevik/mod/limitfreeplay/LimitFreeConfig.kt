/*
 * Holds the limit-free play settings and stores them as one JSON string under the PlayControl
 * section of ConfigFacade. load reads that string back and save writes all fields out again. The
 * tipText setter ties showTip to whether tip text exists.
 */
package cn.zenrevik.mod.limitfreeplay

import android.text.TextUtils
import cn.zenrevik.base.config.ConfigFacade
import org.json.JSONObject

class LimitFreeConfig(
    var enabled: Boolean,
    var showTip: Boolean,
    var maxCount: Int, // -1 表示配置无效
    var audioTipFrequency: Int,
    var configTimestamp: Long,
    var audioTipUrl: String?
) {
    /**
     * An empty or null text forces showTip to false. Because load assigns tipText after showTip,
     * empty stored text overrides a stored showTip of true.
     */
    var tipText: String? = null
        set(value) {
            field = value

            if (TextUtils.isEmpty(value)) {
                showTip = false
            }
        }

    /**
     * A config made by createDefault is invalid because maxCount is -1 and configTimestamp is 0.
     */
    val isInvalid: Boolean
        get() = -1 == maxCount || configTimestamp <= 0

    fun setRawJson(json: String?) {
        // do nothing
    }

    /**
     * A missing stored string leaves every field as it was. A parse error is swallowed, keeping
     * any fields already assigned before the throw.
     */
    fun load() {
        val localCfg: String =
            ConfigFacade.getString("PlayControl", "sl_limit_free_play_config_data", "")
        if (TextUtils.isEmpty(localCfg)) {
            return
        }
        try {
            val localCfgJsonObject = JSONObject(localCfg)
            this.enabled = localCfgJsonObject.optBoolean("enableLimitFreePlay")
            this.showTip = localCfgJsonObject.optBoolean("showLimitFreeTip")
            this.maxCount = localCfgJsonObject.optInt("limitFreeMaxCount", -1)
            this.audioTipFrequency = localCfgJsonObject.optInt("audioTipFrequency", -1)
            this.configTimestamp = localCfgJsonObject.optLong("configTimestamp", 0)
            this.audioTipUrl = localCfgJsonObject.optString("audioTipUrl", "")
            this.tipText = localCfgJsonObject.optString("showLimitFreeTipText", "")

            // limitFreeMaxCount 为 -1 时不开启限免播放
            if (-1 == this.maxCount) {
                this.enabled = false
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Null audioTipUrl and tipText are written as empty strings, so after a reload the tipText
     * setter turns showTip off.
     */
    fun save() {
        val jsonObject = JSONObject()
        jsonObject.put("enableLimitFreePlay", enabled)
        jsonObject.put("showLimitFreeTip", showTip)
        jsonObject.put("limitFreeMaxCount", maxCount)
        jsonObject.put("audioTipFrequency", audioTipFrequency)
        jsonObject.put("configTimestamp", configTimestamp)
        jsonObject.put("audioTipUrl", audioTipUrl ?: "")
        jsonObject.put("showLimitFreeTipText", this.tipText ?: "")
        ConfigFacade.setString(
            "PlayControl",
            "sl_limit_free_play_config_data",
            jsonObject.toString(),
            false
        )
    }

    companion object LimitFreeConfigFactory {
        /**
         * Disabled, without a tip, invalid, and with tipText left null.
         */
        fun createDefault(): LimitFreeConfig {
            return LimitFreeConfig(
                false,
                false,
                maxCount = -1,
                audioTipFrequency = 1,
                configTimestamp = 0,
                audioTipUrl = ""
            )
        }
    }
}
