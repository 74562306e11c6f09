/*
 * Turns a ranking-tags response into a list of TSTagInfo. Each entry of the root's "child" array
 * becomes a tag with its id, its name and the child tags that BookJson.childTags builds from its
 * "sub" array. ScreenUtils hands its bytes here as well, and any exception ends in
 * BookJson.failed.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import app.parser.ParseResult;
import app.parser.ResponseParser;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.bean.ArtistBean;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ClassifyBean;
import cn.zenrevik.bean.SearchBookInfo;
import cn.zenrevik.bean.SubClassifyBean;
import cn.zenrevik.bean.SubscribeListInfo;
import cn.zenrevik.bean.TSTagInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Parser of the ranking tags with their rankings (KEY_RANKTAGLIST). */
public class RankTagListParser implements ResponseParser<List<TSTagInfo>> {
    @Override
    public ParseResult<List<TSTagInfo>> parse(byte[] bytes) {
        try {
            JSONObject root = BookJson.root(bytes);
            List<TSTagInfo> out = new ArrayList<>();
            JSONArray array = root.getJSONArray("child");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                TSTagInfo t = new TSTagInfo();
                t.setId(o.optInt("id"));
                t.setName(o.optString("name"));
                // optJSONArray yields null for an entry without "sub", and BookJson.childTags gets
                // that null as it is.
                t.setChildTagListInfos(BookJson.childTags(o.optJSONArray("sub")));
                out.add(t);
            }
            return BookJson.ok(out);
        } catch (Exception e) {
            return BookJson.failed(e);
        }
    }
}
