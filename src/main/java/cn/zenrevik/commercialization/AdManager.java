/*
 * Holds the ad and free-mode logic in one singleton. For the splash ad, loadAd builds a
 * controller, and every callback goes through takeSplashListener, so the caller hears back once.
 * Pendant ads are counted and handed to AdPendantController, popup ads are shown one dialog at a
 * time, and audio-ad queries go to AudioAdPlayer. Free mode runs refreshAdData, then
 * requestFreeFlow, then handleAdData, which drives the FreeMode timer. FreeMode.notifyChanged
 * updates FreeModeState and broadcasts on the message bus. Free-mode state lives in public static
 * volatile fields read and written from other classes.
 */
package cn.zenrevik.commercialization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import adevent.AdEventBuilder;

import app.ad.AdApi;
import app.callback.Callback;
import app.messaging.MessageBus;
import app.model2.LimitHolder;
import app.model2.RecordInfo;
import app.model2.StatsInfo;
import app.model2.ValueHolder;
import app.support.SlotConstants;

import cn.zenrevik.application.App;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ad.AdLogManager;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.kwmusiccar.ad.AudioAdPlayer;
import cn.zenrevik.kwmusiccar.ad.SplashAdHolder;
import cn.zenrevik.kwmusiccar.ad.base.IAdController;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.ad.AdListener;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwResultCallback;

import controllers.LyricsController;

import java.util.List;

/**
 * 广告与免费模式：开屏广告、挂件广告、弹窗广告、音频广告状态，以及免费模式的状态与计时
 */
public class AdManager {
    private static final String TAG = "AdManager";

    /** 免费模式：HIDDEN 表示服务器不提供免费模式 */
    public static volatile FreeModeType freeModeType = FreeModeType.HIDDEN;
    /** 免费模式当前是否开启（CLOSE/OPEN） */
    public static volatile FreeModeType freeModeState = FreeModeType.HIDDEN;
    /** 免费流量标识，取到剩余时长后不为空 */
    public static volatile String freeFlowTag = "";
    /** 扫码得到的免费模式凭证 */
    public static volatile String freeModeToken = "";
    /** 免费模式下可免费收听的剩余秒数 */
    public static volatile long freeListenTime;
    /** 免费模式剩余秒数 */
    public static volatile long freeModeTime;
    /** 顶栏免费模式样式：0 不显示，1 小气泡，2 大气泡 */
    public static volatile int freeModeStyle;
    /** 进入页面后多少秒弹出免费模式提示 */
    public static int countDownSeconds = 5;
    /** 每个页面最多弹几次提示 */
    public static int maxTipsShowCount = 3;
    /** 提示显示秒数 */
    public static int tipsDurationSeconds = 5;
    /** 顶栏倒计时剩余秒数 */
    public static volatile int remainingSeconds;
    /** 剩余扫码次数 */
    public static volatile int scanCodeTimes;
    public static volatile int dialogFlag;

    private static final AdManager instance = new AdManager();
    /**
     * Created when the class loads, and FreeMode reads App.getMainHandler() at that moment.
     */
    private static final FreeMode freeMode = new FreeMode();

    private KaiPingAdController splashController;
    private AdListener splashListener;
    /**
     * Set once the current splash listener has been handed out, so that later callbacks from the
     * same controller reach nobody.
     */
    private boolean splashFinished;
    /**
     * Stays "" unless the controller reports onShow, which sets it to "kw". It is passed to onSkip
     * and read through getAdFrom.
     */
    private String adFrom = "";
    /**
     * The number of pendant ads in the last non-empty answer. closeAd sets it to 0.
     */
    private int adCount;
    private Dialog adDialog;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public static FreeMode getFreeMode() {
        return freeMode;
    }

    /*************************************** 开屏广告 ***************************************/

