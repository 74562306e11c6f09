package cgiparser;

import cn.zenrevik.base.bean.video.VideoList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos found by an MV search (read as MvListParser reads a song's videos).
 */
public class VideoListParser extends CgiParser<VideoList> {

    @Override
    protected VideoList parseData(JSONObject root) throws JSONException {
        VideoList list = new VideoList();
        list.setVideos(new MvListParser().parseData(root));
        return list;
    }
}
