/*
 * Turns response data holding a JSON array of ad objects into a RecordInfo list, mapping each
 * object entry through AdItemParser.
 */
package app.ad.parser;

import app.cgi.CgiRequestBase;
import app.model2.RecordInfo;
import cn.zenrevik.base.bean.ApiResult;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListParser extends BaseAdParser<List<RecordInfo>> {
    public AdListParser(CgiRequestBase req) {
        this.owner = req;
    }

    @Override
    public ApiResult<List<RecordInfo>> parseBody(String json) {
        // Bit 0 of switches1 entry 112 decides whether SwordProxy is asked first; an isSupported
        // result replaces the local parse.
        if (SwordSwitches.switches1 != null) {
            if ((1 & (SwordSwitches.switches1[(char) 112] >> 0)) > 0) {
                SwordProxyResult __sword_result = SwordProxy.proxyOneArg(json, this, Integer.valueOf(897));
                if (__sword_result.isSupported) {
                    return (ApiResult<List<RecordInfo>>) __sword_result.result;
                }
            }
        }
        ApiResult<List<RecordInfo>> apiResult = new ApiResult<>();
        try {
            // Anything other than a JSON array throws, and the silent catch below returns a result
            // whose data was never set.
            JSONArray jsonArray = new JSONArray(json);
            List<RecordInfo> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object entry gives null here and is skipped.
                JSONObject item = jsonArray.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // Order follows the array: [{"adid":"a"},null,{"adid":"b"}] gives two records with
                // paths a and b.
                list.add(AdItemParser.parseItem(item));
            }
            // An empty array gives an empty list here rather than no data.
            apiResult.setData(list);
        } catch (Exception e) {
        }
        return apiResult;
    }
}
