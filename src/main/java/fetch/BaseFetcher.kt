package fetch

import cn.zenrevik.base.http.HttpResult

/**
 * Reads a text answer into the result handed to the callback.
 */
abstract class BaseFetcher<T> {
    abstract fun onResponse(response: String?, callback: HttpResult.Callback<T>?)
}
