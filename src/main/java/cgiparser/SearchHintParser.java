/*
 * Turns the answer's data array into search hints for a keyword through CgiJson.strings, once
 * CgiParser.parse has accepted a code of 200 or none.
 */
package cgiparser;

import app.cgi.CgiRequestBase;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search hints for a keyword.
 */
public class SearchHintParser extends CgiParser<List<String>> {
    public SearchHintParser(CgiRequestBase request) {
    }

    @Override
    protected List<String> parseData(JSONObject root) throws JSONException {
        return CgiJson.strings(CgiJson.array(root));
    }
}
