package cgiparser;

import app.cgi.AlbumListRequest;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.AlbumInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of albums.
 */
public class AlbumListParser extends CgiParser<KwList<AlbumInfo>> {
    public AlbumListParser(AlbumListRequest request) {
    }

    @Override
    protected KwList<AlbumInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.albums(CgiJson.array(root)));
    }
}
