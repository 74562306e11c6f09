/*
 * Turns the answer's data array into the words suggested for a typed keyword with CgiJson.strings,
 * once CgiParser.parse has accepted a code of 200 or none.
 */
package cgiparser;

import app.cgi.TagNameRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The words suggested for a typed keyword.
 */
public class TagNameParser extends CgiParser<List<String>> {
    public TagNameParser(TagNameRequest request) {
    }

    @Override
    protected List<String> parseData(JSONObject root) throws JSONException {
        return CgiJson.strings(CgiJson.array(root));
    }
}
