package cn.zenrevik.open;

import cn.zenrevik.base.bean.ApiResult;

/**
 * The answer of an open API request: its code, message and data.
 */
public interface KwResultCallback<T> {
    void onResult(ApiResult<T> result);
}
