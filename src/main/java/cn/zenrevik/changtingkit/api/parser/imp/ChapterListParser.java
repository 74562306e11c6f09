/*
 * Parses a UTF-8 JSON chapter list response into a ChapterListInfo holding the total and the child
 * array, mapped to ChapterBean objects by the JsonUtils singleton. Success gives code 200, and any
 * exception, including a missing child array, gives 20003 and no data. A set bit in
 * SwordSwitches.switches1 routes the call to SwordProxy, whose result is used when it reports
 * support.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.JsonUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.bean.online.ChapterListInfo;

import app.json.TypeToken;
import app.parser.ParseResult;
import app.parser.ResponseParser;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 章节列表解析器
 *
 */
public class ChapterListParser implements ResponseParser<ChapterListInfo> {
    private static final String TAG = ChapterListParser.class.getSimpleName();

    @Override
    public ParseResult<ChapterListInfo> parse(byte[] bytes) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1338] >> 0 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bytes, this, 10705);
            if (proxyResult.isSupported) {
                return (ParseResult<ChapterListInfo>) proxyResult.result;
            }
        }

        ParseResult<ChapterListInfo> result = new ParseResult<>();
        try {
            String data = StringUtils.decodeBytes(bytes, "UTF-8");
            Logger2.info(TAG, "data:" + data);
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray("child");
            // If child is absent, optJSONArray returns null and this toString throws, so the whole
            // response fails instead of giving an empty list.
            String json = jsonArray.toString();
            // The anonymous TypeToken subclass captures the ArrayList<ChapterBean> type, so the
            // mapper builds ChapterBean elements.
            Type type = new TypeToken<ArrayList<ChapterBean>>() {
            }.getType();
            List<ChapterBean> chapterBeans = JsonUtils.getInstance().fromJson(json, type);

            ChapterListInfo chapterListInfo = new ChapterListInfo();
            // total comes from the top-level object, independent of the list length, and reads as
            // 0 when absent.
            chapterListInfo.setTotal(jsonObject.optInt("total"));
            chapterListInfo.setChapterBeans(chapterBeans);
            result.setCode(200);
            result.setMessage("成功");
            result.setData(chapterListInfo);
        } catch (Exception e) {
            Logger2.error(TAG, "e: " + e.getMessage());
            result.setCode(20003);
            result.setMessage("解析异常");
            result.setExtra("e：" + e);
        }

        return result;
    }
}
