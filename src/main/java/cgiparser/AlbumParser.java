/*
 * Turns the "data" array into a page of albums, with the total taken from "total" or, if that is
 * absent, from the number of albums read.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.AlbumInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of albums (found by keyword).
 */
public class AlbumParser extends CgiParser<KwList<AlbumInfo>> {
    /**
     * The request is not stored; only the answer decides the result.
     */
    public AlbumParser(CgiRequestBase request) {
    }

    @Override
    protected KwList<AlbumInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.page(root, CgiJson.albums(CgiJson.array(root)));
    }
}
