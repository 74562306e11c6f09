/*
 * Controls a splash ad: it extends AdControllerImpl, forwards each lifecycle event to a Callback
 * supplied at construction, and fetches the ad through AdApi in restart. A successful fetch whose
 * data has non-empty extra and name is handed to the SplashAdManager created in the constructor;
 * otherwise onProgress is called with -4 or -9. release, also reached through clearState, destroys
 * the manager and drops the callback, after which events are no longer forwarded and late fetch
 * results load nothing. Each method other than the constructor and getCallback first checks a
 * SwordSwitches bit and may let SwordProxy handle the call instead.
 */
package cn.zenrevik.commercialization;

import android.app.Activity;
import android.text.TextUtils;

import app.ad.AdApi;
import app.callback.Callback;
import app.logging.AdStartLogRecorder;
import app.model2.RecordInfo;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusiccar.ad.AdLogManager;
import cn.zenrevik.kwmusiccar.ad.SplashAdHolder;
import cn.zenrevik.kwmusiccar.ad.SplashAdManager;
import cn.zenrevik.kwmusiccar.ad.base.AdControllerImpl;
import cn.zenrevik.open.KwResultCallback;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import loader.LibraryLoader;

public class KaiPingAdController extends AdControllerImpl {
    private static final String TAG = "KwAdController";
    /**
     * Created in the constructor and set to null by release; the fetch result handler checks it
     * for null before use.
     */
    private SplashAdManager splashAdManager;
    /**
     * Cleared by release, so each forwarding hook reads it through getCallback and checks it for
     * null.
     */
    private Callback callback;
    /**
     * Takes the place of an empty or null source in reportAction.
     */
    private String defaultSource = "";
    /**
     * Passed as the source when a failed image download is reported.
     */
    private String adSource = "";

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    public KaiPingAdController(Activity context, Callback callback) {
        super("kw");
        this.callback = callback;
        // The new manager receives both the activity and this controller.
        this.splashAdManager = new SplashAdManager(context, this);
    }

    private void reportAction(String source, String action) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[123] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{source, action}, this, 992).isSupported) {
            return;
        }
        // TextUtils.isEmpty covers both null and "". For example, reportAction(null,
        // "ImgDownFailed") logs "action=splashAd:ImgDownFailed" under defaultSource.
        String src = TextUtils.isEmpty(source) ? defaultSource : source;
        AdLogManager.addLog(src, "action=splashAd:" + action);
    }

    @Override
    public void onShow() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[130] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 1042).isSupported) {
            return;
        }
        // super runs before the callback, so the base class handles each forwarded event first.
        super.onShow();
        Callback callback = getCallback();
        if (callback != null) {
            callback.onShow();
        }
    }

    @Override
    public void onProgress(int status) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[126] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(status, this, 1014).isSupported) {
            return;
        }
        super.onProgress(status);
        Callback callback = getCallback();
        if (callback != null) {
            callback.onProgress(status);
        }
        // After being forwarded, status -2 is also logged as ImgDownFailed under adSource or the
        // default. The codes -4 and -9 set in restart reach the callback without this log.
        if (-2 == status) {
            reportAction(adSource, "ImgDownFailed");
        }
    }

    @Override
    public void onDismiss() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[127] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 1021).isSupported) {
            return;
        }
        super.onDismiss();
        Logger2.info(TAG, "finish");
        Callback callback = getCallback();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onError(String source, String message) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[126] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{source, message}, this, 1009).isSupported) {
            return;
        }
        super.onError(source, message);
        Callback callback = getCallback();
        if (callback != null) {
            callback.onError(source, message);
        }
    }

    @Override
    public void onStateChanged(int code) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[125] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(code, this, 1001).isSupported) {
            return;
        }
        // Unlike the other hooks, this one makes no super call and only forwards the code.
        Callback callback = getCallback();
        if (callback != null) {
            callback.onStateChanged(code);
        }
    }

    @Override
    public void onComplete() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[125] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 1005).isSupported) {
            return;
        }
        super.onComplete();
        Callback callback = getCallback();
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void clearState() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[131] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 1055).isSupported) {
            return;
        }
        // Clearing state is the same as a full release.
        release();
    }

    @Override
    public void restart() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[123] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 989).isSupported) {
            return;
        }
        // super.restart runs before the new ad request is issued.
        super.restart();
        AdApi.requestKaipingAd(new KwResultCallback<RecordInfo>() {
            @Override
            public void onResult(ApiResult<RecordInfo> result) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[123] >> 5 & 1) > 0
                        && SwordProxy.proxyOneArg(result, this, 990).isSupported) {
                    return;
                }
                // The init-end mark is set for every result, including null results and results
                // that arrive after release.
                AdStartLogRecorder adStartLogRecorder = KaiPingAdController.this.getController();
                if (adStartLogRecorder != null) {
                    adStartLogRecorder.markAdInitEnd();
                }
                // A null result or a released controller, whose manager is null, ends here without
                // any progress code.
                if (result == null || splashAdManager == null) {
                    return;
                }
                if (result.isOk()) {
                    Logger2.info(TAG, " fetchKaiPingAdInfo success");
                    // Both extra and name must be non-empty. Data missing either one is treated as
                    // no ad and reported as progress -4.
                    if (result.getData() != null && !StringUtils.isEmpty(result.getData().extra) && !StringUtils.isEmpty(result.getData().name)) {
                        splashAdManager.loadAd(result.getData());
                    } else {
                        KaiPingAdController.this.onProgress(-4);
                    }
                } else {
                    // A failed request is logged with its code and message and reported as
                    // progress -9.
                    Logger2.info(TAG, StringUtils.format(" fetchKaiPingAdInfo failed code:%s message:%s ", result.getCode(), result.getMessage()));
                    KaiPingAdController.this.onProgress(-9);
                }
            }
        });
    }

    /**
     * Returns null once release has run.
     */
    public Callback getCallback() {
        return callback;
    }

    public void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[124] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 995).isSupported) {
            return;
        }
        // The null assignment makes any later release or clearState skip the destroy step.
        if (splashAdManager != null) {
            splashAdManager.destroy();
            splashAdManager = null;
        }
        callback = null;
        // Also clears the splash ad held in SplashAdHolder.
        SplashAdHolder.setSplashAd(null);
    }
}
