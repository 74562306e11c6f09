/*
 * Turns the answer's data array into a list of strings, the hot search words, once CgiParser.parse
 * has accepted a code of 200 or none.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of words (hot search words).
 */
public class GenericParser extends CgiParser<List<String>> {
    public GenericParser(CgiRequestBase request) {
    }

    @Override
    protected List<String> parseData(JSONObject root) throws JSONException {
        return CgiJson.strings(CgiJson.array(root));
    }
}
