/*
 * Shows a web payment page over a translucent window that can close itself after a delay, and that
 * handles JavaScript calls from the page to switch a free mode on or off. onCreate reads
 * "show_time" (capped at 180 seconds) and "pay_vip_type" from the intent, then registers a
 * name-changed listener, a restart listener and the timed superTimerTask on MessageBus; onDestroy
 * removes all three. close finishes the activity and sets closed, so the timer never closes it a
 * second time. Apart from getLayoutId, every method first tests one SwordSwitches bit and returns
 * without running its body when SwordProxy reports the call as supported.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import player.callback.NameListener;
import player.callback.RestartListener;

import app.customizer.ICustomizer;
import app.customizer.CustomizerProvider;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.support.SlotConstants;

import app.ad.AdApi;
import app.model2.LimitHolder;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.InputMethodUtils;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.commercialization.FreeModeCallback;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwResultCallback;

import player.PlayerManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class TranslucentWebPayActivity extends cn.zenrevik.unkeep.vip.web.WebPayActivity {
    private static final String TAG = TranslucentWebPayActivity.class.getSimpleName();
    /**
     * Reset to false in onCreate and set to true in close. superTimerTask reads it so that a timer
     * firing after a manual close does nothing.
     */
    private boolean closed = false;
    /**
     * Seconds from the "show_time" extra, capped at 180. Zero or less means no timer is registered
     * and close leaves playback running.
     */
    private int showSeconds = 0;
    private String payVipType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_pay_nobg;
    }

    /**
     * 全屏
     */
    private void setFullScreen(boolean fullScreen) {
        // Guard: when the switches array exists, the selected bit is set and SwordProxy reports
        // the call as supported, the proxy has handled it and the body below is skipped.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[641] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(fullScreen, this, 5132).isSupported) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only FLAG_FULLSCREEN is set or cleared; the other window flags keep their values. The
        // edited params take effect once setAttributes is called.
        if (fullScreen) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(params);
    }

    @Override
    public void showLoadError() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[640] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5127).isSupported) {
            return;
        }
        // After the error toast the user leaves the failed page, either one step back in web
        // history or out of the activity.
        ToastUtil.show(getString(R.string.half_vip_open_error));
        goBackOrFinish();
    }

    public void goBackOrFinish() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[640] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5121).isSupported) {
            return;
        }
        // Going back through web history first means that a page opened from the payment page
        // returns to it, instead of closing the whole activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack(); // 后退
        } else {
            finish();//退出当前网页
        }
    }

    /**
     * VIP网页回调
     */
    @Override
    public void onJsCall(JSONObject json) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[643] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(json, this, 5151).isSupported) {
            return;
        }
        // optString gives "" for a missing key, so a message with no action matches no case and is
        // ignored. A missing token is likewise "".
        String action = json.optString("action");
        String token = json.optString("token");
        Logger2.info(TAG, " onJsCall json:" + json);
        switch (action) {
            case "exit_free_mode":
                // The token is stored before the request is sent, even when it is empty and
                // whatever the request returns.
                AdManager.freeModeToken = token;
                AdApi.switchFreeMode(0, token, new KwResultCallback<LimitHolder>() {
                    @Override
                    public void onResult(ApiResult<LimitHolder> result) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[634] >> 7 & 1) > 0
                                && SwordProxy.proxyOneArg(result, this, 5080).isSupported) {
                            return;
                        }
                        // Free mode is torn down only when a result with data arrives and its
                        // limit is 0. Any other reply leaves free mode running.
                        if (result != null && result.getData() != null) {
                            if (result.getData().limit == 0) {
                                AdManager.freeModeTime = 0;
                                AdManager.getFreeMode().stop();
                                AdManager.getFreeMode().release();
                                ToastUtil.show(getString(R.string.free_mode_close));
                            }
                        }
                    }
                });
                break;
            case "open_free_mode":
                // Free mode starts only if an earlier exit_free_mode or get_free_mode_token call
                // has left a non-empty token.
                if (StringUtils.isNotEmpty(AdManager.freeModeToken)) {
                    AdManager.getFreeMode().setActive(true);
                    AdManager.getFreeMode().start();
                }
                break;
            case "get_free_mode_token":
                // An empty token is ignored, so the previously stored token stays.
                if (StringUtils.isNotEmpty(token)) {
                    AdManager.freeModeToken = token;
                }
                break;
            case "free_mode_login":
                // The listener is added before close runs, so it outlives this activity. When the
                // NINTH_SLOT message arrives it calls onFreeModeStart on ob.
                MessageBus.getInstance()
                        .addUniqueListener(SlotConstants.NINTH_SLOT, new MessageBus.TypedSubscriber<FreeModeCallback>() {
                            @Override
                            public void call() {
                                byte[] switches1 = SwordSwitches.switches1;
                                if (switches1 != null && (switches1[634] >> 5 & 1) > 0
                                        && SwordProxy.proxyOneArg(null, this, 5078).isSupported) {
                                    return;
                                }
                                ob.onFreeModeStart();
                            }
                        });
                close();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[643] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(newConfig, this, 5145).isSupported) {
            return;
        }
        // 配置变更通知
        super.onConfigurationChanged(newConfig);
        // The playback queue is told of the new configuration only after super has applied it.
        CustomizerProvider.instance.getPlaybackQueue().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[638] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 5107).isSupported) {
            return;
        }
        ICustomizer customizer = CustomizerProvider.instance;
        // The customizer hears of the creation once, at the end (onActivityCreated).
        super.onCreate(savedInstanceState);
        // Reset because the same instance may be created again after having been closed.
        closed = false;
        setFullScreen(ScreenUtils.isFullScreen());
        MessageBus.getInstance().addTypedListener(MessageTypes.NAME_CHANGED, messageListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.RESTART, refreshListener);
        UserInfoNative.refresh();
        setJsCallback(this);
        // If reading the extras throws, the fields keep their defaults (0 and null) and onCreate
        // carries on.
        try {
            showSeconds = getIntent().getIntExtra("show_time", 0);
            payVipType = getIntent().getStringExtra("pay_vip_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: show_time 300 becomes 180, and the listener below gets 180000. A missing extra
        // stays 0, so no listener is added.
        showSeconds = Math.min(showSeconds, 180);
        Logger2.info(TAG, StringUtils.format(" onCreate  showSuperTime:%s payVipType:%s", showSeconds, payVipType));
        if (showSeconds > 0) {
            // The seconds are converted to milliseconds before being passed with superTimerTask;
            // onDestroy removes the listener.
            MessageBus.getInstance().addCodeListener(showSeconds * 1000, superTimerTask);
        }
        // The customizer is told of the creation only after the listeners and extras are set up.
        CustomizerProvider.instance.getPlaybackQueue().onActivityCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[642] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5141).isSupported) {
            return;
        }
        // Clearing the JavaScript callback first stops further page calls from reaching this
        // activity while it is torn down.
        setJsCallback(null);
        MessageBus.getInstance().removeTypedListener(MessageTypes.NAME_CHANGED, messageListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.RESTART, refreshListener);
        // Removed here so the timer cannot call close on a destroyed activity.
        MessageBus.getInstance().removeCodeListener(superTimerTask);
        InputMethodUtils.clearInputMethodViews(this);
        UserInfoNative.refresh();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[642] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5137).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void close() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[639] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5117).isSupported) {
            return;
        }
        finish();
        closed = true;
        // Playback stops only when this page was opened with a timer and with pay_vip_type
        // "super_vip". A plain close leaves it running.
        if (showSeconds > 0 && "super_vip".equals(payVipType)) {
            PlayerManager.getInstance().stopPlayback();
        }
    }

    private MessageBus.Subscriber superTimerTask = new MessageBus.Subscriber() {
        @Override
        public void call() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[632] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 5063).isSupported) {
                return;
            }
            // Prevents a second finish and a second playback stop when the user has already closed
            // the page.
            if (!closed) {
                close();
            }
        }
    };

    NameListener messageListener = new NameListener() {
        @Override
        public void onNameChanged(String type) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[633] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(type, this, 5067).isSupported) {
                return;
            }
            // User info is refreshed before the dialog so the dialog can reflect the new state;
            // type is passed through unchanged.
            UserInfoNative.refresh();
            DialogUtils.showVipPayFinishedDialog(TranslucentWebPayActivity.this, type);
        }
    };

    RestartListener refreshListener = new RestartListener() {
        @Override
        public void onRestart() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[633] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 5071).isSupported) {
                return;
            }
            DialogUtils.showRestartDialog(TranslucentWebPayActivity.this);
        }
    };
}
