/*
 * Parses the data part of a popup ad response into one RecordInfo via AdItemParser, after
 * BaseAdParser.parse has checked the envelope.
 */
package app.ad.parser;

import app.cgi.CgiRequestBase;
import app.model2.RecordInfo;
import cn.zenrevik.base.bean.ApiResult;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class AdPopupParser extends BaseAdParser<RecordInfo> {
    public AdPopupParser(CgiRequestBase req) {
        this.owner = req;
    }

    @Override
    public ApiResult<RecordInfo> parseBody(String json) {
        // Bit 6 of switches1 entry 113 routes to SwordProxy first, and an isSupported result is
        // returned unchanged.
        if (SwordSwitches.switches1 != null) {
            if ((1 & (SwordSwitches.switches1[(char) 113] >> 6)) > 0) {
                SwordProxyResult __sword_result = SwordProxy.proxyOneArg(json, this, Integer.valueOf(911));
                if (__sword_result.isSupported) {
                    return (ApiResult<RecordInfo>) __sword_result.result;
                }
            }
        }
        ApiResult<RecordInfo> apiResult = new ApiResult<>();
        // Text that is not a JSON object throws, and the empty catch hands back the result with no
        // data.
        try {
            apiResult.setData(AdItemParser.parseItem(new JSONObject(json)));
        } catch (Exception e) {
        }
        return apiResult;
    }
}
