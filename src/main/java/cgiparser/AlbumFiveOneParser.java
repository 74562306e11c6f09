/*
 * Reads the "data" array into a plain list of albums with no total; an answer without "data"
 * yields an empty list.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.quku.AlbumInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The surround-sound albums.
 */
public class AlbumFiveOneParser extends CgiParser<List<AlbumInfo>> {
    /**
     * The request is not stored; the result depends only on the answer's JSON.
     */
    public AlbumFiveOneParser(CgiRequestBase request) {
    }

    @Override
    protected List<AlbumInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.albums(CgiJson.array(root));
    }
}
