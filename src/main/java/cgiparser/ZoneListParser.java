/*
 * Builds a list of ZoneInfo, in array order, from the array CgiJson.array takes from a CGI reply,
 * copying each element's id, name and pic.
 */
package cgiparser;

import cn.zenrevik.base.bean.quku.ZoneInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The zones.
 */
public class ZoneListParser extends CgiParser<List<ZoneInfo>> {
    @Override
    protected List<ZoneInfo> parseData(JSONObject root) throws JSONException {
        List<ZoneInfo> list = new ArrayList<>();
        JSONArray array = CgiJson.array(root);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            ZoneInfo zone = new ZoneInfo();
            // The numeric id is stored as text; a missing id reads as 0 and gives "0".
            zone.setId(String.valueOf(json.optLong("id")));
            zone.setName(json.optString("name"));
            zone.setIcon(json.optString("pic"));
            list.add(zone);
        }
        return list;
    }
}
