/*
 * Launch screen that shows the privacy dialog unless the intent carries a valid kuwo_key, then
 * starts the player, crash reporting and ad loading. It moves to MainActivity once the ad finishes
 * or is skipped, or once a poll finds ad init done or timed out. Each method opens with a
 * SwordSwitches bit test that, when set and accepted by SwordProxy, lets the proxy take over the
 * call. The static initDone makes later launches forward to MainActivity instead of
 * reinitializing. jumped lets only one jump path navigate, and clearingCache holds navigation back
 * while the cache dialog is open.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import talnoro.PageOperations;

import app.customizer.CustomizerProvider;
import app.cmd.CmdRegistry;
import app.imageloader.GlideManager;
import app.messaging.MessageBus;

import cn.zenrevik.application.App;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.permission.PermissionFacade;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.DeviceUtil;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.InputMethodUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.SearchHistory;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.crash.CrashDispatcher;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.ad.AdListener;
import cn.zenrevik.commercialization.AdManager;

import player.PlayerManager;
import loader.LibraryLoader;
import cn.zenrevik.base.config.ConfigFacade;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class WelcomeActivity extends BaseActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();

    static {
        LibraryLoader.load("","");
        LibraryLoader.load("","");
    }


    //用来保证方法只执行一次
    public static volatile boolean initDone = false;
    private static WelcomeActivity instance = null;

    // 是否正在清除缓存且未完成
    private boolean clearingCache = false;
    /**
     * elapsedRealtime at the start of onCreate and the base for the launch time in
     * sendAppStartLog; while it is 0 no start log is sent.
     */
    private long createTime = 0;
    /**
     * Start of initOnCreate, from which the ad polling loop measures its timeout.
     */
    private long initStartTime;
    /**
     * Guards jumpTo so the ad callbacks and the polling loop navigate at most once per activity.
     */
    boolean jumped = false;

    /**
     * When the tested bit of SwordSwitches.switches1 is set and SwordProxy reports the call as
     * supported, the proxy's result is returned instead of the body; the other methods use the
     * same guard with their own byte, bit and id. Otherwise the stored activity is returned only
     * while it is neither finishing nor destroyed, and null in all other cases.
     */
    public static WelcomeActivity getInstance() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[676] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, null, 5413);
            if (proxyResult.isSupported) return (WelcomeActivity) proxyResult.result;
        }
        WelcomeActivity activity = instance;
        if (activity == null) {
            Logger2.d(TAG,"welcomeActivity holder is null");
            return null;
        }

        if(activity.isFinishing() || activity.isDestroyed()){
            Logger2.d(TAG,StringUtils.format("welcomeActivity is %s,%s",activity.isFinishing(),activity.isDestroyed()));
            return null;
        }

        return activity;
    }

    /**
     * Longest wait, in milliseconds of elapsedRealtime, for ad initialization before the polling
     * loop jumps anyway.
     */
    private static int adTimeoutMs = 5000;
    /**
     * First holds the elapsedRealtime at which the privacy dialog appeared, then the callbacks
     * replace it with how long the dialog stayed open; shown at 1000 and answered at 4000 leaves
     * 3000. It is 0 for API launches.
     */
    private long privacyDuration;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[677] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 5421).isSupported) return;
        // Taken before super.onCreate so the measured launch time includes the base class setup.
        createTime = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        // Must be set before showPrivacyDialog below, which receives getInstance() and would
        // otherwise get null.
        instance = this;
        ScreenUtils.runSafely(() -> applyFullScreenSetting());

        // A relaunch after initialization hands a copy of this intent to the running MainActivity
        // through onNewIntent and closes, or goes straight to MainActivity if none is running;
        // splash and ads are not shown again.
        if (initDone) {
            if(MainActivity.getActivity() !=  null){
                Intent intent = new Intent();
                copyIntentData(intent);
                MainActivity.getActivity().onNewIntent(intent);
                finish();
            }else{
                jumpTo(MainActivity.class,"初始化已完成跳转");
            }
            return;
        }

        setContentView(R.layout.welcome_ad);
        ImageView bgImageView = (ImageView) findViewById(R.id.welcome_bg);
        ImageView logoImageView = (ImageView) findViewById(R.id.welcome_logo);

        GlideManager.getOptions(1).setEnabled(true).build();

        boolean formApi = false;
        // An API launch is one whose extras carry a kuwo_key that KwApp.isValidKey accepts, and it
        // skips the privacy dialog.
        if (getIntent() != null && getIntent().getExtras() != null && KwApp.isValidKey(getIntent().getExtras().getString("kuwo_key"))) {
            formApi = true;
        }

        Logger2.d(TAG, "formApi: " + formApi);

        CarModeUtils.setShowing(false);
        //API 进入屏蔽隐私弹框
        if (formApi) {
            privacyDuration = 0;
        }
        // Both answers lead to initOnCreate, so startup continues even on disagree; only onAgree
        // records consent.
        boolean isShown = formApi ? false : CarModeUtils.showPrivacyDialog(getInstance(), new CarModeUtils.PrivacyCallback() {
            @Override
            public void onAgree() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[670] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 5361).isSupported) return;
                // Turns the stored show time into the dialog's open duration for sendAppStartLog.
                privacyDuration = SystemClock.elapsedRealtime() - privacyDuration;
                KwApp.getInstance().setPrivacyAgreed(true);
                //用户同意可以初始化操作
                initOnCreate();
            }

            /**
             * 不同意
             */
            @Override
            public void onDisagree() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[670] >> 2 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 5363).isSupported) return;
                Logger2.info(TAG, "AppPrivacyPolicy onDisAgree");
                privacyDuration = SystemClock.elapsedRealtime() - privacyDuration;
                initOnCreate();
            }
        });

        // With no dialog shown, init starts now; otherwise only the show time is stored and a
        // callback starts init later.
        if (!isShown) {
            Logger2.info(TAG, "go initOnCreate");
            initOnCreate();
        } else {
            privacyDuration = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 播放器、崩溃收集、广告初始化，广告初始化完成或超时后跳转主页
     */
    private void initOnCreate() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[679] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5440).isSupported) return;
        Logger2.info(TAG, "initOnCreate");
        // Set before checkLaunchIntent so the polling loop below measures its timeout from here.
        initStartTime = SystemClock.elapsedRealtime();
        // False means the launch was rejected and finished, or initialization had already happened
        // and jumpTo ran, so nothing else is started.
        if (!checkLaunchIntent()) {
            return;
        }
        PlayerManager.getInstance().init();
        ActivityUtils.init(this);
        CrashDispatcher.refresh(this, ActivityUtils.getAppVersion());
        CrashDispatcher.attach(this, ActivityUtils.getAppVersion());
        // Either ad callback or the polling loop may jump first; jumpTo's jumped flag drops the
        // later calls.
        AdManager.getInstance().loadAd(this, new AdListener() {
            @Override
            public void onSkip(String url, String imgUrl, String type) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[670] >> 1 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{url, imgUrl, type}, this, 5362).isSupported) return;
                // The ad details go onto this activity's intent before jumpTo, because
                // copyIntentData then copies those extras into the MainActivity intent.
                getIntent().putExtra("web_url", url);
                getIntent().putExtra("img_url", imgUrl);
                getIntent().putExtra("ad_type", type);
                jumpTo(MainActivity.class,"跳过广告");
            }

            @Override
            public void onFinish(boolean isShow) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[670] >> 5 & 1) > 0
                        && SwordProxy.proxyOneArg(isShow, this, 5366).isSupported) return;
                jumpTo(MainActivity.class,"广告是否展示: " + isShow);
            }
        });
        CustomizerProvider.instance.refreshPrefetch();
        // The check re-registers itself with 500 until ad init has finished or adTimeoutMs has
        // passed since initStartTime. With the default 5000, an ad init that never finishes is
        // reported as a failure once dt reaches 5000 ms, and the jump happens anyway.
        MessageBus.getInstance().addCodeListener(initDone ? 0 : 500, new MessageBus.Subscriber() {
            @Override
            public void  call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[670] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 5368).isSupported) return;
                // 如果此时initStartTIme == 0 ，相减会得到负值
                if (initStartTime == 0) initStartTime = SystemClock.elapsedRealtime();
                long dt = Math.abs(SystemClock.elapsedRealtime() - initStartTime);
                boolean isAdInit = AdManager.getInstance().isInitFinished();
                if (isAdInit || dt >= adTimeoutMs) {
                    if (!isAdInit) {
                        Logger2.warn(TAG, "");
                        AdManager.getInstance().reportInitFailure();// 广告初始化失败上报日志
                    }
                    jumpTo(MainActivity.class,"循环判断后跳转：,广告初始完成:" + isAdInit + ",dt:" + dt);
                } else {
                    MessageBus.getInstance().addCodeListener(500, this);
                }
            }
        });
    }

    private void applyFullScreenSetting() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[690] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5525).isSupported) return;
        /* 设置全屏 */
        setFullScreen(ScreenUtils.isFullScreen());
    }

    /**
     * Only the four listed actions need extras with a valid kuwo_key, and a missing or bad key
     * finishes the activity; an empty or other action passes. It also returns false after jumping
     * when initialization has already happened.
     */
    private boolean checkLaunchIntent() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[686] >> 4 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 5493);
            if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        }
        String action = getIntent().getAction();
        /* 校验外部启动应用的 Action 及 kuwo_key 合法性 */
        boolean isKwCar = !TextUtils.isEmpty(action);
        if (isKwCar
                && (action.equals("cn.zenrevik.kwmusicauto.action.STARTAPP")
                || action.equals("cn.zenrevik.kwmusicauto.action.PLAY_MUSIC")
                || action.equals("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC") ||
                action.equals("cn.zenrevik.kwmusicauto.action.vip.PLAY_ALL_MUSIC"))) {
            Bundle kwKey = getIntent().getExtras();
            if (kwKey == null || !KwApp.isValidKey((kwKey.getString("kuwo_key")))) {
                finish();
                return false;
            }
        }
        if (initDone) {
            jumpTo(MainActivity.class,"初始化已完成，跳转");
            return false;
        }
        return true;
    }

    // 跳转到主页
    private void jumpTo(Class<?> entry,String message) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[680] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{entry, message}, this, 5446).isSupported) {
            return;
        }
        if(jumped){
            return;
        }
        jumped = true;
        if (clearingCache) {
            Logger2.info(TAG, "正在显示清除缓存弹框，不跳转主页");
            return;
        }
        KwCarPlay.init(getApplicationContext());
        // Set before MainActivity starts so any later launch of this activity forwards instead of
        // reinitializing.
        initDone = true;
        final Intent intent = new Intent(this, entry);
        copyIntentData(intent);
        // For actions PageOperations does not treat as page operations, the start is queued on
        // MessageBus with 100, while page-operation actions start MainActivity at once; either way
        // this activity finishes right after.
        if (!PageOperations.isPageOperationAction(getIntent().getAction())) {
            MessageBus.getInstance().addCodeListener(100, new MessageBus.Subscriber() {
                @Override
                public void call() {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[670] >> 3 & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 5364).isSupported) return;
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            startActivity(intent);
            finish();
        }
        Logger2.info(TAG, "sendAppStartLog: " + message);
        sendAppStartLog();
    }

    /**
     * Launch time is now minus createTime, less the privacy dialog's open time when that is
     * smaller. For example, created at 10000 with the jump at 16000 and a dialog open for 3000
     * gives 3000, reported as 3000 + appStartTime. Values outside 1 to 14999 ms are not sent.
     */
    private void sendAppStartLog() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[688] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5506).isSupported) return;
        //每次打开应用
        long createTime = this.createTime;
        long appStartTime = KwApp.getInstance().getAppStartTime();
        if (createTime > 0) {
            long startTime = SystemClock.elapsedRealtime() - createTime;
            Logger2.info(TAG, "init time :  " + startTime);
            if (startTime > privacyDuration) {
                Logger2.info(TAG, "隐私弹框展示时间" + privacyDuration);
                startTime = startTime - privacyDuration;
            }
            boolean isVip = ConfigFacade.getBoolean("vip", "key_is_vip", false);
            if (startTime > 0 && startTime < 15000) {
                long initAdTime = AdManager.getInstance().getInitAdTime();
                long showAdTime = AdManager.getInstance().getShowAdTime();
                String adFrom = AdManager.getInstance().getAdFrom();
                Logger2.info(TAG, "appStartTime: " + appStartTime + " startTime: " + startTime);
                StringBuilder message = new StringBuilder();
                // Fields are written as KEY:value and separated by '|'.
                message.append("LAUNCH_TIME:").append(startTime + appStartTime).append("|LAUNCH_TYPE:").append(getLaunchType()).append("|INITAD_TIME:").append(initAdTime).append("|SHOWAD_TIME:").append(showAdTime).append("|IS_VIP:").append(isVip).append("|AD_FROM:").append(adFrom);
                Logger2.info(TAG, message.toString());
                Logger3.sendLog(LogDef.LogType.APP_START.name(), message.toString(), 0);
            }
        }
    }

    /**
     * Returns 1 when the start count is at most 1 on a new install, 2 when the start count is at
     * most 1 without a new install, and 0 once the start count exceeds 1.
     */
    private int getLaunchType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[689] >> 6 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 5519);
            if (proxyResult.isSupported) return (Integer) proxyResult.result;
        }
        if (DeviceUtil.getStartCount() <= 1) {
            if (ActivityUtils.isNewInstall) {
                return 1;
            } else {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Full screen adds FLAG_FULLSCREEN and layout flags that let content draw behind the system
     * bars; leaving full screen clears only the window flag and keeps the decor view flags.
     */
    private void setFullScreen(final boolean isFullScreen) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[685] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(isFullScreen, this, 5486).isSupported) return;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (isFullScreen) {
            params.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            params.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Changes to params take effect only once they are passed back to the window here.
        window.setAttributes(params);
    }

    /**
     * Copies the data, action and extras of the launching intent into intent while keeping its
     * target class; does nothing if either intent is null.
     */
    private void copyIntentData(Intent intent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[682] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(intent, this, 5458).isSupported) return;
        if (intent != null && getIntent() != null) {
            intent.setData(getIntent().getData());
            intent.setAction(getIntent().getAction());
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
        }
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[683] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5468).isSupported) return;
        // Clearing instance makes getInstance return null from here on; the helpers are released
        // before super.onDestroy.
        PermissionFacade.releaseActivity(this);
        instance = null;
        CarModeUtils.release();
        AdManager.getInstance().release();
        InputMethodUtils.clearInputMethodViews(this);
        super.onDestroy();
    }

    public void finishActivity(){
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[679] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5436).isSupported) return;
        finish();
    }

    /**
     * The negative button exits without clearing anything; the positive one shows a toast, queues
     * the clearing on MessageBus with 300 and exits once it is done.
     */
    public void onClearCacheClick(View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[684] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(view, this, 5474).isSupported) return;
        DialogUtils.showTwoButtonDialog(this, this.getString(R.string.dialog_title), "是否要清除缓存?", "清除缓存", this.getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[671] >> 0 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{dialog, which}, this, 5369).isSupported) return;
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        clearingCache = false;
                        exitApp();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        Toast toast = Toast.makeText(WelcomeActivity.this, "正在清理数据，清理完成后程序自动退出。", Toast.LENGTH_SHORT);
                        ToastUtil.applyStyle(toast);
                        toast.show();
                        MessageBus.getInstance().addCodeListener(300, new MessageBus.Subscriber() {
                            @Override
                            public void call() {
                                byte[] switches1 = SwordSwitches.switches1;
                                if (switches1 != null && (switches1[671] >> 1 & 1) > 0
                                        && SwordProxy.proxyOneArg(null, this, 5370).isSupported) return;
                                CacheManager.getInstance().clearCache("ARTISTPIC_CACHE");
                                CacheManager.getInstance().clearCache("SMALLPIC_CACHE");
                                CacheManager.getInstance().clearCache("MVPIC_CACHE");
                                CacheManager.getInstance().clearCache("QUKU_CACHE");
                                CacheDirPaths.clearDirectory(17);
                                CacheDirPaths.clearDirectory(7);
                                FileUtils.deleteFiles(CacheDirPaths.getDirectory(26));
                                CacheManager.getInstance().clearCache("LYRICS_CACHE");
                                SearchHistory.clearSearchHistory();
                                GlideManager.clearMemoryCache(App.getInstance2());
                                CmdRegistry.removeAllCmdFiles();
                                CacheDirPaths.clearDirectory(31);
                                // The dialog is dismissed and clearingCache reset only after all
                                // caches and directories have been cleared.
                                dialog.dismiss();
                                clearingCache = false;
                                exitApp();
                            }
                        });
                        break;
                }
            }
        }).setCancelable(false);
        // Set once the dialog is built, so any jumpTo from now on is held back;
        // setCancelable(false) above forces a choice of one of the two buttons.
        clearingCache = true;
    }

    /**
     * Finishes this activity first, then asks KwApp to exit the whole app.
     */
    private void exitApp() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[685] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5481).isSupported) return;
        this.finish();
        Logger2.info(TAG, " m:exitApp ");
        KwApp.getInstance().exitApp();
    }

}
