/*
 * Runs one background fetch of the home song lists and publishes its ApiResult through a replaying
 * shared flow, so observers that subscribe after the fetch ends still get the latest result.
 * prefetchHome launches the job on the IO dispatcher in viewModelScope, and isRunning reports on
 * that same job.
 */
package cn.zenrevik.mod.prefetch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.zenrevik.base.bean.ApiResult
import cn.zenrevik.base.bean.KwList
import cn.zenrevik.base.bean.quku.SongListInfo
import cn.zenrevik.base.log.Logger2
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * HTTP 预热 ViewModel
 */
class HttpPrefetchViewModel : ViewModel() {

    companion object {
        const val TAG = "HttpPrefetch"
    }

    // 当前任务
    private var job: Job? = null

    // 预热结果
    private val events = MutableSharedFlow<ApiResult<KwList<SongListInfo>>>(replay = 1)
    /**
     * Started eagerly with replay 1, so the latest result stays cached for any later collector.
     */
    val results: SharedFlow<ApiResult<KwList<SongListInfo>>> = events.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    /**
     * 预热任务是否在运行或已完成
     */
    fun isRunning(): Boolean {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[779].toInt() shr 5 and 1) > 0) {
            val result = SwordProxy.proxyOneArg(null, this, 6238)
            if (result.isSupported) {
                return result.result as Boolean
            }
        }
        // True while the fetch runs and also after it ends for any reason, including cancellation;
        // false only when no job has been launched yet.
        return job?.isActive == true || job?.isCompleted == true
    }

    /**
     * 预热首页数据
     */
    fun prefetchHome() {
        val switches1 = SwordSwitches.switches1
        // When this switch bit is set and the proxy reports support, the prefetch is skipped
        // entirely.
        if (switches1 != null && (switches1[778].toInt() shr 1 and 1) > 0 && SwordProxy.proxyOneArg(null, this, 6226).isSupported) {
            return
        }
        Logger2.info(TAG, "prefetchHome start")
        // Each call starts a new job and replaces the reference; an earlier job is not cancelled.
        job = viewModelScope.launch(Dispatchers.IO) {
            Logger2.info(TAG, "prefetchHome start in launch")
            val result = PrefetchFetcher().fetchHome()
            events.emit(result)
            Logger2.info(TAG, "job complete")
        }
    }
}
