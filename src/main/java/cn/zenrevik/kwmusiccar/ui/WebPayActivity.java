/*
 * Shows a full web payment page with an optional title bar, a load-state view, colors that follow
 * the skin theme, and an optional timed close. onCreate reads "key_show_title", "key_title" and
 * "show_time" from the intent, registers name-changed, restart and skin listeners on MessageBus,
 * and applies the current theme. initViews builds the StateView and the back and cover controls. A
 * load error shows the back button and an error view and sets errorShown, which then blocks
 * loading updates. close, the title back button and the page's "control_back" call go one step
 * back in web history, or finish when there is none. Touches go through the config store, which is
 * handed dispatchTouchEventToSuper so it can pass events on to normal dispatch.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import player.callback.NameListener;
import player.callback.PlayStateListener;
import player.callback.RestartListener;

import app.customizer.ICustomizer;
import app.customizer.CustomizerProvider;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.support.SlotConstants;

import cn.zenrevik.base.util.ImmersiveUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.InputMethodUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

/**
 * 网页支付
 */
public class WebPayActivity extends cn.zenrevik.unkeep.vip.web.WebPayActivity {
    private static final String TAG = WebPayActivity.class.getSimpleName();
    private View contentView;
    private TextView backButton;
    private TextView titleBackView;
    private TextView titleNameView;
    private boolean showTitle;
    private String title;
    private View coverView;
    /**
     * Set when a load error is shown while the back button exists. While it is true,
     * onLoadStateChanged leaves the error view alone. openPage resets it.
     */
    private boolean errorShown;
    /**
     * Created in initViews. Every use is null-checked, so calls that arrive before initViews do
     * nothing to it.
     */
    private StateView stateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_pay;
    }

    @Override
    public void initViews() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[680] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5443).isSupported) {
            return;
        }
        // super.initViews runs first so that the views looked up below come from the inflated
        // layout.
        super.initViews();
        View view = findViewById(R.id.activity_web_pay);
        // The retry callback reloads the page, so tapping the error view tries the same URL again.
        stateView = new StateView(view, this::onRetry);
        backButton = (TextView) findViewById(R.id.iv_back);
        initBackView();
        coverView = findViewById(R.id.fl_cover);
        TextView tvFullTip = (TextView) findViewById(R.id.tv_full_tip);
        // Setting even an empty listener makes the cover clickable, so it consumes taps instead of
        // passing them to the views below.
        coverView.setOnClickListener(WebPayActivity::onCoverClick);
        // The cover's back button finishes the activity directly, without going back through web
        // history.
        findViewById(R.id.iv_cover_back).setOnClickListener(this::onCoverBackClick);
    }

    @Override
    public void showLoadError() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[680] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5447).isSupported) {
            return;
        }
        super.showLoadError();
        // errorShown is set only when backButton exists. Without it, later loading updates can
        // still replace the error view.
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            errorShown = true;
        }
        if (stateView != null) {
            // With a network available the generic "load failed, tap to retry" info is shown;
            // otherwise the default network error is shown.
            if (NetworkStateUtil.isAvailable()) {
                stateView.showInfo(R.drawable.default_network_errortip_nor, "加载失败", "请点击屏幕重试");
            } else {
                stateView.showDefaultNetworkError();
            }
        }
    }

    @Override
    public void onLoadStateChanged(boolean loading) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[681] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(loading, this, 5455).isSupported) {
            return;
        }
        super.onLoadStateChanged(loading);
        // Once an error is shown, later load-state changes neither show loading nor hide the back
        // button.
        if (errorShown)
            return;
        // Loading shows the loading state. Finishing hides the back button. When loading is true
        // but stateView is null, neither branch runs.
        if (stateView != null && loading) {
            stateView.showLoading();
        } else if (!loading && backButton != null) {
            backButton.setVisibility(View.GONE);
        }
    }

    public void goBack() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[682] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5463).isSupported) {
            return;
        }
        Logger2.info(TAG, "back");
        // Steps back in web history when it can; otherwise leaves the activity. close and the
        // timer both end up here.
        if (webView != null && webView.canGoBack()) {
            webView.goBack(); // 后退
        } else {
            finish();//退出当前网页
        }
    }

    @Override
    public void onJsCall(JSONObject json) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[688] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(json, this, 5511).isSupported) {
            return;
        }
        Logger2.info(TAG, "callback json:" + json);
        String action = json.optString("action");
        // Only "control_back" is acted on; every other action is logged and ignored.
        if ("control_back".equals(action)) {
            close();
        }
    }

    NameListener messageListener = new NameListener() {
        @Override
        public void onNameChanged(String type) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[669] >> 1 & 1) > 0
                    && SwordProxy.proxyOneArg(type, this, 5354).isSupported) {
                return;
            }
            UserInfoNative.refresh();
            DialogUtils.showVipPayFinishedDialog(WebPayActivity.this, type);
        }
    };

    RestartListener refreshListener = new RestartListener() {
        @Override
        public void onRestart() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[669] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 5355).isSupported) {
                return;
            }
            DialogUtils.showRestartDialog(WebPayActivity.this);
        }
    };

    /**
     * Registered on FIRST_SLOT in onCreate. Only onPlayStateChanged does anything, and it passes
     * isDeep straight to applyTheme.
     */
    private PlayStateListener skinListener = new PlayStateListener() {
        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayStateChanged(boolean isDeep) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[669] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(isDeep, this, 5359).isSupported) {
                return;
            }
            applyTheme(isDeep);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        byte[] switches1 = SwordSwitches.switches1;
        // Unlike the other guards, this one returns the proxy's Boolean result as the dispatch
        // result.
        if (switches1 != null && (switches1[678] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(ev, this, 5429);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The config store decides what to do with the event. Normal dispatch happens only through
        // the fallback passed here.
        return CustomizerProvider.instance.getConfigStore().interceptTouchEvent(this, ev, this::dispatchTouchEventToSuper);
    }

    @Override
    public void openPage(String url, String title, boolean showQuestion) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[679] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{url, title, showQuestion}, this, 5435).isSupported) {
            return;
        }
        // this.getClass() starts a new instance of whatever class is running. "key_show_title" is
        // not passed, so the new page opens without a title bar (showTitle defaults to false).
        Intent intent = new Intent(this, this.getClass());
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        intent.putExtra("key_show_quesytion", showQuestion);
        startActivity(intent);
        // Clears the error flag on this instance, not on the newly started one.
        errorShown = false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[687] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(newConfig, this, 5504).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        CustomizerProvider.instance.getPlaybackQueue().onConfigurationChanged(this, newConfig);
        // The root background is set again after the configuration change, picking the deep or
        // shallow color from the current skin.
        ViewUtils.setSkinBackground(SkinManager.getInstance().isDeepTheme() ? R.color.deep_background : R.color.shallow_background,
                findViewById(R.id.main_root));
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[687] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{isInMultiWindowMode, newConfig}, this, 5499).isSupported) {
            return;
        }
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        CustomizerProvider.instance.getPlaybackQueue().onMultiWindowModeChanged(this, isInMultiWindowMode, newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[676] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 5415).isSupported) {
            return;
        }
        ICustomizer customizer = CustomizerProvider.instance;
        super.onCreate(savedInstanceState);
        // Stays 0 when the intent is null, so no timer is registered in that case.
        int showSeconds = 0;
        Intent intent = getIntent();
        if (intent != null) {
            showTitle = intent.getBooleanExtra("key_show_title", false);
            title = intent.getStringExtra("key_title");
            showSeconds = intent.getIntExtra("show_time", 0);
        }
        ImmersiveUtils.apply(this);
        // Example: show_time 45 gives a listener with 45000. When it fires, close calls goBack,
        // which may step back one web page instead of finishing.
        showSeconds = Math.min(showSeconds, 180);
        if (showSeconds > 0) {
            MessageBus.getInstance().addCodeListener(showSeconds * 1000, new MessageBus.Subscriber() {
                @Override
                public void call() {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[668] >> 0 & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 5345).isSupported) {
                        return;
                    }
                    close();
                }
            });
        }

        setFullScreen(ScreenUtils.isFullScreen());

        MessageBus.getInstance().addTypedListener(MessageTypes.NAME_CHANGED, messageListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.RESTART, refreshListener);
        MessageBus.getInstance().addTypedListener(SlotConstants.FIRST_SLOT, skinListener);
        UserInfoNative.refresh();
        // webView is used without a null check here, so super.onCreate must have created it by
        // this point.
        webView.getSettings().setDomStorageEnabled(true);
        setJsCallback(this);
        contentView = findViewById(R.id.activity_web_pay);
        View topBar = findViewById(R.id.rl_top);
        titleNameView = (TextView) findViewById(R.id.tv_title_name1);
        titleBackView = (TextView) findViewById(R.id.iv_back1);
        // The back view and the title bar are shown or hidden together; the title text is set only
        // when they are shown.
        if (showTitle) {
            ViewUtils.setVisibility(View.VISIBLE, topBar, titleBackView);
            ViewUtils.setText(title, titleNameView);
            titleBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[668] >> 2 & 1) > 0
                            && SwordProxy.proxyOneArg(v, this, 5347).isSupported) {
                        return;
                    }
                    goBack();
                }
            });
        } else {
            ViewUtils.setVisibility(View.GONE, topBar, titleBackView);
        }
        // Applies the current skin at once. Later theme changes arrive through skinListener.
        applyTheme(SkinManager.getInstance().isDeepTheme());
        customizer.getPlaybackQueue().onActivityCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[685] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5487).isSupported) {
            return;
        }
        setJsCallback(null);
        // The WebView is detached from its parent before loading stops and it is destroyed.
        // Setting it to null makes goBack and the other null checks skip it afterwards.
        if (webView != null) {
            try {
                // A failure to reset the layer type is ignored so that the rest of the teardown
                // still runs.
                webView.setLayerType(android.view.View.LAYER_TYPE_NONE, null);
            } catch (Throwable unused) {
            }
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        MessageBus.getInstance().removeTypedListener(MessageTypes.NAME_CHANGED, messageListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.RESTART, refreshListener);
        MessageBus.getInstance().removeTypedListener(SlotConstants.FIRST_SLOT, skinListener);
        InputMethodUtils.clearInputMethodViews(this);
        UserInfoNative.refresh();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[684] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5476).isSupported) {
            return;
        }
        super.onStart();
        // The playback queue is told the activity started and is given a null bundle.
        CustomizerProvider.instance.getPlaybackQueue().onActivityStarted(this, null);
    }

    @Override
    public void onStop() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[685] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5483).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[684] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5479).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void close() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[682] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5460).isSupported) {
            return;
        }
        // Closing goes through goBack, so with web history present only one page is popped and the
        // activity stays open.
        goBack();
    }

    private void onRetry() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[690] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5527).isSupported) {
            return;
        }
        reload();
    }

    private static void onCoverClick(View view) {
    }

    private void onCoverBackClick(View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[690] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(view, this, 5521).isSupported) {
            return;
        }
        finish();
    }

    /**
     * 全屏
     */
    private void setFullScreen(boolean fullScreen) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[683] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(fullScreen, this, 5469).isSupported) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (fullScreen) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(params);
    }

    private void applyTheme(boolean deepTheme) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[689] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(deepTheme, this, 5513).isSupported) {
            return;
        }
        if (stateView != null) {
            stateView.refreshTextColor();
        }
        // The deep and shallow branches differ only in color resources: background on the cover
        // and content views, text color on the three title and back views.
        if (deepTheme) {
            ViewUtils.setSkinBackground(R.color.kw_web_bg_deep, coverView, contentView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.icon_top_color_deep), titleBackView,
                    backButton, titleNameView);
        } else {
            ViewUtils.setSkinBackground(R.color.kw_web_bg_shallow, coverView, contentView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.icon_top_color),
                    titleBackView, backButton, titleNameView);
        }
    }

    /**
     * Calls super directly, because calling dispatchTouchEvent here would send the event back
     * through the config store again.
     */
    private Boolean dispatchTouchEventToSuper(MotionEvent motionEvent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[691] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(motionEvent, this, 5529);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
