/*
 * Runs an ad data HTTP request as a network thread pool job, combining a cache keyed by the url
 * with a network call whose JSON reply must carry RetCode 0. Depending on connectivity and the
 * preferCache and refreshAfterCache flags it may answer from the cache, from the network, or from
 * both in turn. Each callback invocation is wrapped in a Subscriber handed to
 * MessageBus.removeMessageListener instead of being called directly on the worker thread.
 * Successful network replies are written back to the cache, which later offline or cache-first
 * requests read.
 */
package cn.zenrevik.kwmusiccar.ad;

import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ThrowableUtils;

import app.messaging.MessageBus;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

import loader.LibraryLoader;

/**
 * Stateless entry point; every request is independent and shares only the cache group
 * "RequestUtils".
 */
public class AdRequest {
    static {
        LibraryLoader.load("", "");
    }

    /**
     * 请求接口封装
     *
     * @param url               请求地址
     * @param body              请求参数
     * @param callback          回调
     * @param preferCache       有网络时也优先读取缓存
     * @param refreshAfterCache 从缓存获取到数据后是否继续请求网络
     */
    public static void requestData(final String url, final byte[] body, final RequestCallback callback, final boolean preferCache, final boolean refreshAfterCache) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[141] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{url, body, callback, Boolean.valueOf(preferCache), Boolean.valueOf(refreshAfterCache)}, null, 1135);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // The whole body runs off the caller's thread, so requestData returns at once and results
        // arrive only through callback.
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[140] >> 6 & 1) > 0) {
                    SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1127);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }

                try {
                    boolean isDisconnected = !NetworkStateUtil.isConnected();
                    // 无网络，或有网络但优先使用缓存且缓存未过期时，读取缓存
                    if ((isDisconnected || preferCache) && (isDisconnected || !CacheManager.getInstance().isExpired("RequestUtils", url))) {
                        byte[] cacheBody = CacheManager.getInstance().read("RequestUtils", url);
                        if (cacheBody != null) {
                            final String cacheResult = new String(cacheBody);

                            final JSONObject cacheObject = new JSONObject(cacheResult);
                            // optInt yields 0 when RetCode is absent, so a cached JSON lacking
                            // that field is also accepted as valid.
                            final int cacheCode = cacheObject.optInt("RetCode");
                            //0表示合法的请求
                            if (cacheCode == 0) {
                                MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                                    @Override
                                    public void call() {
                                        byte[] switches1 = SwordSwitches.switches1;
                                        if (switches1 != null && (switches1[138] >> 3 & 1) > 0) {
                                            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1108);
                                            if (proxyResult.isSupported) {
                                                return;
                                            }
                                        }

                                        try {
                                            // An exception thrown from onSuccess is turned into
                                            // onFailure, so a callback can see onSuccess start and
                                            // then receive onFailure.
                                            callback.onSuccess(cacheObject);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            callback.onFailure("cache解析错误");
                                        }
                                    }
                                });
                                //从缓存获取到数据且refreshAfterCache为false时，不再请求网络
                                if (!refreshAfterCache) {
                                    // With refreshAfterCache true the flow continues: offline
                                    // callers then get onSuccess from cache followed by
                                    // onFailure("没有网络"), and online callers may get onSuccess
                                    // twice.
                                    return;
                                }
                            }
                        }
                    }

                    // Reached offline when the cache was missing, had a non-zero RetCode, or a
                    // refresh was requested after it.
                    if (isDisconnected) {
                        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                            @Override
                            public void call() {
                                callback.onFailure("没有网络");
                            }
                        });
                        return;
                    }

                    // 创建会话
                    HttpSessionRouter session = new HttpSessionRouter();
                    // 设置超时时长
                    session.setTimeout(15 * 1000L);
                    // onStart is delivered only when a network request is actually attempted,
                    // never for an answer served purely from cache.
                    MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                        @Override
                        public void call() {
                            byte[] switches1 = SwordSwitches.switches1;
                            if (switches1 != null && (switches1[138] >> 5 & 1) > 0) {
                                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1110);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                            }
                            callback.onStart();
                        }
                    });
                    HttpResult httpRet = null;
                    // A non-empty body selects POST; a null or empty body selects GET.
                    if (body != null && body.length > 0) {
                        httpRet = session.postSync(url, body);
                    } else {
                        httpRet = session.getSyncResult(url);
                    }

                    if (httpRet != null && httpRet.isOk()) {
                        final String responseResult = httpRet.getContent();
                        // A null content on an OK response falls through to the generic failure
                        // below, reported with the status code.
                        if (responseResult != null) {
                            //获取到网络数据
                            final JSONObject resultObject = new JSONObject(responseResult);
                            final int retCode = resultObject.optInt("RetCode");
                            //0表示合法的请求
                            if (retCode == 0) {
                                MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                                    @Override
                                    public void call() {
                                        byte[] switches1 = SwordSwitches.switches1;
                                        if (switches1 != null && (switches1[139] >> 0 & 1) > 0) {
                                            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1113);
                                            if (proxyResult.isSupported) {
                                                return;
                                            }
                                        }
                                        try {
                                            callback.onSuccess(resultObject);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            callback.onFailure("解析错误");
                                        }
                                    }
                                });
                                // The reply is cached only when RetCode is 0, under the same group
                                // and url key that isExpired and read use above, so failing
                                // replies never replace a good cached one.
                                CacheManager.getInstance().write("RequestUtils", 3600, 1, url, responseResult.getBytes());
                            } else {
                                MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                                    @Override
                                    public void call() {
                                        byte[] switches1 = SwordSwitches.switches1;
                                        if (switches1 != null && (switches1[139] >> 1 & 1) > 0) {
                                            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1114);
                                            if (proxyResult.isSupported) {
                                                return;
                                            }
                                        }
                                        callback.onFailure("RetCode 不为0：" + responseResult);
                                    }
                                });
                            }
                            // Returning here skips the generic failure report after either RetCode
                            // outcome.
                            return;
                        }
                    }

                    // Example: a response with code 404 yields the message "404"; a null result
                    // yields "result==null".
                    final String failure = httpRet == null ? "result==null" : "" + httpRet.code;
                    MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                        @Override
                        public void call() {
                            byte[] switches1 = SwordSwitches.switches1;
                            if (switches1 != null && (switches1[142] >> 5 & 1) > 0) {
                                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1142);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                            }
                            callback.onFailure(failure + "");
                        }
                    });
                } catch (Throwable e) {
                    // Catches JSON parse errors from cache or network as well as exceptions from
                    // the HTTP call, reporting them as onFailure with the throwable's message.
                    e.printStackTrace();
                    final String errorMessage = ThrowableUtils.getErrorMessage(e);
                    MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                        @Override
                        public void call() {
                            byte[] switches1 = SwordSwitches.switches1;
                            if (switches1 != null && (switches1[139] >> 4 & 1) > 0) {
                                SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 1117);
                                if (proxyResult.isSupported) {
                                    return;
                                }
                            }
                            callback.onFailure("未知错误：" + errorMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * Lets callers implement only onFailure and onSuccess when they need no start notification.
     */
    public abstract static class DefaultRequestCallback implements RequestCallback {
        @Override
        public void onStart() {

        }
    }

    /**
     * onSuccess may throw; requestData catches that and reports onFailure instead.
     */
    public interface RequestCallback {
        void onFailure(String errorMessage);

        void onStart();

        void onSuccess(JSONObject response) throws Exception;
    }
}
