/*
 * Builds a page of the home page's recommended song lists: CgiJson.songLists converts the data
 * array, and CgiJson.page wraps the result into a KwList using the root answer.
 */
package cgiparser;

import app.cgi.HomeClassifyRequest;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.SongListInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page's recommended song lists.
 */
public class HomeClassifyParser extends CgiParser<KwList<SongListInfo>> {
    public HomeClassifyParser(HomeClassifyRequest request) {
    }

    @Override
    protected KwList<SongListInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.songLists(CgiJson.array(root)));
    }
}
