/*
 * Fetches one page of the logged-in user's favourite artists, albums or song lists. fetchFavorites
 * returns a ResultHandle holding the listener straight away. The network, login and URL checks
 * fail early by calling that listener on the caller's thread. Otherwise an HTTP GET runs on a
 * KwThreadPool thread and FavoriteParser parses the body there. The outcome then reaches the
 * listener through a subscriber passed to MessageBus, so callers may get the callback either
 * before fetchFavorites returns or later.
 */
package cn.zenrevik.unkeep.mod.userinfo;

import android.text.TextUtils;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.mod.userinfo.FavoriteRequester;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.FavoriteType;
import cn.zenrevik.open.OpenListeners;
import cn.zenrevik.open.ResultHandle;
import cn.zenrevik.unkeep.base.utils.FavoriteParser;

import loader.LibraryLoader;
import app.messaging.MessageBus;
import app.online.OnlineRootInfo;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * UserFavoriteManager - 用户收藏管理器
 * <p>
 * 按收藏类型分页拉取当前登录用户的收藏数据。
 */
public class UserFavoriteManager implements FavoriteRequester {

    private static final String LOG_TAG = "IUserFavoriteMgr";

    private static final String NOT_LOGGED_IN_MSG = "未登录";

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    @Override
    public ResultHandle<OpenListeners.FavoriteListener> fetchFavorites(
            FavoriteType type, int page, int pageSize,
            final OpenListeners.FavoriteListener listener) {

        byte[] buf = SwordSwitches.switches1;
        // When this switch bit is set, the call and its four arguments go to SwordProxy, and a
        // supported result is returned in place of starting a request.
        if (buf != null && (buf[1830] >> 5 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyMoreArgs(
                    new Object[]{type, page, pageSize, listener},
                    this, 14646);
            if (r.isSupported) {
                return (ResultHandle<OpenListeners.FavoriteListener>) r.result;
            }
        }

        String tag = LOG_TAG;
        Logger2.info(tag, "fetchUserFavorite FavoriteType: " + type +
                " page: " + page + " count: " + pageSize);

        // Every result path below reads the listener back from this handle rather than using the
        // parameter directly.
        final ResultHandle<OpenListeners.FavoriteListener> response = new ResultHandle.Impl<>();
        response.setListener(listener);

        // ----------- 网络检查 -----------
        if (!NetworkStateUtil.isConnected()) {
            Logger2.warn(tag, "fetchUserFavorite fail，net is not available");
            // Each early failure calls the listener synchronously, before the handle reaches the
            // caller.
            response.getListener().onResult(QukuRequestState.NET_UNAVAILABLE, "网络不可得", null);
            return response;
        }

        // ----------- 登录检查 -----------
        UserInfo userInfo = UserInfoNative.getUserInfo();
        // userInfo is read before this check. A logged-out user gets FAILURE with
        // NOT_LOGGED_IN_MSG, and no URL is built.
        if (!UserInfoNative.isLoggedIn()) {
            Logger2.warn(tag, "fetchUserFavorite 用户未登录");
            response.getListener().onResult(QukuRequestState.FAILURE, NOT_LOGGED_IN_MSG, null);
            return response;
        }

        // ----------- 构建请求 URL -----------
        String url = null;
        // page is zero-based and becomes an item offset: page 2 with pageSize 20 asks for offset
        // 40. Artist and Album share getFavoriteUrl and differ only in its last argument (4 or 7),
        // while SongList uses its own builder.
        switch (type) {
            case Artist:
                url = NativeRequestBuilder.getFavoriteUrl(
                        userInfo.getLoginType(), pageSize, page * pageSize, 4);
                break;
            case Album:
                url = NativeRequestBuilder.getFavoriteUrl(
                        userInfo.getLoginType(), pageSize, page * pageSize, 7);
                break;
            case SongList:
                url = NativeRequestBuilder.getSongListUrl(
                        userInfo.getLoginType(), pageSize, page * pageSize);
                break;
            // Any other type leaves url null, which the empty check below turns into a FAILURE
            // callback with "URL为空".
            default:
                break;
        }

        if (TextUtils.isEmpty(url)) {
            Logger2.info(tag, "fetchUserFavorite url is empty, type " + type);
            response.getListener().onResult(QukuRequestState.FAILURE, "URL为空", null);
            return response;
        }

        // ----------- 异步参数快照 -----------
        final String finalUrl = url;

        // ----------- 提交异步请求 -----------
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] buf2 = SwordSwitches.switches1;
                // If SwordProxy takes over this worker body, the request is skipped and this code
                // sends no callback.
                if (buf2 != null && (buf2[1850] >> 0 & 1) > 0) {
                    if (SwordProxy.proxyOneArg(null, this, 14801).isSupported) {
                        return;
                    }
                }

                // A fresh client is built for each request with timeout value 10_000, and
                // getSyncResult blocks this pool thread until it returns.
                HttpSessionRouter httpClient = new HttpSessionRouter();
                httpClient.setTimeout(10_000L);
                final HttpResult result = httpClient.getSyncResult(finalUrl);

                Logger2.info(LOG_TAG, "fetchUserFavorite httpResult： " + result.isOk() +
                        " code: " + result.code + " msg:" + result.message);

                // Parsing runs here on the worker thread, so the dispatched subscriber only
                // captures the finished OnlineRootInfo.
                if (result.isOk()) {
                    final OnlineRootInfo rootInfo =
                            FavoriteParser.parse(result.getContent(), type);

                    // 解析完毕后，通过 MessageBus 派发结果回调
                    MessageBus.getInstance().removeSubscriber(new MessageBus.Subscriber() {
                        @Override
                        public void call() {
                            byte[] b = SwordSwitches.switches1;
                            if (b != null && (b[1826] >> 2 & 1) > 0) {
                                if (SwordProxy.proxyOneArg(null, this, 14611).isSupported) {
                                    return;
                                }
                            }
                            OpenListeners.FavoriteListener cb = response.getListener();
                            // A successful HTTP response whose parse yields null is still reported
                            // as FAILURE with "数据为空".
                            if (rootInfo == null) {
                                cb.onResult(QukuRequestState.FAILURE, "数据为空", null);
                            } else {
                                cb.onResult(QukuRequestState.SUCCESS, "成功", rootInfo);
                            }
                        }
                    });
                } else {
                    // In this branch the listener is read on the worker thread, whereas the
                    // success branch reads it inside the dispatched subscriber.
                    final OpenListeners.FavoriteListener cb = response.getListener();
                    MessageBus.getInstance().removeSubscriber(new MessageBus.Subscriber() {
                        @Override
                        public void call() {
                            byte[] b = SwordSwitches.switches1;
                            if (b != null && (b[1828] >> 2 & 1) > 0) {
                                if (SwordProxy.proxyOneArg(null, this, 14627).isSupported) {
                                    return;
                                }
                            }
                            // The HTTP result's own message is forwarded as the failure text.
                            cb.onResult(QukuRequestState.FAILURE, result.message, null);
                        }
                    });
                }
            }
        });

        // Returned at once; the asynchronous result arrives later through the handle's listener.
        return response;
    }
}
