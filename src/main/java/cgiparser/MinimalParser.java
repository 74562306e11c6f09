/*
 * Turns the answer's data array into the list of hot keywords with CgiJson.strings, once
 * CgiParser.parse has accepted a code of 200 or none.
 */
package cgiparser;

import app.cgi.MinimalRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hot keywords.
 */
public class MinimalParser extends CgiParser<List<String>> {
    public MinimalParser(MinimalRequest request) {
    }

    @Override
    protected List<String> parseData(JSONObject root) throws JSONException {
        return CgiJson.strings(CgiJson.array(root));
    }
}
