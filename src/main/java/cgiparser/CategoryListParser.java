/*
 * Reads each "data" entry into an artist category and returns them as a page, keeping the order in
 * which the answer lists them.
 */
package cgiparser;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.ArtistCategoryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The artist categories.
 */
public class CategoryListParser extends CgiParser<KwList<ArtistCategoryInfo>> {
    @Override
    protected KwList<ArtistCategoryInfo> parseData(JSONObject root) throws JSONException {
        List<ArtistCategoryInfo> list = new ArrayList<>();
        JSONArray array = CgiJson.array(root);
        for (int i = 0; i < array.length(); i++) {
            // Each entry goes through artistCategory, which keeps its id and order as ints.
            list.add(CgiJson.artistCategory(array.optJSONObject(i)));
        }
        // The total is the answer's "total", or the number of categories read when it is missing;
        // three entries and no "total" give 3.
        return CgiJson.page(root, list);
    }
}
