package cn.zenrevik.kwmusiccar.util;

import android.text.TextUtils;

import app.messaging.MessageBus;
import app.pay.model.PaySwitchInfo;
import app.pay.model.PaySwitchPayBarInfo;
import app.pay.model.PaySwitchTryInfo;
import app.support.SlotConstants;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.inner.runnable.ApiRequestRunnable;

import java.util.List;

import cgi.CategoriesRequest;
import cgi.TagsByNameRequest;
import player.callback.BackListener;

/**
 * The pay switches of the server (which purchase entries are shown), the pay bars, the trial of
 * VIP songs and the VIP dialog's once-a-day rule. The switches are fetched by requestPaySwitch;
 * until they come every purchase entry is off. Listeners of SlotConstants.FOURTH_SLOT hear when
 * they come.
 */
public class PayUtils {
    private static final PayUtils INSTANCE = new PayUtils();
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private volatile PaySwitchInfo paySwitch;
    private volatile List<PaySwitchPayBarInfo> payBars;
    private volatile PaySwitchTryInfo tryInfo;
    private long tryEndTime;
    private String dialogTitle;
    private String dialogTips;

    public static PayUtils getInstance() {
        return INSTANCE;
    }

    /** Fetches the pay switches and the pay bars; the listeners hear when the switches come. */
    public void requestPaySwitch() {
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new ApiRequestRunnable<PaySwitchInfo>(new CategoriesRequest(),
                new KwResultCallback<PaySwitchInfo>() {
                    @Override
                    public void onResult(ApiResult<PaySwitchInfo> result) {
                        if (result != null && result.isOk() && result.getData() != null) {
                            paySwitch = result.getData();
                            MessageBus.getInstance().dispatch(SlotConstants.FOURTH_SLOT, new MessageBus.TypedSubscriber<BackListener>() {
                                @Override
                                public void call() {
                                    ob.onBack();
                                }
                            });
                        }
                    }
                }));
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new ApiRequestRunnable<List<PaySwitchPayBarInfo>>(new TagsByNameRequest(),
                new KwResultCallback<List<PaySwitchPayBarInfo>>() {
                    @Override
                    public void onResult(ApiResult<List<PaySwitchPayBarInfo>> result) {
                        if (result != null && result.isOk()) {
                            payBars = result.getData();
                        }
                    }
                }));
    }

    private boolean on(int value) {
        return paySwitch != null && value == 1;
    }

    public boolean isPaySwitchOn() {
        return paySwitch != null && on(paySwitch.getPayBarSwitch());
    }

    /** The buy button of albums. */
    public boolean isPayEnabled() {
        return paySwitch != null && on(paySwitch.getPayVipAlbumSwitch());
    }

    public boolean isVipPayEnabled() {
        return paySwitch != null && on(paySwitch.getPayVipAlbumSwitch());
    }

    public boolean isAlbumPayEnabled() {
        return paySwitch != null && on(paySwitch.getPayContentDigestAlbumSwitch());
    }

    public boolean isAlbumBuyEnabled() {
        return isAlbumPayEnabled();
    }

    /** The audiobook VIP purchase. */
    public boolean isBookVipEnabled() {
        return paySwitch != null && on(paySwitch.getPayTingShuSwitch());
    }

    public boolean isVipEnabled() {
        return isBookVipEnabled();
    }

    /** The pay bar of the given tag, or null. */
    public PaySwitchPayBarInfo getPayBarInfo(String payId) {
        List<PaySwitchPayBarInfo> bars = payBars;
        if (bars == null || payId == null) {
            return null;
        }
        for (PaySwitchPayBarInfo bar : bars) {
            if (bar != null && payId.equals(bar.getPayBarTag())) {
                return bar;
            }
        }
        return null;
    }

    /** The trial of VIP songs, when the server offers one and the trial switch is on. */
    public PaySwitchTryInfo getTryInfo() {
        return paySwitch != null && on(paySwitch.getPayTryVipSwitch()) ? tryInfo : null;
    }

    public void setTryInfo(PaySwitchTryInfo info) {
        tryInfo = info;
    }

    /** Seconds the super VIP page stays open (0: until closed). */
    public int getSuperTime() {
        return ConfigFacade.getInt("appconfig", "key_super_vip_time", 0);
    }

    /** Seconds of pause after a trial ended (0 without a trial). */
    public int getTryEndPauseTime() {
        PaySwitchTryInfo info = getTryInfo();
        return info == null ? 0 : info.getTryShowDuration();
    }

    public void markTryEnd() {
        tryEndTime = System.currentTimeMillis();
    }

    /** Seconds left of the pause after the last trial ended. */
    public int getRemainingOnceDuration() {
        if (tryEndTime == 0) {
            return getTryEndPauseTime();
        }
        long left = getTryEndPauseTime() * 1000L - (System.currentTimeMillis() - tryEndTime);
        return left <= 0 ? 0 : (int) (left / 1000);
    }

    /** The VIP dialog is shown at most once a day. */
    public boolean needShowVipDialog() {
        long last = ConfigFacade.getLong("appconfig", "key_vip_dialog_time", 0);
        return System.currentTimeMillis() - last >= DAY_MS;
    }

    public void markVipDialogShown() {
        ConfigFacade.setLong("appconfig", "key_vip_dialog_time", System.currentTimeMillis(), false);
    }

    /** The title and text of the next VIP dialog. */
    public void setDialogTips(String title, String tips) {
        dialogTitle = title;
        dialogTips = tips;
    }

    public String getDialogTitle() {
        return TextUtils.isEmpty(dialogTitle) ? "" : dialogTitle;
    }

    public String getDialogTips() {
        return TextUtils.isEmpty(dialogTips) ? "" : dialogTips;
    }
}
