package cgiparser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An answer that only says the request was done.
 */
public class EmptyParser extends CgiParser<Boolean> {
    @Override
    protected Boolean parseData(JSONObject root) throws JSONException {
        return Boolean.TRUE;
    }
}
