/*
 * Checks that the bytes form a JSON object, then hands them unchanged to a new
 * RankDataListByTagParser and returns its result.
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

/** Parser of the books of a ranking (KEY_RANK_CONTENT): the same form as a ranking page. */
public class LrcParser implements ResponseParser<KwList<BookBean>> {
    @Override
    public ParseResult<KwList<BookBean>> parse(byte[] bytes) {
        try {
            // Building the root makes bytes that are not a JSON object throw here, which ends in
            // the BookJson failed result before the delegate is called. Any exception the delegate
            // throws is caught the same way.
            JSONObject root = BookJson.root(bytes);
            return new RankDataListByTagParser().parse(bytes);
        } catch (Exception e) {
            return BookJson.failed(e);
        }
    }
}
