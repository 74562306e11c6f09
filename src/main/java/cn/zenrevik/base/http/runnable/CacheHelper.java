package cn.zenrevik.base.http.runnable;

import cn.zenrevik.base.http.HttpResult;

/**
 * How an HttpRunnable keeps its answers: whether its cache may be used, under which key, and what
 * to do with each raw result before it is parsed (reporting, for instance).
 */
public interface CacheHelper {
    boolean isAvailable();

    String getCacheKey();

    void saveResult(HttpResult httpResult);
}
