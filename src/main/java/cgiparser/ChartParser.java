/*
 * Reads the try-play information from the answer's data object into a TryPlayInfo bean;
 * CgiParser.parse calls this only when the code is 200 or absent.
 */
package cgiparser;

import app.pay.model.TryPlayInfo;
import cgi.ChartRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The try-play information.
 */
public class ChartParser extends CgiParser<TryPlayInfo> {
    public ChartParser(ChartRequest request) {
    }

    @Override
    protected TryPlayInfo parseData(JSONObject root) throws JSONException {
        return CgiJson.bean(CgiJson.object(root), TryPlayInfo.class);
    }
}