    /**
     * 请求并展示开屏广告；没有广告、失败或展示结束时 onFinish，点击广告时 onSkip 带上广告落地页
     */
    public void loadAd(Activity activity, AdListener listener) {
        AdLogManager.start();
        // 广告屏蔽配置（各处是否展示广告），本地缓存一小时
        LyricsController.getShieldManager().requestShieldInfo(false);
        // The previous controller is released and its listener dropped before the new request.
        // splashFinished is reset so that the new listener can be answered once.
        release();
        splashListener = listener;
        splashFinished = false;
        adFrom = "";
        splashController = new KaiPingAdController(activity, new Callback() {
            @Override
            public void onShow() {
                adFrom = "kw";
            }

            // Every status reported here ends the splash with onFinish(false); the value of status
            // is not checked.
            @Override
            public void onProgress(int status) {
                // 无广告(-4)、请求失败(-9)、图片下载失败(-2)
                finishSplash(false);
            }

            @Override
            public void onDismiss() {
                finishSplash(true);
            }

            @Override
            public void onError(String errCode, String errMessage) {
                finishSplash(false);
            }

            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void onComplete() {
                // If a splash ad record is held, the listener gets onSkip with its extra, name and
                // adFrom. Otherwise it gets onFinish(true). Either happens only if no earlier
                // callback took the listener.
                RecordInfo ad = SplashAdHolder.getSplashAd();
                AdListener l = takeSplashListener();
                if (l != null && ad != null) {
                    l.onSkip(ad.extra, ad.name, adFrom);
                } else if (l != null) {
                    l.onFinish(true);
                }
            }
        });
        splashController.restart();
    }

    /**
     * Returns the listener only on the first call after loadAd and null after that. For example,
     * onError followed by onDismiss yields only onFinish(false). After release the first call also
     * returns null, because the listener has already been cleared.
     */
    private AdListener takeSplashListener() {
        if (splashFinished) {
            return null;
        }
        splashFinished = true;
        return splashListener;
    }

    private void finishSplash(boolean shown) {
        AdListener l = takeSplashListener();
        if (l != null) {
            l.onFinish(shown);
        }
    }

    /**
     * 广告初始化已结束：请求已返回且广告不在展示中
     */
    public boolean isInitFinished() {
        // With no controller there is nothing to wait for, so the init counts as finished.
        if (splashController == null) {
            return true;
        }
        IAdController.State state = splashController.getState();
        // A null state counts as not finished. Any state other than Init and Showing counts as
        // finished.
        return state != null && state != IAdController.State.Init && state != IAdController.State.Showing;
    }

    public void reportInitFailure() {
        IAdController.State state = splashController == null ? null : splashController.getState();
        Logger2.warn(TAG, "splash ad init not finished in time, state:" + state);
    }

    public long getInitAdTime() {
        // Returns 0 before any loadAd. Otherwise the durations come from the controller that
        // loadAd built.
        return splashController == null ? 0 : splashController.getController().getInitDuration();
    }

    public long getShowAdTime() {
        return splashController == null ? 0 : splashController.getController().getShowDuration();
    }

    public String getAdFrom() {
        return adFrom;
    }

    public void release() {
        if (splashController != null) {
            splashController.release();
        }
        splashListener = null;
    }

    /*************************************** 挂件与弹窗 ***************************************/

    public int getAdCount() {
        return adCount;
    }

    /**
     * 用户关闭了挂件，本次不再展开
     */
    public void closeAd() {
        // Only the count is reset; the ads already handed to AdPendantController stay there.
        adCount = 0;
    }

    /**
     * 拉取挂件广告并交给主页面展示
     */
    public void downloadAds() {
        AdApi.requestPendantAd(new KwResultCallback<List<RecordInfo>>() {
            @Override
            public void onResult(ApiResult<List<RecordInfo>> result) {
                // A failed, null or empty answer leaves adCount and the shown pendants as they
                // were.
                if (result == null || !result.isOk() || result.getData() == null || result.getData().isEmpty()) {
                    return;
                }
                adCount = result.getData().size();
                // The count is stored even without a MainActivity, but then the ads are not handed
                // on and are lost.
                if (MainActivity.getActivity() != null) {
                    AdPendantController.getInstance().setAds(result.getData());
                }
            }
        });
    }

    /**
     * 弹窗广告，广告无图或页面不可用时不展示；关闭时回调 listener
     */
    public boolean showAd(AdType adType, Context context, RecordInfo ad, DialogInterface.OnDismissListener listener) {
        // The ad needs a non-empty name, and the context must be an Activity that is not
        // finishing; otherwise false is returned and nothing is shown.
        if (ad == null || TextUtils.isEmpty(ad.name) || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            return false;
        }
        // Only one popup exists at a time: any earlier one is dismissed first, even if the new
        // dialog then fails to build.
        dismissAd();
        Logger2.info(TAG, "showAd " + adType);
        adDialog = DialogUtils.showAdDialog(context, ad);
        if (adDialog == null) {
            return false;
        }
        adDialog.setOnDismissListener(listener);
        // 弹窗在 size 小时内不再请求（见 isOutFile("AD_CACHE", adType)）
        CacheManager.getInstance().put("AD_CACHE", 3600, adType.getSize(), adType.toString(), ad.path);
        AdLogManager.addLog(AdEventBuilder.build(ad, AdEventBuilder.ACTION_SHOW), "");
        return true;
    }

