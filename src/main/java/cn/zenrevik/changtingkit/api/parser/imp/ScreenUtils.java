/*
 * Parses the rankings overview by reading the root and then giving the same bytes to a new
 * RankTagListParser. Its result, success or failure, is returned unchanged.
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

/** Parser of the rankings overview (KEY_RANK): the same form as the ranking tags. */
public class ScreenUtils implements ResponseParser<List<TSTagInfo>> {
    @Override
    public ParseResult<List<TSTagInfo>> parse(byte[] bytes) {
        try {
            JSONObject root = BookJson.root(bytes);
            // RankTagListParser catches its own exceptions and returns them as a failed result,
            // which passes through here as it is.
            return new RankTagListParser().parse(bytes);
        } catch (Exception e) {
            return BookJson.failed(e);
        }
    }
}
