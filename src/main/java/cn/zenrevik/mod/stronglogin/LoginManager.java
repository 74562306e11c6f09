/*
 * Coordinates strong-login decisions. A single lazily created instance fetches the login config
 * and hands each entry to its two config listeners by type. Login questions are then answered
 * through those listeners. The first start() call launches the fetch on the network job pool. A
 * failed fetch sends each listener to onStartup, and a failure with code 1000 lets the network
 * observer refetch once connectivity returns; a successful fetch posts the observer's removal.
 */
package cn.zenrevik.mod.stronglogin;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.TrackInfo2;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.inner.runnable.ApiRequestRunnable;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import observer.AppObserver;

import request.LoginConfigRequest;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {

    private static final String TAG = "StrongLoginMgr";
    /**
     * Fixed at construction; for each fetch result, each listener gets exactly one
     * onConfigReceived or onStartup call.
     */
    private final List<LoginConfigListener> listeners;
    private final AppObserver networkListener;
    private final StartupLoginStrategy startupStrategy;
    /**
     * Set by the first start() call so later calls skip the fetch; network-triggered refetches
     * call checkLoginConfig directly and do not check it.
     */
    public static boolean initialized;
    /**
     * True only after a fetch fails with code 1000; the network observer refetches only while it
     * is true, and success or any other failure clears it.
     */
    private volatile boolean configValid;
    private final LoginSessionController sessionController;

    private LoginManager() {
        listeners = new ArrayList<>();
        configValid = false;
        startupStrategy = new StartupLoginStrategy();
        listeners.add(startupStrategy);
        sessionController = new LoginSessionController();
        listeners.add(sessionController);

        networkListener = new AppObserver() {
            @Override
            public void onNetworkStateChanged(boolean available, boolean wifi) {
                // When the switch bit is set and the proxy reports the call as supported, the
                // proxy handles it and the normal body is skipped; most methods here open with
                // this guard.
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1538] >> 0 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{Boolean.valueOf(available), Boolean.valueOf(wifi)}, this, 12305).isSupported) {
                    return;
                }
                // The wifi flag is ignored, so any network becoming available can trigger the
                // retry.
                if (available) {
                    if (!configValid) {
                        return;
                    }
                    checkLoginConfig();
                }
            }
        };
        MessageBus.getInstance().addTypedListener(MessageTypes.NETWORK_STATE, networkListener);
    }

    private void checkLoginConfig() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1526] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 12211).isSupported) {
            return;
        }
        Logger2.info(TAG, "check login config");
        ApiRequestRunnable<List<TrackInfo2>> getTask = new ApiRequestRunnable<List<TrackInfo2>>(new LoginConfigRequest(), new KwResultCallback<List<TrackInfo2>>() {
            @Override
            public void onResult(ApiResult<List<TrackInfo2>> result) {
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1524] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(result, this, 12195).isSupported) {
                    return;
                }
                if (!result.isOk()) {
                    // 错误码为 1000 时，网络恢复后重新拉取配置
                    configValid = result.getCode() == 1000;
                    // Failure still notifies every listener, so none is left waiting; the startup
                    // strategy then works from its stored values.
                    for (LoginConfigListener item : listeners) {
                        item.onStartup();
                    }
                    return;
                }
                // Clearing this stops the observer from refetching even before its posted removal
                // runs.
                configValid = false;

                MessageBus.getInstance().post(new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1523] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 12188).isSupported) {
                            return;
                        }
                        // Remove network observer after load success.
                        MessageBus.getInstance().removeTypedListener(MessageTypes.NETWORK_STATE, networkListener);
                    }
                });

                List<TrackInfo2> configs = result.getData();
                // The first config whose type equals the listener's type is delivered and later
                // duplicates are skipped; with types 2, 2 and 7, the startup strategy (type 2)
                // gets only the first. A listener with no match, including when the list is null
                // or empty, gets a fresh TrackInfo2 carrying only its type.
                for (LoginConfigListener l : listeners) {
                    boolean configured = false;
                    if (configs != null && configs.size() != 0) {
                        for (TrackInfo2 item : configs) {
                            if (item.type == l.getType()) {
                                l.onConfigReceived(item);
                                configured = true;
                                break;
                            }
                        }
                    }
                    if (!configured) {
                        TrackInfo2 info = new TrackInfo2();
                        info.type = l.getType();
                        l.onConfigReceived(info);
                    }
                }
            }
        }) {
            @Override
            public int getTimeout() {
                return 3000;
            }
        };
        KwThreadPool.runJob(KwThreadPool.JobType.NET, getTask);
    }

    public static LoginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder defers construction, and with it the network observer registration, to the first
     * getInstance() call; class initialization runs that construction once.
     */
    private static class InstanceHolder {
        public static final LoginManager INSTANCE = new LoginManager();
    }

    public boolean isLoginRequired(boolean canBeBlocked) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1526] >> 5 & 1) > 0) {
            SwordProxyResult ret = SwordProxy.proxyOneArg(canBeBlocked, this, 12214);
            if (ret.isSupported) {
                return ((Boolean) ret.result).booleanValue();
            }
        }
        return sessionController.isLoginRequired(canBeBlocked);
    }

    /**
     * 询问启动强登是否需要登录
     *
     * @param callback true -- 需要登录
     */
    public void requestStartupLogin(LoginCallback callback) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1527] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(callback, this, 12222).isSupported) {
            return;
        }
        // The config is fetched on the first question; the answer waits for it (or its failure).
        start();
        // Answered at once if the user is logged in or the config was already applied; otherwise
        // the strategy holds the callback until the fetch result or the failure fallback arrives.
        startupStrategy.checkStartupNeedLogin(callback);
    }

    public void resetLogin() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1527] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 12218).isSupported) {
            return;
        }
        sessionController.resetLogin();
    }

    public void start() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1525] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 12208).isSupported) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        checkLoginConfig();
    }

    public void clearLoginState() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1527] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 12220).isSupported) {
            return;
        }
        sessionController.clearLoginState();
    }

    /**
     * Shows the login dialog when the strong-login config requires login now.
     *
     * @return true when login is required (the caller stops what it was doing)
     */
    public boolean checkStrongLogin(boolean canBeBlocked) {
        // True is returned whenever login is required, even if requestLogin opens nothing because
        // a dialog is already showing or no activity exists.
        if (!isLoginRequired(canBeBlocked)) {
            return false;
        }
        requestLogin();
        return true;
    }

    /** Opens the login dialog over the main screen, unless one is shown already. */
    public void requestLogin() {
        Logger2.info(TAG, "requestLogin");
        cn.zenrevik.kwmusiccar.ui.MainActivity activity = cn.zenrevik.kwmusiccar.ui.MainActivity.getActivity();
        // The static isShown flag keeps a second dialog from stacking on one that is already open.
        if (activity != null && !cn.zenrevik.kwmusiccar.ui.dialog.MobileLoginDialog.isShown) {
            new cn.zenrevik.kwmusiccar.ui.dialog.MobileLoginDialog(activity).show();
        }
    }
}
