package cloudparser;

import app.parser3.BaseJsonParser;

import cn.zenrevik.base.bean.ApiResult;

import org.json.JSONObject;

/**
 * The answer to an operation on a cloud song list (rename, delete, ...): done when the code is
 * 200; the server's message is passed on.
 */
public class MusicListOperationParser extends BaseJsonParser<Boolean> {

    @Override
    public ApiResult<Boolean> parse(JSONObject json) {
        ApiResult<Boolean> result = new ApiResult<>();
        boolean done = json.optInt("code") == 200;
        result.setData(done);
        if (!done) {
            result.setCode(json.optInt("code"));
            result.setSuccess(false);
        }
        result.setMessage(json.optString("msg"));
        return result;
    }
}
