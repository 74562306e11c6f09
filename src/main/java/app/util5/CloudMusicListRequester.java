/*
 * Implements the cloud playlist API by turning each call into a CGI request object run on a
 * network thread. Each method first checks one bit of SwordSwitches.switches1; when the bit is set
 * and SwordProxy reports the call supported, the proxy's result is returned and the local body is
 * skipped. Otherwise the public methods fill in a request and hand it to executeRequest.
 * executeRequest wraps the request in an ApiRequestRunnable bound to the current handler and asks
 * isRequestAllowed, which rejects a null callback or a logged-out user. Only allowed requests are
 * switched to POST and queued on the NET pool, but the runnable is returned in every case.
 */
package app.util5;

import android.os.Handler;

import app.cgi.CgiRequestBase;
import app.cloud.request.CloudMusicIdsRequest;
import app.cloud.request.CloudMusicListOperationRequest;
import app.cloud.request.CloudMusicListRequest;
import app.cloud.request.CloudUserListRequest;

import cn.zenrevik.application.App;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.http.runnable.HttpRunnable;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.mod.list.cloud.bean.CloudMusicList;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.open.base.OpenRequest;
import cn.zenrevik.open.inner.ErrorResult;
import cn.zenrevik.open.inner.runnable.ApiRequestRunnable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class CloudMusicListRequester implements CloudMusicListApi {
    /**
     * Tag passed to Logger2 for the messages written when a request is refused.
     */
    private static final String TAG = "a";

    /**
     * Read when each runnable is built, so setHandler only affects requests started after the
     * call.
     */
    private Handler handler = App.getMainHandler();

    /**
     * 设置使用哪一个handler做回调
     *
     * @param handler 指定的handler
     */
    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 获取用户的歌单列表
     *
     * @param callback 返回结果回调
     */
    @Override
    public OpenRequest getCloudMusicLists(KwResultCallback<List<CloudMusicList>> callback) {
        byte[] data;
        // Bit 7 of switch byte 1769; when the proxy supports the call, its returned object is cast
        // to OpenRequest as is.
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1769] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(callback, this, 14160);
            if (proxyResult.isSupported) {
                return (OpenRequest) proxyResult.result;
            }
        }
        // The user-list request takes no arguments here; the caller's callback gets the outcome
        // through the runnable.
        OpenRequest openRequest = executeRequest(new CloudUserListRequest(), callback);
        return openRequest;
    }

    /**
     * 创建一个歌单
     *
     * @param musicList 歌单信息
     * @param callback  返回结果回调
     */
    @Override
    public OpenRequest createCloudMusicList(CloudMusicList musicList, KwResultCallback<Long> callback) {
        byte[] data;
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1772] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{musicList, callback}, this, 14182);
            if (proxyResult.isSupported) {
                return (OpenRequest) proxyResult.result;
            }
        }
        CloudMusicListOperationRequest request = new CloudMusicListOperationRequest();
        // This class sends operation type 4 to create a list and type 2 on the same request class
        // to delete one.
        request.setOperationType(4);
        request.setMusicList(musicList);
        OpenRequest openRequest = executeRequest(request, callback);
        return openRequest;
    }

    /**
     * 从歌单删除歌曲
     *
     * @param musicList 歌单信息
     * @param ids       要删除歌曲的id
     * @param callback  返回结果回调
     */
    @Override
    public OpenRequest deleteMusicsFromList(CloudMusicList musicList, long[] ids, KwResultCallback<Boolean> callback) {
        byte[] data;
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1769] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{musicList, ids, callback}, this, 14155);
            if (proxyResult.isSupported) {
                return (OpenRequest) proxyResult.result;
            }
        }
        // Deleting and adding songs share CloudMusicIdsRequest and differ only in the "DEL" or
        // "ADD" action string; ids are passed on without a null or empty check.
        CloudMusicIdsRequest request = new CloudMusicIdsRequest("DEL");
        request.setMusicList(musicList);
        request.setMusicIds(ids);
        OpenRequest openRequest = executeRequest(request, callback);
        return openRequest;
    }

    /**
     * 删除歌单
     *
     * @param listId   要删除的歌单id
     * @param callback 返回结果回调
     */
    @Override
    public OpenRequest deleteCloudMusicList(long listId, KwResultCallback<Boolean> callback) {
        byte[] data;
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1771] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{Long.valueOf(listId), callback}, this, 14171);
            if (proxyResult.isSupported) {
                return (OpenRequest) proxyResult.result;
            }
        }
        CloudMusicListOperationRequest request = new CloudMusicListOperationRequest();
        request.setOperationType(2);
        // A fresh CloudMusicList carries only the id, so every other list field keeps its default
        // value.
        CloudMusicList musicList = new CloudMusicList();
        musicList.setListId(listId);
        request.setMusicList(musicList);
        OpenRequest openRequest = executeRequest(request, callback);
        return openRequest;
    }

    /**
     * 往歌单里添加歌曲
     *
     * @param musicList 歌单信息
     * @param ids       要添加歌曲的id
     * @param callback  返回结果回调
     */
    @Override
    public OpenRequest addMusicsToList(CloudMusicList musicList, long[] ids, KwResultCallback<Boolean> callback) {
        byte[] data;
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1768] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{musicList, ids, callback}, this, 14150);
            if (proxyResult.isSupported) {
                return (OpenRequest) proxyResult.result;
            }
        }
        CloudMusicIdsRequest request = new CloudMusicIdsRequest("ADD");
        request.setMusicList(musicList);
        request.setMusicIds(ids);
        OpenRequest openRequest = executeRequest(request, callback);
        return openRequest;
    }

    /**
     * 获取歌单内的歌曲列表
     *
     * @param musicList 歌单信息
     * @param pn        请求的页号
     * @param rn        请求的每页大小
     * @param callback  返回结果回调
     */
    @Override
    public OpenRequest getMusicsInList(CloudMusicList musicList, int pn, int rn, KwResultCallback<KwList<Music>> callback) {
        byte[] data;
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1770] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{musicList, Integer.valueOf(pn), Integer.valueOf(rn), callback}, this, 14162);
            if (proxyResult.isSupported) {
                return (OpenRequest) proxyResult.result;
            }
        }
        // Same as calling getMusicsInListByType with FetchSongLitMusicType.NotFilter; pn and rn
        // are forwarded unchecked.
        OpenRequest openRequest = getMusicsInListByType(musicList, FetchSongLitMusicType.NotFilter, pn, rn, callback);
        return openRequest;
    }

    /**
     * 按指定的过滤类型获取歌单内的歌曲列表
     */
    public OpenRequest getMusicsInListByType(CloudMusicList musicList, FetchSongLitMusicType type, int pn, int rn, KwResultCallback<KwList<Music>> callback) {
        byte[] data;
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1770] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{musicList, type, Integer.valueOf(pn), Integer.valueOf(rn), callback}, this, 14164);
            if (proxyResult.isSupported) {
                return (OpenRequest) proxyResult.result;
            }
        }
        CloudMusicListRequest request = new CloudMusicListRequest();
        // type is dereferenced here, so a null type throws NullPointerException before any request
        // is built.
        request.setFilterType(type.getValue());
        request.setMusicList(musicList);
        request.setPn(pn);
        request.setRn(rn);
        OpenRequest openRequest = executeRequest(request, callback);
        return openRequest;
    }

    /**
     * Builds an ErrorResult with the given code and message; checkLoggedIn uses it to report a
     * missing login.
     */
    private <T> ApiResult<T> createErrorResponse(int code, String message) {
        byte[] data;
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1774] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(code), message}, this, 14196);
            if (proxyResult.isSupported) {
                return (ApiResult) proxyResult.result;
            }
        }
        ApiResult<T> openResult = new ErrorResult<>();
        openResult.setCode(code);
        openResult.setMessage(message);
        return openResult;
    }

    private <T> boolean checkLoggedIn(KwResultCallback<T> callback) {
        byte[] data;
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1773] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(callback, this, 14191);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        boolean isLoggedIn = UserInfoNative.isLogin();
        if (isLoggedIn) {
            return true;
        }
        Logger2.log(TAG, "用户未登录，请求不执行");
        // Error 3006 is delivered by calling callback.onResult on the calling thread, not through
        // the handler, before executeRequest returns.
        ApiResult<T> openResult = createErrorResponse(3006, "用户未登录");
        callback.onResult(openResult);
        return false;
    }

    private <T> boolean isRequestAllowed(KwResultCallback<T> callback) {
        byte[] data;
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1773] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(callback, this, 14186);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Checked before checkLoggedIn because that method calls callback.onResult and would fail
        // on null.
        if (callback == null) {
            Logger2.log(TAG, "接口回调未null，请求不执行");
            return false;
        } else if (!checkLoggedIn(callback)) {
            return false;
        } else {
            return true;
        }
    }

    private <T> OpenRequest executeRequest(CgiRequestBase request, KwResultCallback<T> callback) {
        byte[] data;
        if (SwordSwitches.switches1 != null && ((data = SwordSwitches.switches1)[1771] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{request, callback}, this, 14176);
            if (proxyResult.isSupported) {
                return (OpenRequest) proxyResult.result;
            }
        }
        // Built before the permission check so that a refused call still returns a non-null
        // OpenRequest; that runnable is simply never submitted.
        HttpRunnable requestRunnable = new ApiRequestRunnable<>(this.handler, request, callback);
        if (!isRequestAllowed(callback)) {
            return requestRunnable;
        }
        // Set before submission, so the runnable already uses POST when a pool thread starts it.
        requestRunnable.setUsePost(true);
        KwThreadPool.execute(KwThreadPool.JobType.NET, requestRunnable);
        return requestRunnable;
    }
}
