/*
 * Delivers the home recommendation song lists to a callback and reuses an application-wide
 * prefetch when one is in progress. obtainHomeData gets the application-scoped
 * HttpPrefetchViewModel. If that model is running and no reload is forced, it collects the
 * prefetch results; otherwise it fetches directly with PrefetchFetcher. The work runs in
 * viewModelScope, so it is cancelled when this ViewModel is cleared.
 */
package cn.zenrevik.kwmusiccar.ui.homerecommend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cn.zenrevik.base.bean.ApiResult
import cn.zenrevik.base.bean.KwList
import cn.zenrevik.base.bean.quku.SongListInfo
import cn.zenrevik.base.log.Logger2
import cn.zenrevik.kwmusiccar.KwApp
import cn.zenrevik.mod.prefetch.HttpPrefetchViewModel
import cn.zenrevik.mod.prefetch.PrefetchFetcher
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import kotlinx.coroutines.launch

/**
 * HomeRecommendViewModel 提供：
 * 主页推荐列表数据获取
 */
class HomeRecommendViewModel : ViewModel() {
    companion object {
        const val TAG = "HttpPrefetch"
    }

    /**
     * 获取主页推荐列表数据
     * 1. 如果预拉取正在进行且isReload为false - 等待并使用application级别的预拉取数据，预拉取失败时重新获取
     * 2. 否则 - 获取新数据
     *
     * @param isReload 是否强制重新获取数据
     * @param callback 获取数据结果的回调
     */
    fun obtainHomeData(isReload: Boolean, callback: (ApiResult<KwList<SongListInfo>>) -> Unit) {
        val switches1 = SwordSwitches.switches1
        if (switches1 != null && (switches1[473].toInt() shr 2 and 1) > 0 &&
            SwordProxy.proxyMoreArgs(arrayOf<Any>(isReload, callback), this, 3787).isSupported
        ) {
            return
        }

        Logger2.c(TAG, "fetchHomeData start")
        val application = KwApp.getInstance()
        // Scoped to the application, so this is the same prefetch instance that any other
        // application-level lookup sees.
        val httpPrefetchViewModel = ViewModelProvider(application)[HttpPrefetchViewModel::class.java]
        if (httpPrefetchViewModel.isRunning() && !isReload) {
            viewModelScope.launch {
                // collect runs until the scope is cancelled, and the callback is invoked once for
                // each emitted value.
                httpPrefetchViewModel.results.collect { value ->
                    Logger2.c(TAG, "prefetchHomeData collect")
                    // A null value, null data or a not-ok result starts a fresh fetch, and that
                    // result is passed on even if it also fails.
                    if (value != null && value.data != null && value.isOk) {
                        callback(value)
                    } else {
                        Logger2.c(TAG, "prefetchHomeData collect not success, reload list")
                        val result = PrefetchFetcher().fetchHome()
                        callback(result)
                    }
                }
            }
        } else {
            viewModelScope.launch {
                Logger2.c(TAG, "fetchHomeData isReload")
                // A forced reload, or no prefetch in progress, always goes straight to a new
                // network fetch.
                callback(PrefetchFetcher().fetchHome())
            }
        }
    }
}
