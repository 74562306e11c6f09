package cgiparser;

import app.parser3.BaseJsonParser;

import cn.zenrevik.base.bean.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parser of the content server's JSON answers: {"code":200,"msg":..,"total":..,"data":..}.
 * A code other than 200 gives a result with that code and message and no data; otherwise the
 * data that parseData builds from the answer.
 */
public abstract class CgiParser<T> extends BaseJsonParser<T> {

    protected abstract T parseData(JSONObject root) throws JSONException;

    @Override
    public ApiResult<T> parse(JSONObject root) throws JSONException {
        ApiResult<T> result = new ApiResult<>();
        int code = root.optInt("code", 200);
        if (code != 200) {
            result.setCode(code);
            result.setSuccess(false);
            result.setMessage(root.optString("msg", "error " + code));
            return result;
        }
        result.setData(parseData(root));
        return result;
    }
}
