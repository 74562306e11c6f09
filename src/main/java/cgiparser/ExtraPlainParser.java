/*
 * Builds the song list categories as one KwList for each group in the data array. Each list holds
 * the group's categories, has its total set to their count, and has its cursor set to the group's
 * name.
 */
package cgiparser;

import app.cgi.ExtraPlainRequest;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.CategoryListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The song list categories, in named groups (the group name is the list's cursor).
 */
public class ExtraPlainParser extends CgiParser<List<KwList<CategoryListInfo>>> {
    public ExtraPlainParser(ExtraPlainRequest request) {
    }

    @Override
    protected List<KwList<CategoryListInfo>> parseData(JSONObject root) throws JSONException {
        List<KwList<CategoryListInfo>> groups = new ArrayList<>();
        JSONArray array = CgiJson.array(root);
        for (int i = 0; i < array.length(); i++) {
            JSONObject group = array.optJSONObject(i);
            JSONArray entries = group.optJSONArray("list");
            List<CategoryListInfo> categories = new ArrayList<>();
            // A group without a list array yields an empty KwList with total 0 rather than an
            // error.
            for (int j = 0; entries != null && j < entries.length(); j++) {
                categories.add(CgiJson.category(entries.optJSONObject(j)));
            }
            KwList<CategoryListInfo> list = new KwList<>(categories);
            list.setTotal(categories.size());
            // optString gives an empty cursor when the group has no name.
            list.setCursor(group.optString("name"));
            groups.add(list);
        }
        return groups;
    }
}
