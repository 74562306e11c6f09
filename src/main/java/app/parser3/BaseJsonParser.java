package app.parser3;

import app.parser2.ResponseParser;

import cn.zenrevik.base.bean.ApiResult;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A response parser for JSON answers: the body is read as one UTF-8 JSON object and handed to
 * parse(JSONObject). Malformed JSON surfaces as JSONException.
 */
public abstract class BaseJsonParser<T> implements ResponseParser<T> {

    public abstract ApiResult<T> parse(JSONObject json) throws JSONException;

    @Override
    public ApiResult<T> parse(byte[] data) throws JSONException {
        return parse(new JSONObject(new String(data, StandardCharsets.UTF_8)));
    }
}
