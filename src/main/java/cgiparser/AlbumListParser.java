package cgiparser;

import app.cgi.AlbumListRequest;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of an album's songs (the surround-sound album's music list).
 */
public class AlbumListParser extends CgiParser<KwList<Music>> {
    public AlbumListParser(AlbumListRequest request) {
    }

    @Override
    protected KwList<Music> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.musics(CgiJson.array(root)));
    }
}
