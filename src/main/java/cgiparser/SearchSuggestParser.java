/*
 * Turns the answer's data array into search suggestions for a keyword through CgiJson.strings;
 * CgiParser.parse reaches this only for a code of 200 or none.
 */
package cgiparser;

import cgi.SearchSuggestRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search suggestions for a keyword.
 */
public class SearchSuggestParser extends CgiParser<List<String>> {
    public SearchSuggestParser(SearchSuggestRequest request) {
    }

    @Override
    protected List<String> parseData(JSONObject root) throws JSONException {
        return CgiJson.strings(CgiJson.array(root));
    }
}
