/*
 * Parses a UTF-8 JSON car recommendation response into a list of RecommendInfo. The body's own
 * code must be 200; the list is then taken from data.data and mapped by Gson. Any other body code
 * returns early with 20002, an empty message and the code in extra, and an exception gives 20003.
 * A set bit in SwordSwitches.switches1 lets SwordProxy answer first when it reports support.
 */
package cn.zenrevik.changtingkit.api.parser.imp;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.RecommendInfo;

import app.json.TypeToken;
import app.parser.ParseResult;
import app.parser.ResponseParser;

import com.google.gson.Gson;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车载版推荐列表解析器
 */
public class CarRecommendParser implements ResponseParser<List<RecommendInfo>> {
    private static final String TAG = CarRecommendParser.class.getSimpleName();

    @Override
    public ParseResult<List<RecommendInfo>> parse(byte[] bytes) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1337] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(bytes, this, 10703);
            if (proxyResult.isSupported) {
                return (ParseResult<List<RecommendInfo>>) proxyResult.result;
            }
        }

        ParseResult<List<RecommendInfo>> result = new ParseResult<>();
        try {
            String data = StringUtils.decodeBytes(bytes, "UTF-8");
            Logger2.info(TAG, "data:" + data);
            JSONObject jsonObject = new JSONObject(data);
            // A missing code reads as 0, so it also takes the failure branch. For example,
            // {"code":500} returns 20002, with extra ending in 500.
            int code = jsonObject.optInt("code");
            if (code != 200) {
                result.setCode(20002);
                result.setMessage("");
                result.setExtra("服务器返回失败错误码: " + code);
                Logger2.warn(TAG, "服务器返回失败错误码: " + code);
                return result;
            }
            // If the outer data object or its inner data array is missing, the next call or
            // toString throws, and the result becomes 20003.
            JSONObject data1 = jsonObject.optJSONObject("data");
            JSONArray jsonArray = data1.optJSONArray("data");
            Type type = new TypeToken<ArrayList<RecommendInfo>>() {
            }.getType();
            // The array is serialized back to text and parsed again by Gson against the list type
            // captured above.
            List<RecommendInfo> recommendInfos = new Gson().fromJson(jsonArray.toString(), type);
            result.setCode(200);
            result.setMessage("成功");
            result.setData(recommendInfos);
        } catch (Exception e) {
            Logger2.error(TAG, "e: " + e.getMessage());
            result.setCode(20003);
            result.setMessage("解析异常");
            result.setExtra("e：" + e);
        }

        return result;
    }
}
