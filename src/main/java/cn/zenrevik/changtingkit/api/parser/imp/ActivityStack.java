/*
 * Turns the raw bytes of a book search answer into a SearchBookInfo, taking the total and the
 * books of the child array and wrapping them in a ParseResult through BookJson.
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

/** Parser of a book search (KEY_SEARCH_BOOK). */
public class ActivityStack implements ResponseParser<SearchBookInfo> {
    @Override
    public ParseResult<SearchBookInfo> parse(byte[] bytes) {
        try {
            JSONObject root = BookJson.root(bytes);
            SearchBookInfo info = new SearchBookInfo();
            info.setTotal(root.optInt("total"));
            // getJSONArray throws when child is missing or not an array, so such an answer ends in
            // the failed result, while a missing total just gives 0.
            info.setBooks(BookJson.books(root.getJSONArray("child")));
            return BookJson.ok(info);
        } catch (Exception e) {
            return BookJson.failed(e);
        }
    }
}
