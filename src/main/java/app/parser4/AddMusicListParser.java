/*
 * Turns a JSON response holding a numeric "pid" into an ApiResult<Long>. Before its own logic,
 * parse checks a bit in SwordSwitches.switches1; when the bit is set and SwordProxy supports the
 * call, the proxy's result is returned instead. Otherwise the JSON is logged and the response code
 * and pid are mapped to result codes 0 or 3003.
 */
package app.parser4;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.parser3.BaseJsonParser;

import org.json.JSONObject;

public class AddMusicListParser extends BaseJsonParser<Long> {

    private static final String TAG = AddMusicListParser.class.getSimpleName();

    @Override
    public ApiResult<Long> parse(JSONObject json) {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 0 of switches1[1770] enables the proxy path under id 14161. An unsupported result
        // falls through to the normal parsing.
        if (switches1 != null && (switches1[1770] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(json, this, 14161);
            if (result.isSupported) {
                return (ApiResult<Long>) result.result;
            }
        }
        Logger2.log(TAG, "json:" + json.toString());
        ApiResult<Long> ret = new ApiResult<Long>();
        // A missing reqId makes optString return "", so the extra is just "reqId".
        ret.setExtra("reqId" + json.optString("reqId"));
        int code = json.optInt("code");
        if (code == 200) {
            JSONObject data = json.optJSONObject("data");
            // With code 200 but no "data" object, ret keeps its defaults because no setter runs.
            if (data != null) {
                long pid = data.optLong("pid");
                ret.setData(pid);
                String reason = data.optString("reason");
                // A pid that is missing or not positive still becomes the data but gives code
                // 3003. For example, pid 0 yields data 0 with code 3003.
                if (pid <= 0) {
                    ret.setCode(3003);
                } else {
                    ret.setCode(0);
                }
                ret.setMessage(reason);
            }
        } else {
            // For a non-200 code the message is the code as text (500 becomes "500") and data
            // stays unset.
            ret.setMessage(code + "");
            ret.setCode(3003);
        }
        return ret;
    }
}
