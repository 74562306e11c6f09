/*
 * Turns the server's limit-free response into a LimitFreeConfig and reports it through the
 * callback. Error code -10001 means a null response and -10002 means a parse failure. When no
 * element of the "free" array matches, the invalid default config is delivered. When several
 * elements match, the last one wins because each match replaces retConfig.
 */
package cn.zenrevik.mod.limitfreeplay

import cn.zenrevik.base.log.Logger3
import cn.zenrevik.base.http.HttpResult
import fetch.BaseFetcher
import loader.LibraryLoader
import org.json.JSONArray
import org.json.JSONObject

class LimitFreeConfigFetcher : BaseFetcher<LimitFreeConfig?>() {
    /**
     * 从返回 JSON 的 "free" 数组中取 position 匹配的元素生成配置；
     * 元素字段：position、freeNum、promptStatus、promptTitle、promptVoiceNum、promptVoiceUrl。
     */
    override fun onResponse(
        response: String?,
        callback: HttpResult.Callback<LimitFreeConfig?>?
    ) {
        // Without a callback the response is not parsed at all.
        if (callback == null) {
            return
        }

        if (response == null) {
            callback.onError(-10001)
            return
        }

        try {
            val root = JSONObject(response)
            // A response without a "free" array returns without calling onSuccess or onError.
            val freeArray: JSONArray = root.optJSONArray("free") ?: return

            var retConfig = LimitFreeConfig.createDefault()
            val length = freeArray.length()
            for (i in 0 until length) {
                val freeObject = freeArray.optJSONObject(i)
                if (freeObject == null) {
                    continue
                }

                if ("" == freeObject.optString("position")) {
                    val freeNum = freeObject.optInt("freeNum")
                    val promptStatus = freeObject.optInt("promptStatus")
                    val isEnableTip = promptStatus == 1
                    val promptTitle = freeObject.optString("promptTitle")
                    val promptVoiceNum = freeObject.optInt("promptVoiceNum")
                    val promptVoiceUrl = freeObject.optString("promptVoiceUrl")
                    // Falls back to the current time when the callback has no timestamp. The
                    // config then has a positive timestamp and is invalid only if freeNum is -1.
                    var configTimestamp = callback.lastTimestamp
                    if (0L == configTimestamp) {
                        configTimestamp = System.currentTimeMillis()
                    }
                    retConfig = LimitFreeConfig(
                        true,
                        isEnableTip,
                        freeNum,
                        promptVoiceNum,
                        configTimestamp,
                        promptVoiceUrl
                    )
                    // An empty promptTitle turns showTip off through the setter, even when
                    // promptStatus is 1.
                    retConfig.tipText = promptTitle
                    retConfig.setRawJson(freeObject.toString())
                }
            }

            callback.onSuccess(retConfig)
            Logger3.log("LimitFreePlayImpl", "" + response)
        } catch (e: Exception) {
            callback.onError(-10002)
        }
    }

    init {
        LibraryLoader.load("", "")
    }
}
