package cn.zenrevik.open;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.video.Video;
import cn.zenrevik.base.bean.video.VideoList;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.open.base.OpenRequest;
import cn.zenrevik.open.inner.runnable.ApiRequestRunnable;

import java.util.List;

import cgi.MvInfoRequest;
import cgi.MvListRequest;
import cgi.SearchMvRequest;

/**
 * Videos for the MV pages: the videos of a song (by its rid), the play url of a video and a search, fetched
 * from the content server; the answer comes on the main thread as code (0 success), message and data.
 */
public class OpenVideoApi {

    public static OpenRequest fetchVideoList(long rid, OpenCallback<List<Video>> callback) {
        return run(new ApiRequestRunnable<List<Video>>(new MvListRequest(rid), answer(callback)));
    }

    public static OpenRequest fetchQualityList(long videoId, OpenCallback<String> callback) {
        return run(new ApiRequestRunnable<String>(new MvInfoRequest(videoId), answer(callback)));
    }

    /** A page of the videos found for a keyword. */
    public static OpenRequest searchVideos(String keyword, int page, int pageSize, OpenCallback<VideoList> callback) {
        return run(new ApiRequestRunnable<VideoList>(new SearchMvRequest(keyword, page, pageSize), answer(callback)));
    }

    private static <T> KwResultCallback<T> answer(final OpenCallback<T> callback) {
        return new KwResultCallback<T>() {
            @Override
            public void onResult(ApiResult<T> result) {
                callback.onResult(result.getCode(), result.getMessage(), result.getData());
            }
        };
    }

    private static <T> OpenRequest run(ApiRequestRunnable<T> runnable) {
        runnable.setHandler(new Handler(Looper.getMainLooper()));
        KwThreadPool.runThread(KwThreadPool.JobType.NET, runnable);
        return runnable;
    }
}
