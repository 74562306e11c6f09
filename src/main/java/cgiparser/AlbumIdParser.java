/*
 * Maps the answer's "data" object onto an AlbumPayInfo with Gson; a missing object becomes an
 * empty one, so the result is a bean with default fields.
 */
package cgiparser;

import app.cgi.AlbumIdHolder;
import app.pay.model.AlbumPayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An album's pay information.
 */
public class AlbumIdParser extends CgiParser<AlbumPayInfo> {
    public AlbumIdParser(AlbumIdHolder request) {
    }

    @Override
    protected AlbumPayInfo parseData(JSONObject root) throws JSONException {
        return CgiJson.bean(CgiJson.object(root), AlbumPayInfo.class);
    }
}
