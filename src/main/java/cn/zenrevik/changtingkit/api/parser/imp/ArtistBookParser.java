/*
 * Decodes a UTF-8 JSON author book list into an ArtistBookInfo holding the reported total and one
 * BookBean per albumlist entry. The info is wrapped in a ParseResult with code 200, or with code
 * 20003 and the exception text when any step throws. Before any parsing, a set bit in
 * SwordSwitches.switches1 sends the call through SwordProxy, and its result is returned unchanged
 * when it reports support.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import app.parser.ParseResult;
import app.parser.ResponseParser;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.online.ArtistBookInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作者书列表解析器
 *
 */
public class ArtistBookParser implements ResponseParser<ArtistBookInfo> {
    private static final String TAG = ArtistBookParser.class.getSimpleName();

    @Override
    public ParseResult<ArtistBookInfo> parse(byte[] bytes) {
        byte[] switches1 = SwordSwitches.switches1;
        // A null switches1 array or a clear bit falls through to the local parsing below.
        if (switches1 != null && (switches1[1336] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bytes, this, 10695);
            if (proxyResult.isSupported) {
                return (ParseResult<ArtistBookInfo>) proxyResult.result;
            }
        }

        ParseResult<ArtistBookInfo> result = new ParseResult<>();
        try {
            ArtistBookInfo artistBookInfo = new ArtistBookInfo();
            String data = StringUtils.decodeBytes(bytes, "UTF-8");
            Logger2.info(TAG, "data:" + data);
            JSONObject jsonObject = new JSONObject(data);
            // optInt yields 0 when total is absent, so a missing total does not fail the parse.
            int total = jsonObject.optInt("total");
            artistBookInfo.setTotal(total);
            JSONArray jsonArray = jsonObject.optJSONArray("albumlist");
            // A missing or empty albumlist leaves bookBeans unset on artistBookInfo, since no
            // empty list is assigned, but the result is still code 200.
            if (jsonArray != null && jsonArray.length() > 0) {
                List<BookBean> beanList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An element that is not a JSON object makes the reads below throw, and the
                    // catch then turns the whole response into code 20003.
                    JSONObject object = jsonArray.optJSONObject(i);
                    BookBean artistBookBean = new BookBean();
                    artistBookBean.mArtistId = object.optString("artistid");
                    artistBookBean.mArtist = object.optString("artist");
                    artistBookBean.mImgUrl = object.optString("img");
                    artistBookBean.desc = object.optString("info");
                    artistBookBean.mBookId = object.optLong("id");
                    artistBookBean.mCount = object.optInt("musiccnt");
                    artistBookBean.mPlayCount = object.optInt("listencnt");
                    // info fills two fields: desc gets it raw, and mDigest gets it with every
                    // literal <br> removed. For example, "a<br>b" becomes "ab".
                    String info = object.optString("info");
                    if (info != null) {
                        info = info.replace("<br>", "");
                    }
                    artistBookBean.mDigest = info;
                    artistBookBean.mName = object.optString("name");
                    artistBookBean.mScore = object.optInt("score");
                    beanList.add(artistBookBean);
                }
                artistBookInfo.setBookBeans(beanList);
            }
            result.setCode(200);
            result.setMessage("成功");
            result.setData(artistBookInfo);
        } catch (Exception e) {
            Logger2.info(TAG, "e: " + e.getMessage());
            result.setCode(20003);
            result.setMessage("解析异常");
            result.setExtra("e：" + e);
        }

        return result;
    }
}
