/*
 * Maps a JSON response to a Boolean ApiResult: true only when "code" equals 200, with "msg" copied
 * as the message. A switch bit may route the call through SwordProxy instead.
 */
package app.parser4;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.parser3.BaseJsonParser;

import org.json.JSONObject;

public class FavoriteStateParser extends BaseJsonParser<Boolean> {

    private static final String TAG = FavoriteStateParser.class.getSimpleName();

    @Override
    public ApiResult<Boolean> parse(JSONObject json) {
        byte[] switches1 = SwordSwitches.switches1;
        // Bit 5 of switches1[1769] enables the proxy path under id 14158. An unsupported proxy
        // result falls through to the code below.
        if (switches1 != null && (switches1[1769] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(json, this, 14158);
            if (result.isSupported) {
                return (ApiResult<Boolean>) result.result;
            }
        }
        Logger2.log(TAG, "json:" + json.toString());

        ApiResult<Boolean> ret = new ApiResult<>();
        // An absent code yields 0 and so false. The result code itself is left at its default.
        boolean isCollected = json.optInt("code") == 200;
        ret.setData(isCollected);
        ret.setMessage(json.optString("msg"));

        return ret;

    }
}
