/*
 * Turns a categories response into a list of ClassifyBean: each entry of the root's "child" array
 * becomes one category with its id, name, image and sub-categories, in array order. Any exception
 * while reading ends in BookJson.failed instead of escaping.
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

/** Parser of the audiobook categories (KEY_CLASSIFY). */
public class LyricsTask implements ResponseParser<List<ClassifyBean>> {
    @Override
    public ParseResult<List<ClassifyBean>> parse(byte[] bytes) {
        try {
            JSONObject root = BookJson.root(bytes);
            List<ClassifyBean> out = new ArrayList<>();
            // getJSONArray throws when "child" is missing or not an array, so such a body fails
            // instead of giving an empty list.
            JSONArray array = root.getJSONArray("child");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ClassifyBean c = new ClassifyBean();
                // optLong and optString give 0 and an empty string for missing keys, so an
                // incomplete entry still becomes a category.
                c.id = o.optLong("id");
                c.name = o.optString("name");
                c.img = o.optString("img");
                c.subClassifyBeanList = BookJson.subClassifies(o.optJSONArray("sub"));
                out.add(c);
            }
            return BookJson.ok(out);
        } catch (Exception e) {
            return BookJson.failed(e);
        }
    }
}