    public void dismissAd() {
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
        // The reference is dropped even when the dialog was not showing.
        adDialog = null;
    }

    /*************************************** 音频广告 ***************************************/

    public boolean isAdPlaying() {
        return AudioAdPlayer.getInstance().isPlaying();
    }

    public boolean isPlayingAd() {
        return isAdPlaying();
    }

    public Music getCurrentAd() {
        return AudioAdPlayer.getInstance().getAdMusic();
    }

    public int getUnskippableSeconds() {
        return AudioAdPlayer.getInstance().getUnskippableSeconds();
    }

    public boolean isSeekDisabled() {
        // Seeking is blocked only while an ad plays and unskippable seconds remain. For example, 5
        // seconds left gives true, and 0 gives false.
        return isAdPlaying() && getUnskippableSeconds() > 0;
    }

    public void notifyAdPlaying() {
        ToastUtil.show(App.getInstance().getString(R.string.ad_playing_tips));
    }

    /**
     * 点击正在播放的音频广告的封面，打开广告落地页
     */
    public void onAdClicked() {
        String url = AudioAdPlayer.getInstance().getClickUrl();
        Activity activity = MainActivity.getActivity();
        // Requires a playing ad, a non-empty click URL and a live MainActivity. NEW_TASK lets the
        // activity start outside the caller's task.
        if (!isAdPlaying() || TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AdOpenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /*************************************** 免费模式 ***************************************/

    /**
     * 重新查询免费模式：服务器是否提供、当前是否开启
     */
    public void refreshAdData() {
        AdApi.requestFreeModeTokenStatus(new KwResultCallback<ValueHolder>() {
            @Override
            public void onResult(ApiResult<ValueHolder> result) {
                if (result == null || !result.isOk() || result.getData() == null) {
                    return;
                }
                // status：0 不提供，1 未开启，2 已开启
                int status = result.getData().value;
                // Any status other than 1 or 2, such as 3 or -1, is treated as HIDDEN. Type and
                // state are set together, and the style becomes the small bubble (1) whenever the
                // mode is offered.
                FreeModeType type = status == 2 ? FreeModeType.OPEN : status == 1 ? FreeModeType.CLOSE : FreeModeType.HIDDEN;
                freeModeType = type;
                freeModeState = type;
                freeModeStyle = type == FreeModeType.HIDDEN ? 0 : 1;
                // HIDDEN clears the end tag and time and then stops the timer through
                // handleAdData. Otherwise the remaining time is fetched first.
                if (type == FreeModeType.HIDDEN) {
                    freeFlowTag = "";
                    freeModeTime = 0;
                    handleAdData();
                } else {
                    requestFreeFlow();
                }
            }
        });
    }

    /**
     * 查询免费模式剩余时长与剩余扫码次数，然后通知各页面
     */
    public void requestFreeFlow() {
        // The two requests run independently, and their answers may arrive in either order. Only
        // the time answer changes the mode; the count answer only stores scanCodeTimes.
        AdApi.requestFreeModeSurplusTime(new KwResultCallback<StatsInfo>() {
            @Override
            public void onResult(ApiResult<StatsInfo> result) {
                if (result != null && result.isOk() && result.getData() != null) {
                    // endTime 为免费模式结束时刻（秒）
                    long endTime = result.getData().offset;
                    // The remaining time is the end time in seconds minus the current time in
                    // seconds, floored at 0. For example, an end of 1000 with the clock at 940
                    // gives 60, so the mode becomes OPEN for 60 seconds.
                    long left = Math.max(0, endTime - System.currentTimeMillis() / 1000);
                    freeFlowTag = String.valueOf(endTime);
                    freeModeTime = left;
                    // A positive time opens the mode even if it was HIDDEN or CLOSE. With 0 left,
                    // only an OPEN state is turned to CLOSE, and HIDDEN or CLOSE stay as they
                    // were.
                    if (left > 0) {
                        freeModeType = FreeModeType.OPEN;
                        freeModeState = FreeModeType.OPEN;
                    } else if (freeModeState == FreeModeType.OPEN) {
                        freeModeType = FreeModeType.CLOSE;
                        freeModeState = FreeModeType.CLOSE;
                    }
                    // Runs on every successful time answer, including 0 left, so the timer is
                    // restarted or stopped to match.
                    handleAdData();
                }
            }
        });
        AdApi.requestFreeModeLastCount(new KwResultCallback<StatsInfo>() {
            @Override
            public void onResult(ApiResult<StatsInfo> result) {
                if (result != null && result.isOk() && result.getData() != null) {
                    scanCodeTimes = result.getData().count;
                }
            }
        });
    }

    /**
     * 按当前免费模式状态启动或停止计时，并通知各页面
     */
    public void handleAdData() {
        // Only OPEN with time left starts the timer. Every other case calls stop, which also
        // notifies the pages.
        if (freeModeState == FreeModeType.OPEN && freeModeTime > 0) {
            // Activation must come first, because onOpened returns without doing anything while
            // inactive.
            freeMode.setActive(true);
            freeMode.onOpened(freeModeTime);
        } else {
            freeMode.stop();
        }
    }

    /**
     * 免费模式的开启、计时与关闭
     */
    public static class FreeMode {
        /**
         * Runs on the main thread. endTask calls stop when the remaining time runs out.
         */
        private final Handler handler = App.getMainHandler();
        /**
         * The gate for start and onOpened. handleAdData sets it, and release clears it.
         */
        private boolean active;
        private final Runnable endTask = new Runnable() {
            @Override
            public void run() {
                stop();
            }
        };

        public void setActive(boolean active) {
            this.active = active;
        }

        /**
         * 用凭证开启免费模式；未登录时先提示登录
         */
        public void start() {
            if (!active) {
                return;
            }
            // When logged out, no request is made. Instead, onFreeModeStart is dispatched to the
            // free-mode subscribers.
            if (!UserInfoNative.isLogin()) {
                dispatch(new MessageBus.TypedSubscriber<FreeModeCallback>() {
                    @Override
                    public void call() {
                        ob.onFreeModeStart();
                    }
                });
                return;
            }
            AdApi.switchFreeMode(1, freeModeToken, new KwResultCallback<LimitHolder>() {
                @Override
                public void onResult(ApiResult<LimitHolder> result) {
                    // Success needs a non-null answer with a non-zero limit. The timer is not
                    // started here: requestFreeFlow re-reads the end time, and its handleAdData
                    // opens the mode.
                    if (result != null && result.isOk() && result.getData() != null && result.getData().limit != 0) {
                        AdManager.getInstance().requestFreeFlow();
                    } else {
                        Logger2.info(TAG, "switchFreeMode open failed");
                    }
                }
            });
        }

        void onOpened(long seconds) {
            // The pending end task is removed first, so at most one is queued and reopening
            // restarts the countdown.
            handler.removeCallbacks(endTask);
            if (!active) {
                return;
            }
            freeListenTime = seconds;
            // Multiplying by 1000L keeps the product a long. For example, 3600 seconds gives a
            // delay of 3,600,000 ms.
            handler.postDelayed(endTask, seconds * 1000L);
            notifyChanged(FreeModeType.OPEN, seconds);
        }

        /**
         * 结束免费模式（到时或用户退出）
         */
        public void stop() {
            // stop clears the timer and all three second counters but leaves active as it was.
            handler.removeCallbacks(endTask);
            freeModeTime = 0;
            freeListenTime = 0;
            remainingSeconds = 0;
            // HIDDEN is kept as it is; any other mode becomes CLOSE.
            if (freeModeType != FreeModeType.HIDDEN) {
                freeModeType = FreeModeType.CLOSE;
                freeModeState = FreeModeType.CLOSE;
            }
            // Pages hear HIDDEN or CLOSE with 0 seconds, depending on whether the mode is offered.
            notifyChanged(freeModeState == FreeModeType.HIDDEN ? FreeModeType.HIDDEN : FreeModeType.CLOSE, 0);
        }

        public void release() {
            handler.removeCallbacks(endTask);
            // Only the timer and the gate are dropped. No fields are reset and no notification is
            // sent.
            active = false;
        }

        void notifyChanged(final FreeModeType type, final long seconds) {
            // FreeModeState is written before the broadcast, so a page created afterwards restores
            // the same values it would have received.
            FreeModeState.currentMode = type;
            FreeModeState.remainSeconds = seconds;
            dispatch(new MessageBus.TypedSubscriber<FreeModeCallback>() {
                @Override
                public void call() {
                    ob.onFreeModeChanged(type, seconds);
                }
            });
        }

        private static void dispatch(MessageBus.TypedSubscriber<FreeModeCallback> subscriber) {
            // Every free-mode broadcast goes to FreeModeCallback subscribers on NINTH_SLOT.
            MessageBus.getInstance().dispatch(SlotConstants.NINTH_SLOT, subscriber);
        }
    }
}
