package cgiparser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The play address of a video.
 */
public class MvInfoParser extends CgiParser<String> {

    @Override
    protected String parseData(JSONObject root) throws JSONException {
        return root.optString("data");
    }
}
