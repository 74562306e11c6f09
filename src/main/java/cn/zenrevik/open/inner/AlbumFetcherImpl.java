/*
 * Implements AlbumFetcher by building one CGI request object per call and passing it to a shared
 * executor, which wraps it in an ApiRequestRunnable, starts it on the network thread pool and
 * returns the runnable as the OpenRequest handle. Each public method and the executor first test
 * one bit of SwordSwitches.switches1. When that bit is set and SwordProxy reports the call as
 * supported, the proxy's result is returned instead and no request is built.
 */
package cn.zenrevik.open.inner;

import android.os.Handler;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.http.runnable.HttpRunnable;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.open.ResultListener;
import cn.zenrevik.open.base.OpenRequest;
import cn.zenrevik.open.inner.runnable.ApiRequestRunnable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.cgi.AlbumFiveOneRequest;
import app.cgi.AlbumListRequest;
import app.cgi.CgiRequestBase;
import app.cgi.LoginRequiredRequest;

public class AlbumFetcherImpl implements AlbumFetcher {
    /**
     * new Handler() binds to the Looper of the constructing thread, so the fetcher must be created
     * on a thread that has one. The Handler is handed to every runnable.
     */
    private Handler handler;
    public AlbumFetcherImpl() {
        handler = new Handler();
    }

    @Override
    public OpenRequest fetchAlbumSongs(AlbumInfo albumInfo, ResultListener<KwList<Music>> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1580] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{albumInfo, callback}, this, 12641);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        // The album's id, name and artist name are copied into the request, with the artist name
        // going into the album tag field.
        AlbumListRequest albumListRequest = new AlbumListRequest();
        albumListRequest.setAlbumId(albumInfo.getId());
        albumListRequest.setAlbumName(albumInfo.getName());
        albumListRequest.setAlbumTag(albumInfo.getArtistName());
        return executeRequest(albumListRequest, callback);
    }

    @Override
    public OpenRequest fetchAlbumList(ResultListener<KwList<AlbumInfo>> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1579] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(callback, this, 12636);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        return executeRequest(new AlbumFiveOneRequest(), callback);
    }

    private <T> OpenRequest executeRequest(final CgiRequestBase requestBase, ResultListener<T> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1583] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{requestBase, callback}, this, 12666);
            if (result.isSupported) {
                return (OpenRequest) result.result;
            }
        }
        HttpRunnable commonRequestRunnable = new ApiRequestRunnable<T>(handler, requestBase, callback);
        // Requests of the LoginRequiredRequest type are sent with POST, while all others keep the
        // runnable's default method.
        if (requestBase instanceof LoginRequiredRequest) {
            commonRequestRunnable.setUsePost(true);
        }
        KwThreadPool.runThread(KwThreadPool.JobType.NET, commonRequestRunnable);
        return commonRequestRunnable;
    }
}
