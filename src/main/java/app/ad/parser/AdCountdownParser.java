/*
 * Reads the countdown object in the response data into a StatsInfo: endTime goes into offset and
 * num into count.
 */
package app.ad.parser;

import app.cgi.CgiRequestBase;
import app.model2.StatsInfo;
import cn.zenrevik.base.bean.ApiResult;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class AdCountdownParser extends BaseAdParser<StatsInfo> {
    public AdCountdownParser(CgiRequestBase req) {
        this.owner = req;
    }

    @Override
    public ApiResult<StatsInfo> parseBody(String json) {
        // Bit 3 of switches1 entry 114 routes the call to SwordProxy first; an isSupported result
        // is returned as it is.
        if (SwordSwitches.switches1 != null) {
            if ((1 & (SwordSwitches.switches1[(char) 114] >> 3)) > 0) {
                SwordProxyResult __sword_result = SwordProxy.proxyOneArg(json, this, Integer.valueOf(916));
                if (__sword_result.isSupported) {
                    return (ApiResult<StatsInfo>) __sword_result.result;
                }
            }
        }
        ApiResult<StatsInfo> apiResult = new ApiResult<>();
        try {
            JSONObject json2 = new JSONObject(json);
            StatsInfo info = new StatsInfo();
            // optLong and optInt give 0 for a missing or non-numeric key, so an absent endTime or
            // num yields 0 rather than an exception.
            info.offset = json2.optLong("endTime");
            int status = json2.optInt("status");
            int singleTime = json2.optInt("singleTime");
            info.count = json2.optInt("num");
            apiResult.setData(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResult;
    }
}
