/*
 * Reads one album's information from the answer's data object through CgiJson.album;
 * CgiParser.parse calls this only when the code is 200 or absent.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import cn.zenrevik.base.bean.quku.AlbumInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One album's information.
 */
public class LongValueParser extends CgiParser<AlbumInfo> {
    public LongValueParser(CgiRequestBase request) {
    }

    @Override
    protected AlbumInfo parseData(JSONObject root) throws JSONException {
        return CgiJson.album(CgiJson.object(root));
    }
}
