/*
 * Builds the videos of a song in the data array's order. For each object in the array, its id,
 * title, cover, url, duration, quality and source are copied into a new Video.
 */
package cgiparser;

import cn.zenrevik.base.bean.video.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos (MVs) of a song: id, title, cover, url, duration, quality, source.
 */
public class MvListParser extends CgiParser<List<Video>> {

    @Override
    protected List<Video> parseData(JSONObject root) throws JSONException {
        List<Video> videos = new ArrayList<>();
        JSONArray array = CgiJson.array(root);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            Video video = new Video();
            // The opt getters do not throw on a missing key: an absent id or duration becomes 0,
            // and an absent text field becomes an empty string.
            video.setVideoId(json.optLong("id"));
            video.setTitle(json.optString("title"));
            video.setCover(json.optString("cover"));
            video.setUrl(json.optString("url"));
            video.setDuration(json.optInt("duration"));
            video.setQuality(json.optString("quality"));
            video.setSource(json.optString("source"));
            videos.add(video);
        }
        return videos;
    }
}
