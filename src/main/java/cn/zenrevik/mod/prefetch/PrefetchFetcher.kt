/*
 * Turns the callback-based KwOpenSdk song-list request into a suspend call: fetchHome suspends
 * until HomeCallback receives the result and resumes the continuation with it.
 */
package cn.zenrevik.mod.prefetch

import cn.zenrevik.base.bean.ApiResult
import cn.zenrevik.base.bean.KwList
import cn.zenrevik.base.bean.quku.SongListInfo
import cn.zenrevik.open.KwOpenSdk
import cn.zenrevik.open.KwResultCallback
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 预热网络拉取者
 */
class PrefetchFetcher {

    // 获取首页数据
    suspend fun fetchHome(): ApiResult<KwList<SongListInfo>> {
        // suspendCoroutine ignores cancellation, so the caller stays suspended until the SDK calls
        // back; resuming a second time throws IllegalStateException.
        return suspendCoroutine { c->
            KwOpenSdk.requestSongLists(HomeCallback(c)) // 取到数据后会返回到回调
        }
    }

    // 首页数据回调
    private class HomeCallback(private val cont: Continuation<ApiResult<KwList<SongListInfo>>>) : KwResultCallback<KwList<SongListInfo>> {
        override fun onResult(result: ApiResult<KwList<SongListInfo>>) {
            val switches1 = SwordSwitches.switches1
            if (switches1 != null && (switches1[771].toInt() shr 3 and 1) > 0 && SwordProxy.proxyOneArg(result, this, 6172).isSupported) {
                return
            }
            // Hands the result, success or failure alike, back to fetchHome's caller unchanged.
            cont.resume(result)
        }
    }

}
