/*
 * Builds a page of recommended songs: CgiJson.musics converts the data array, and CgiJson.page
 * wraps the list into a KwList using the root answer as well.
 */
package cgiparser;

import app.cgi.RecommendRequest;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of recommended songs.
 */
public class RecommendParser extends CgiParser<KwList<Music>> {
    public RecommendParser(RecommendRequest request) {
    }

    @Override
    protected KwList<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.musics(CgiJson.array(root)));
    }
}
