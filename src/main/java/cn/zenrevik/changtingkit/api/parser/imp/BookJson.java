/*
 * Gives the parsers of this package their shared steps: decoding answer bytes as UTF-8 JSON,
 * mapping JSON objects to BookBean, SubClassifyBean, TSChildTagListInfo and ArtistBean, and
 * wrapping the outcome in a ParseResult. Each list reader skips array entries that are not objects
 * and returns an empty list for a null array. Every field is read with an opt method, so a missing
 * key yields 0 or an empty string, not an exception. Parsers call root first, then the readers,
 * then ok, and catch any exception into failed.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import app.parser.ParseResult;

import cn.zenrevik.bean.ArtistBean;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.SubClassifyBean;
import cn.zenrevik.bean.TSChildTagListInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reading of the audiobook server's JSON: books, artists and sub-lists, as the parsers share it. */
final class BookJson {
    private BookJson() {
    }

    /**
     * Throws when the bytes are not a JSON object, which the calling parser turns into the failed
     * result.
     */
    static JSONObject root(byte[] bytes) throws Exception {
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    static BookBean book(JSONObject o) {
        BookBean b = new BookBean();
        b.mBookId = o.optLong("albumid");
        b.mName = o.optString("name");
        b.mArtist = o.optString("artist");
        b.mArtistId = o.optString("artistid");
        b.mImgUrl = o.optString("pic");
        b.mBigImgUrl = o.optString("big_pic");
        b.mPlayCount = o.optLong("pnum");
        b.mCount = o.optInt("mcnum");
        b.desc = o.optString("desc");
        // mDigest gets the same text as desc. mTitle, artistImg, the rank fields, sourceId and the
        // other fields not read here stay at their defaults.
        b.mDigest = b.desc;
        b.mScore = o.optInt("score");
        b.categoryId = o.optInt("categoryid");
        return b;
    }

    static List<BookBean> books(JSONArray array) {
        List<BookBean> out = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    out.add(book(o));
                }
            }
        }
        return out;
    }

    static List<SubClassifyBean> subClassifies(JSONArray array) {
        List<SubClassifyBean> out = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    SubClassifyBean s = new SubClassifyBean();
                    s.id = o.optLong("id");
                    s.className = o.optString("name");
                    out.add(s);
                }
            }
        }
        return out;
    }

    static List<TSChildTagListInfo> childTags(JSONArray array) {
        List<TSChildTagListInfo> out = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    TSChildTagListInfo t = new TSChildTagListInfo();
                    t.setId(o.optInt("id"));
                    t.setName(o.optString("name"));
                    out.add(t);
                }
            }
        }
        return out;
    }

    static List<ArtistBean> artists(JSONArray array) {
        List<ArtistBean> out = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    ArtistBean a = new ArtistBean();
                    // Artist keys use mixed case (artistID, artistName, artistPic), unlike the
                    // lowercase artistid of a book.
                    a.id = o.optLong("artistID");
                    a.name = o.optString("artistName");
                    a.coverImg = o.optString("artistPic");
                    out.add(a);
                }
            }
        }
        return out;
    }

    static <T> ParseResult<T> ok(T data) {
        ParseResult<T> r = new ParseResult<>();
        // Code 200 with a fixed message marks success; the data is set as given, even when it is
        // null.
        r.setCode(200);
        r.setMessage("成功");
        r.setData(data);
        return r;
    }

    static <T> ParseResult<T> failed(Exception e) {
        ParseResult<T> r = new ParseResult<>();
        // Code 20003 marks a parse failure. The exception's text goes into extra, and the data
        // stays unset.
        r.setCode(20003);
        r.setMessage("解析异常");
        r.setExtra("e：" + e);
        return r;
    }
}
