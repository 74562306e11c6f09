/*
 * Builds direct search suggestions in the data array's order. For each object in the array, its
 * id, name, keyword, mode and count are copied into a new SearchDirectInfo.
 */
package cgiparser;

import app.cgi.SearchDirectRequest;

import cn.zenrevik.base.bean.quku.SearchDirectInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Direct search suggestions (artists, albums, song lists matching a keyword); keyword is the item's kind.
 */
public class SearchDirectParser extends CgiParser<List<SearchDirectInfo>> {
    public SearchDirectParser(SearchDirectRequest request) {
    }

    @Override
    protected List<SearchDirectInfo> parseData(JSONObject root) throws JSONException {
        List<SearchDirectInfo> list = new ArrayList<>();
        JSONArray array = CgiJson.array(root);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            SearchDirectInfo info = new SearchDirectInfo();
            // The id is read as a number and stored as text, so an id of 123 becomes "123" and a
            // missing id becomes "0".
            info.setId(String.valueOf(json.optLong("id")));
            info.setName(json.optString("name"));
            info.setKeyword(json.optString("keyword"));
            info.setMode(json.optInt("mode"));
            // The answer's count key fills the result count, and a missing count gives 0.
            info.setResultCount(json.optLong("count"));
            list.add(info);
        }
        return list;
    }
}
