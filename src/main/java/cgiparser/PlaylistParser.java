package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.SongListInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of song lists (found by keyword, or of a user).
 */
public class PlaylistParser extends CgiParser<KwList<SongListInfo>> {
    public PlaylistParser(CgiRequestBase request) {
    }

    @Override
    protected KwList<SongListInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.songLists(CgiJson.array(root)));
    }
}
