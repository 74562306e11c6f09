/*
 * Reads one artist's information from the answer's data object through CgiJson.artist;
 * CgiParser.parse calls this only when the code is 200 or absent.
 */
package cgiparser;

import app.cgi.IntProvider;

import cn.zenrevik.base.bean.quku.ArtistInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One artist's information.
 */
public class IntProviderParser extends CgiParser<ArtistInfo> {
    public IntProviderParser(IntProvider request) {
    }

    @Override
    protected ArtistInfo parseData(JSONObject root) throws JSONException {
        return CgiJson.artist(CgiJson.object(root));
    }
}
