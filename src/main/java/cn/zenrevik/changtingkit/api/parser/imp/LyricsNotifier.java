/*
 * Reads a subscribe check answer. When its result field is not ok, ignoring case, it returns code
 * 20002 with that result text as the message; otherwise it returns the subscribed field as a
 * decimal string.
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

/** Parser of the subscribe check (KEY_ISSUBSCRIBE): "1" when the book is subscribed, else "0". */
public class LyricsNotifier implements ResponseParser<String> {
    @Override
    public ParseResult<String> parse(byte[] bytes) {
        try {
            JSONObject root = BookJson.root(bytes);
            // A missing result reads as an empty string, so it also takes the 20002 path.
            if (!"ok".equalsIgnoreCase(root.optString("result"))) {
                ParseResult<String> r = new ParseResult<>();
                r.setCode(20002);
                r.setMessage(root.optString("result"));
                return r;
            }
            // optInt gives 0 when subscribed is missing, so the data is "0"; any other number,
            // such as 2, comes back as its own digits.
            return BookJson.ok(String.valueOf(root.optInt("subscribed")));
        } catch (Exception e) {
            return BookJson.failed(e);
        }
    }
}
