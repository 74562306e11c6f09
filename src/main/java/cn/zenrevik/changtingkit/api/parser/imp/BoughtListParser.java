/*
 * Parses a UTF-8 JSON purchased-books response into a BoughtBookInfo carrying the total and the
 * buyData array, mapped to BookBean objects through the JsonUtils singleton. Success gives code
 * 200, and any exception gives 20003 with no data. A set bit in SwordSwitches.switches1 hands the
 * call to SwordProxy, whose result is used when it reports support.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.JsonUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.online.BoughtBookInfo;

import app.json.TypeToken;
import app.parser.ParseResult;
import app.parser.ResponseParser;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 已购列表
 *
 */
public class BoughtListParser implements ResponseParser<BoughtBookInfo> {
    private static final String TAG = BoughtListParser.class.getSimpleName();

    @Override
    public ParseResult<BoughtBookInfo> parse(byte[] bytes) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1337] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bytes, this, 10702);
            if (proxyResult.isSupported) {
                return (ParseResult<BoughtBookInfo>) proxyResult.result;
            }
        }

        ParseResult<BoughtBookInfo> result = new ParseResult<>();
        try {
            String data = StringUtils.decodeBytes(bytes, "UTF-8");
            Logger2.info(TAG, "data: " + data);
            JSONObject jsonObject = new JSONObject(data);
            BoughtBookInfo boughtBookInfo = new BoughtBookInfo();
            // A missing total reads as 0.
            boughtBookInfo.setTotal(jsonObject.optInt("total"));
            // If buyData is absent, optJSONArray returns null and toString throws, so the response
            // fails with 20003 instead of yielding an empty list. The anonymous TypeToken subclass
            // carries the ArrayList<BookBean> element type to the mapper.
            List<BookBean> boughtBooks = JsonUtils.getInstance().fromJson(jsonObject.optJSONArray("buyData").toString(), new TypeToken<ArrayList<BookBean>>() {
            }.getType());
            boughtBookInfo.setBoughtBooks(boughtBooks);
            result.setCode(200);
            result.setMessage("成功");
            result.setData(boughtBookInfo);
        } catch (Exception e) {
            Logger2.error(TAG, "e: " + e.getMessage());
            result.setCode(20003);
            result.setMessage("解析异常");
            result.setExtra("e：" + e);
        }
        return result;
    }
}
