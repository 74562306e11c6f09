/*
 * Turns the answer's data array into the featured albums through CgiJson.albums; CgiParser.parse
 * calls this only when the code is 200 or missing.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.quku.AlbumInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The featured albums.
 */
public class PagingParser extends CgiParser<List<AlbumInfo>> {
    public PagingParser(CgiRequestBase request) {
    }

    @Override
    protected List<AlbumInfo> parseData(JSONObject root) throws JSONException {
        return CgiJson.albums(CgiJson.array(root));
    }
}
