/*
 * Turns raw response bytes into an ApiResult, possibly throwing JSONException.
 */
package app.parser2;

import cn.zenrevik.base.bean.ApiResult;

import org.json.JSONException;

public interface ResponseParser<T> {

    public ApiResult<T> parse(byte[] data) throws JSONException;

}
