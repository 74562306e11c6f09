/*
 * Builds a BookBean for one book from a JSON detail response, taking the book id from the
 * BookRequest that produced the response rather than from the body. Flat fields are read first,
 * then a category id from three levels of JSON held as strings, then the artists array, and then
 * ranking data keyed by that book id. Only parseDetail does this work; the ResponseParser parse
 * method returns null. No success code is set, and the bean is attached to the result even after
 * an exception.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import android.text.TextUtils;

import app.parser.ParseResult;
import app.parser.ResponseParser;
import request.BookRequest;
import request.RequestParams;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.ArtistBean;
import cn.zenrevik.bean.BookBean;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookDetailParser implements ResponseParser {
    private final String tag = "BookDetailParser";

    @Override
    public ParseResult parse(byte[] bytes) {
        // Always returns null; parsing is done in parseDetail, which also needs the request
        // parameters.
        return null;
    }

    public ParseResult<BookBean> parseDetail(byte[] bytes, RequestParams params) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1337] >> 7 & 1) > 0) {
            // Both arguments are passed to the proxy together as one Object array.
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{bytes, params}, this, 10704);
            if (proxyResult.isSupported) {
                return (ParseResult<BookBean>) proxyResult.result;
            }
        }
        String jsonStr;
        // params must be a BookRequest. Any other RequestParams throws ClassCastException here,
        // before the try, so the exception reaches the caller instead of becoming an error code.
        BookRequest request = (BookRequest) params;
        ParseResult<BookBean> result = new ParseResult<>();

        BookBean bookBean = null;
        List<ArtistBean> artistBeans = new ArrayList<>();
        try {
            // Uses the single-argument StringUtils.decodeBytes overload rather than the explicit
            // UTF-8 one used by the other parsers.
            jsonStr = StringUtils.decodeBytes(bytes);
            Logger2.info(tag, "jsonStr: " + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            bookBean = new BookBean();
            // The id comes from the request, so it is filled in even when the body omits it.
            bookBean.mBookId = request.getBookId();
            bookBean.mImgUrl = jsonObject.optString("pic");
            bookBean.mName = jsonObject.optString("name");
            bookBean.mPlayCount = jsonObject.optLong("pnum");
            bookBean.mCount = jsonObject.optInt("mcnum");
            bookBean.desc = jsonObject.optString("desc");
            // The desc value fills both desc and mTitle.
            bookBean.mTitle = jsonObject.optString("desc");
            bookBean.mBigImgUrl = jsonObject.optString("big_pic");
            bookBean.tpCy = jsonObject.optString("tp_cy");

            // zb_tag holds JSON text, whose data field is again JSON text, whose params field is
            // JSON text in turn. Each level is parsed only when it is non-empty; if any level is
            // missing, categoryId keeps its default. For example, when params is {"categoryId":5},
            // categoryId becomes 5.
            String zbTag = jsonObject.optString("zb_tag");
            if (!TextUtils.isEmpty(zbTag)) {
                JSONObject tagJsonObj = new JSONObject(zbTag);
                String classifyData = tagJsonObj.optString("data");
                if (!TextUtils.isEmpty(classifyData)) {
                    JSONObject dataJson = new JSONObject(classifyData);
                    String params1 = dataJson.optString("params");
                    if (!TextUtils.isEmpty(params1)) {
                        JSONObject paramsJson = new JSONObject(params1);
                        bookBean.categoryId = paramsJson.optInt("categoryId");
                    }
                }
            }

            // When artists is missing, the bean still receives the empty list created above.
            JSONArray artistList = jsonObject.optJSONArray("artists");
            if (artistList != null) {
                for (int i = 0; i < artistList.length(); i++) {
                    JSONObject artistJsonObj = artistList.optJSONObject(i);
                    ArtistBean artistBean = new ArtistBean();
                    // artistID is read with optInt, so a missing or non-numeric id becomes 0.
                    artistBean.id = artistJsonObj.optInt("artistID");
                    artistBean.name = artistJsonObj.optString("artistName");
                    artistBean.coverImg = artistJsonObj.optString("artistPic");
                    artistBeans.add(artistBean);
                }
            }
            bookBean.artistBeans = artistBeans;

            // rank_data.data is an object of rank entries keyed by book id as text, and only the
            // entry for this request's id is read. For example, id 123 looks up key "123"; with no
            // matching key, the rank fields keep their defaults.
            String rankData = jsonObject.optString("rank_data");
            if (!TextUtils.isEmpty(rankData)) {
                JSONObject rankDataJsonObj = new JSONObject(rankData);
                String data2 = rankDataJsonObj.optString("data");
                if (!TextUtils.isEmpty(data2)) {
                    JSONObject data2Json = new JSONObject(data2);
                    String rankInfoJson = data2Json.optString(String.valueOf(request.getBookId()));
                    if (!TextUtils.isEmpty(rankInfoJson)) {
                        JSONObject rankInfoJsonObj = new JSONObject(rankInfoJson);
                        bookBean.rankInfo = rankInfoJsonObj.optString("info");
                        bookBean.rankName = rankInfoJsonObj.optString("name");
                        bookBean.rankId = rankInfoJsonObj.optInt("rank");
                        bookBean.rankChildId = rankInfoJsonObj.optInt("id");
                        bookBean.sourceId = rankInfoJsonObj.optInt("sourceId");
                        bookBean.urlscheme = rankInfoJsonObj.optString("urlscheme");
                    }
                }
            }
        } catch (Exception e) {
            // An exception partway through keeps every field filled so far and sets code 3102. If
            // the body itself is not valid JSON, bookBean is still null at this point.
            Logger2.info(tag, "e: " + e.getMessage());
            result.setCode(3102);
            result.setMessage("解析异常");
            result.setExtra("e: " + e.getMessage());
        }

        // Data is set on both paths, so only the code tells a partial bean from a complete one.
        result.setData(bookBean);
        return result;
    }

}
