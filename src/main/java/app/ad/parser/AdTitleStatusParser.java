/*
 * Reads the data object of a response into a ValueHolder whose value is the status number.
 */
package app.ad.parser;

import app.cgi.CgiRequestBase;
import app.model2.ValueHolder;
import cn.zenrevik.base.bean.ApiResult;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class AdTitleStatusParser extends BaseAdParser<ValueHolder> {
    public AdTitleStatusParser(CgiRequestBase req) {
        this.owner = req;
    }

    @Override
    public ApiResult<ValueHolder> parseBody(String json) {
        // Bit 5 of switches1 entry 114 decides whether SwordProxy answers first; an isSupported
        // result skips the parse below.
        if (SwordSwitches.switches1 != null) {
            if ((1 & (SwordSwitches.switches1[(char) 114] >> 5)) > 0) {
                SwordProxyResult __sword_result = SwordProxy.proxyOneArg(json, this, Integer.valueOf(918));
                if (__sword_result.isSupported) {
                    return (ApiResult<ValueHolder>) __sword_result.result;
                }
            }
        }
        ApiResult<ValueHolder> apiResult = new ApiResult<>();
        try {
            JSONObject json2 = new JSONObject(json);
            ValueHolder holder = new ValueHolder();
            String title = json2.optString("title");
            // A missing or non-numeric status gives value 0 rather than an exception.
            holder.value = json2.optInt("status");
            apiResult.setData(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResult;
    }
}
