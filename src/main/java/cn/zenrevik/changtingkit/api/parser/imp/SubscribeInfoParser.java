/*
 * Checks the answer to a subscribe or unsubscribe. The root's "result" string is the value on
 * success, and any other string turns into a failed result that carries it as the message.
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

/** Parser of a subscribe or unsubscribe (KEY_SUBSCRIBEINFO): the server result ("ok"). */
public class SubscribeInfoParser implements ResponseParser<String> {
    @Override
    public ParseResult<String> parse(byte[] bytes) {
        try {
            JSONObject root = BookJson.root(bytes);
            String result = root.optString("result");
            // The match ignores case, so "OK" also passes. A missing "result" reads as an empty
            // string and fails with code 20002 and an empty message.
            if (!"ok".equalsIgnoreCase(result)) {
                ParseResult<String> r = new ParseResult<>();
                r.setCode(20002);
                r.setMessage(result);
                return r;
            }
            return BookJson.ok(result);
        } catch (Exception e) {
            return BookJson.failed(e);
        }
    }
}
