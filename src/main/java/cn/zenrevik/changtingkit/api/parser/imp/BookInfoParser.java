/*
 * Maps one JSON book-info object, decoded as UTF-8, onto a new BookBean. It reads the id, artist,
 * images, name, counts, description and rich-text digest with opt getters, so absent keys fall
 * back to 0 or an empty string. The result is code 200 with the bean, or 20003 with the exception
 * text and no data. When a bit in SwordSwitches.switches1 is set, SwordProxy answers instead if it
 * reports support.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.BookBean;

import app.parser.ParseResult;
import app.parser.ResponseParser;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class BookInfoParser implements ResponseParser<BookBean> {

    private static final String TAG = BookInfoParser.class.getSimpleName();

    /**
     * Success returns from inside the try with code 200. On an exception the error fields are set
     * on result, and that result is returned.
     */
    @Override
    public ParseResult<BookBean> parse(byte[] bytes) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1337] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bytes, this, 10701);
            if (proxyResult.isSupported) {
                return (ParseResult<BookBean>) proxyResult.result;
            }
        }
        ParseResult<BookBean> result = new ParseResult<>();
        try {
            String data = StringUtils.decodeBytes(bytes, "UTF-8");
            Logger2.info(TAG, "data: " + data);
            BookBean bookBean = new BookBean();
            JSONObject jsonObject = new JSONObject(data);
            // The book id comes from albumid and is read as a long.
            bookBean.mBookId = jsonObject.optLong("albumid");
            bookBean.mArtist = jsonObject.optString("artist");
            bookBean.artistImg = jsonObject.optString("artpic");
            bookBean.mBigImgUrl = jsonObject.optString("big_pic");
            bookBean.mImgUrl = jsonObject.optString("pic");
            bookBean.mName = jsonObject.optString("name");
            bookBean.mPlayCount = jsonObject.optLong("pnum");
            bookBean.mCount = jsonObject.optInt("mcnum");
            bookBean.desc = jsonObject.optString("desc");
            // mDigest takes the richtext field, while desc takes the plain desc field.
            bookBean.mDigest = jsonObject.optString("richtext");
            result.setData(bookBean);
            result.setCode(200);
            result.setMessage("success");
            return result;
        } catch (Exception e) {
            // The whole exception, not just its message, goes to both the error log and extra.
            Logger2.error(TAG, "e: " + e);
            result.setCode(20003);
            result.setMessage("解析异常");
            result.setExtra("e: " + e);
        }
        return result;
    }

}
