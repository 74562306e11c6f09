/*
 * Reads the status object in the response data into a LimitHolder, whose limit field takes the
 * status value.
 */
package app.ad.parser;

import app.cgi.CgiRequestBase;
import app.model2.LimitHolder;
import cn.zenrevik.base.bean.ApiResult;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class AdStatusParser extends BaseAdParser<LimitHolder> {
    public AdStatusParser(CgiRequestBase req) {
        this.owner = req;
    }

    @Override
    public ApiResult<LimitHolder> parseBody(String json) {
        // Bit 4 of switches1 entry 114 routes the call to SwordProxy first, and an isSupported
        // result is returned as it is.
        if (SwordSwitches.switches1 != null) {
            if ((1 & (SwordSwitches.switches1[(char) 114] >> 4)) > 0) {
                SwordProxyResult __sword_result = SwordProxy.proxyOneArg(json, this, Integer.valueOf(917));
                if (__sword_result.isSupported) {
                    return (ApiResult<LimitHolder>) __sword_result.result;
                }
            }
        }
        ApiResult<LimitHolder> apiResult = new ApiResult<>();
        try {
            JSONObject json2 = new JSONObject(json);
            LimitHolder holder = new LimitHolder();
            // optInt does not throw, so a missing or non-numeric status becomes 0 in limit.
            holder.limit = json2.optInt("status");
            String title = json2.optString("title");
            int endTime = json2.optInt("endTime");
            String subtitle = json2.optString("subtitle");
            apiResult.setData(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResult;
    }
}
