/*
 * Parses the data part of an ad card response into one RecordInfo, using AdItemParser for the
 * field mapping once BaseAdParser.parse has removed the envelope.
 */
package app.ad.parser;

import app.cgi.CgiRequestBase;
import app.model2.RecordInfo;
import cn.zenrevik.base.bean.ApiResult;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class AdCardParser extends BaseAdParser<RecordInfo> {
    public AdCardParser(CgiRequestBase req) {
        this.owner = req;
    }

    @Override
    public ApiResult<RecordInfo> parseBody(String json) {
        // Bit 0 of switches1 entry 114 decides whether SwordProxy is asked first; a result flagged
        // isSupported ends the method before the local parse.
        if (SwordSwitches.switches1 != null) {
            if ((1 & (SwordSwitches.switches1[(char) 114] >> 0)) > 0) {
                SwordProxyResult __sword_result = SwordProxy.proxyOneArg(json, this, Integer.valueOf(913));
                if (__sword_result.isSupported) {
                    return (ApiResult<RecordInfo>) __sword_result.result;
                }
            }
        }
        ApiResult<RecordInfo> apiResult = new ApiResult<>();
        try {
            apiResult.setData(AdItemParser.parseItem(new JSONObject(json)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResult;
    }
}
