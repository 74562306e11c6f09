package cgiparser;

import app.cgi.EmptyCgiPropertiesC;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An answer that only says the request was done.
 */
public class EmptyCParser extends CgiParser<Boolean> {
    public EmptyCParser(EmptyCgiPropertiesC request) {
    }

    @Override
    protected Boolean parseData(JSONObject root) throws JSONException {
        return Boolean.TRUE;
    }
}
