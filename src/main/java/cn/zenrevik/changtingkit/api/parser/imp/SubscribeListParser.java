/*
 * Turns a subscribed-books response into one SubscribeListInfo holding the root's "total" and the
 * books that BookJson.books makes of the "child" array. Any exception, including a missing
 * "child", ends in BookJson.failed.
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

/** Parser of the subscribed books (KEY_SUBSCRIBELISTINFO). */
public class SubscribeListParser implements ResponseParser<SubscribeListInfo> {
    @Override
    public ParseResult<SubscribeListInfo> parse(byte[] bytes) {
        try {
            JSONObject root = BookJson.root(bytes);
            SubscribeListInfo info = new SubscribeListInfo();
            // optInt leaves the total at 0 when the server sends none, and the books are still
            // read.
            info.setTotal(root.optInt("total"));
            info.setBooks(BookJson.books(root.getJSONArray("child")));
            return BookJson.ok(info);
        } catch (Exception e) {
            return BookJson.failed(e);
        }
    }
}
