/*
 * First stage shared by the ad parsers: parse turns the raw body into text, checks the JSON
 * envelope's code, and hands only the data field to the subclass's parseBody. An empty body, a
 * code other than 200 and a body that is not valid JSON each end in an ApiResult carrying its own
 * error code, and parseBody is never reached. The owner request, set by each subclass constructor,
 * only names the caller in log lines.
 */
package app.ad.parser;

import android.text.TextUtils;

import app.cgi.CgiRequestBase;
import app.parser2.ResponseParser;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.open.inner.ErrorResult;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdParser<T> implements ResponseParser<T> {
    public static final String TAG = "BaseAdParser";
    protected CgiRequestBase owner;

    /**
     * Receives the envelope's data field as text; an object or array there arrives as its JSON
     * text, because optString turns non-string values into strings.
     */
    public abstract ApiResult<T> parseBody(String str);

    @Override
    public ApiResult<T> parse(byte[] body) {
        if (SwordSwitches.switches1 != null) {
            // Bit 2 of switches1 entry 114 lets SwordProxy handle the raw bytes before any
            // decoding.
            if ((1 & (SwordSwitches.switches1[(char) 114] >> 2)) > 0) {
                SwordProxyResult __sword_result = SwordProxy.proxyOneArg(body, this, Integer.valueOf(915));
                if (__sword_result.isSupported) {
                    return (ApiResult<T>) __sword_result.result;
                }
            }
        }
        String src = StringUtils.bytesToString(body, "UTF-8");
        // TextUtils.isEmpty is true for null as well as zero length, so both cases return error
        // 3007 before any JSON parsing.
        if (TextUtils.isEmpty(src)) {
            ApiResult<T> errorApiResult2 = new ApiResult<>();
            errorApiResult2.setMessage("原始数据为空");
            errorApiResult2.setCode(3007);
            return errorApiResult2;
        }
        try {
            JSONObject oJson = new JSONObject(src);
            // A missing code reads as 0, which is not 200, so such a body takes the error path
            // with extra set to "0".
            int c = oJson.optInt("code");
            String d = oJson.optString("data");
            String m = oJson.optString("msg");
            if (c != 200) {
                String tag = TAG;
                Object[] args = new Object[2];
                // A null owner logs empty text instead of a class name.
                args[0] = this.owner != null ? this.owner.getClass().getSimpleName() : "";
                args[1] = src;
                Logger2.log(tag, StringUtils.format(" params:%s data:%s ", args));
                ApiResult<T> errorApiResult3 = new ApiResult<>();
                errorApiResult3.setCode(3003);
                // Example: {"code":500,"msg":"busy"} returns code 3003, message busy and extra
                // "500", so the server code survives only as text in extra.
                errorApiResult3.setMessage(m);
                errorApiResult3.setExtra(String.valueOf(c));
                return errorApiResult3;
            }
            String tag2 = TAG;
            Object[] args2 = new Object[3];
            args2[0] = this.owner != null ? this.owner.getClass().getSimpleName() : "";
            args2[1] = src;
            args2[2] = m;
            Logger2.log(tag2, StringUtils.format(" params:%s data:%s msg:%s", args2));
            // Success is logged with the full body before parseBody runs, so every accepted
            // response appears in the log.
            return parseBody(d);
        } catch (JSONException e) {
            ApiResult<T> errorApiResult4 = new ErrorResult<>();
            errorApiResult4.setCode(3004);
            errorApiResult4.setMessage("解码数据失败");
            return errorApiResult4;
        }
    }
}
