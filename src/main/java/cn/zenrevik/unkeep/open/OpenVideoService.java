/*
 * Declares video search, album listing and playback URL lookup, each returning an OpenRequest and
 * answering through an OpenCallback typed by its result, with setHandler taking a Handler.
 */
package cn.zenrevik.unkeep.open;

import android.os.Handler;

import cn.zenrevik.base.bean.video.Video;
import cn.zenrevik.base.bean.video.VideoList;
import cn.zenrevik.open.OpenCallback;
import cn.zenrevik.open.base.OpenRequest;

import java.util.List;

public interface OpenVideoService {
    void setHandler(Handler handler);

    OpenRequest searchVideos(String keyword, int page, int size, boolean useHot, OpenCallback<VideoList> cb);

    OpenRequest fetchVideosByAlbum(long albumId, OpenCallback<List<Video>> cb);

    OpenRequest fetchVideoUrl(long videoId, OpenCallback<String> cb);
}
