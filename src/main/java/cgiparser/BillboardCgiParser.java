/*
 * Builds billboard groups from the "data" array: each entry becomes a BillboardInfoV2 with its id,
 * its name and the billboards read from its own "list" array, kept in the answer's order.
 */
package cgiparser;

import app.cgi.BillboardCgiProperties;

import cn.zenrevik.base.bean.quku.BillboardInfoV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The billboards, in named groups.
 */
public class BillboardCgiParser extends CgiParser<List<BillboardInfoV2>> {
    public BillboardCgiParser(BillboardCgiProperties request) {
    }

    @Override
    protected List<BillboardInfoV2> parseData(JSONObject root) throws JSONException {
        List<BillboardInfoV2> groups = new ArrayList<>();
        JSONArray array = CgiJson.array(root);
        for (int i = 0; i < array.length(); i++) {
            JSONObject group = array.optJSONObject(i);
            BillboardInfoV2 info = new BillboardInfoV2();
            // The numeric id is stored as text; a missing id reads as 0 and becomes "0".
            info.setId(String.valueOf(group.optLong("id")));
            info.setName(group.optString("name"));
            JSONArray entries = group.optJSONArray("list");
            // A group without a "list" array gets an empty billboard list instead of null.
            info.setBillboards(CgiJson.billboards(entries != null ? entries : new JSONArray()));
            groups.add(info);
        }
        return groups;
    }
}
