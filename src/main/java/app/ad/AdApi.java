/*
 * Static entry points that start each ad and free-mode network request without waiting for it.
 * Every method first reads one bit of SwordSwitches.switches1. When that bit is set and SwordProxy
 * reports the call as supported, the proxy takes over and the method returns at once. Otherwise
 * the method fills a request param and wraps it, with the shared mainHandler and the caller's
 * callback, in an AdHttpRunnable. It hands that runnable to KwThreadPool as a NET job and returns
 * before any response arrives. The runnable later picks a parser from the param's class and passes
 * the parsed ApiResult to the callback.
 */
package app.ad;

import android.os.Handler;

import cn.zenrevik.application.App;
import cn.zenrevik.base.http.runnable.HttpRunnable;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.commercialization.api.params.AdFocusPicParam;
import cn.zenrevik.commercialization.api.params.AdKaipingParam;
import cn.zenrevik.commercialization.api.params.AdPendantParam;
import cn.zenrevik.commercialization.api.params.AdPopupParam;
import cn.zenrevik.commercialization.api.params.AdSearchHistoryParam;
import cn.zenrevik.commercialization.api.params.AdSearchParam;
import cn.zenrevik.commercialization.api.params.FreeModeLastCountParam;
import cn.zenrevik.commercialization.api.params.FreeModeSurplusTimeParam;
import cn.zenrevik.commercialization.api.params.FreeModeSwitchParam;
import cn.zenrevik.commercialization.api.params.FreeModeTokenStatusParam;
import cn.zenrevik.commercialization.api.params.SpectrumConfigParam;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwResultCallback;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

import app.model2.LimitHolder;
import app.model2.RecordInfo;
import app.model2.StatsInfo;
import app.model2.ValueHolder;

import org.json.JSONObject;

import model.AudioInfo;

public class AdApi {
    /**
     * Read once from App when the class is initialised, then given to every AdHttpRunnable as its
     * target Handler.
     */
    private static Handler mainHandler = App.getMainHandler();

    public static void requestKaipingAd(KwResultCallback<RecordInfo> listener) {
        byte[] switches1 = SwordSwitches.switches1;
        // Since >> binds tighter than &, this tests bit 7 of switches1[109]. A byte of -128 gives
        // -128 >> 7 = -1, and -1 & 1 = 1, so the proxy is consulted. A byte of 0x7F gives 0 and
        // the request goes ahead. A null array skips the proxy entirely.
        if (switches1 != null && (switches1[109] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(listener, null, 880).isSupported) {
            return;
        }
        AdKaipingParam param = new AdKaipingParam();
        // The callback's type argument has to match what AdHandlerFactory's parser for this param
        // class produces, here AdSingleParser for AdKaipingParam. The runnable forwards the parsed
        // result to the callback without checking its type.
        AdHttpRunnable<RecordInfo> r = new AdHttpRunnable<RecordInfo>(mainHandler, param, listener);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);
    }

    /**
     * 挂件广告位
     */
    public static void requestPendantAd(KwResultCallback<List<RecordInfo>> listener) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[112] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(listener, null, 901).isSupported) {
            return;
        }
        AdPendantParam param = new AdPendantParam();
        // AdPendantParam is parsed by AdListBatchParser, so the listener receives a list of
        // records.
        AdHttpRunnable<List<RecordInfo>> r = new AdHttpRunnable<List<RecordInfo>>(mainHandler, param, listener);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);

    }

    public static void requestFocusPicAd(int position, KwResultCallback<List<RecordInfo>> listener) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[110] >> 6 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{position, listener}, null, 887).isSupported) {
            return;
        }
        AdFocusPicParam param = new AdFocusPicParam();
        // The position is the only field set on the param and is passed as given. AdFocusPicParam
        // keeps the factory's starting type 1 and is parsed by AdListParser.
        param.setPosition(position);
        AdHttpRunnable<List<RecordInfo>> r = new AdHttpRunnable<List<RecordInfo>>(mainHandler, param, listener);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);
    }

    public static void requestPopupAd(int position, KwResultCallback<RecordInfo> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[111] >> 5 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{position, callback}, null, 894).isSupported) {
            return;
        }
        AdPopupParam param = new AdPopupParam();
        // In AdHandlerFactory, AdPopupParam maps to AdBannerParser, whose result reaches this
        // callback as a single RecordInfo.
        param.setPosition(position);
        AdHttpRunnable<RecordInfo> r = new AdHttpRunnable<RecordInfo>(mainHandler, param, callback);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);
    }

    /**
     * 搜索广告位
     */
    public static void requestSearchAd(int position, KwResultCallback<RecordInfo> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[116] >> 1 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(position), callback}, null, 930).isSupported) {
            return;
        }
        AdSearchParam param = new AdSearchParam();
        // AdSearchParam is parsed by AdSplashParser.
        param.setPosition(position);
        AdHttpRunnable<RecordInfo> r = new AdHttpRunnable<RecordInfo>(mainHandler, param, callback);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);
    }

    public static void requestSearchHistoryAd(KwResultCallback<RecordInfo> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[116] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(callback, null, 934).isSupported) {
            return;
        }
        // AdSearchHistoryParam is parsed by AdPopupParser.
        AdSearchHistoryParam param = new AdSearchHistoryParam();
        AdHttpRunnable<RecordInfo> r = new AdHttpRunnable<RecordInfo>(mainHandler, param, callback);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);
    }

    /**
     * 切换免费模式，参数以 JSON 作为 post body 提交
     */
    public static void switchFreeMode(int mode, String token, KwResultCallback<LimitHolder> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[117] >> 0 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{Integer.valueOf(mode), token, callback}, null, 937).isSupported) {
            return;
        }
        // Mode and token go both onto the param, which the runnable hands to
        // AdEventBuilder.buildUrl, and into the JSON body built below.
        FreeModeSwitchParam param = new FreeModeSwitchParam();
        param.setStatus(mode);
        param.setToken(token);

        JSONObject json = new JSONObject();
        // An exception from put is only logged. The JSON keeps whatever keys were added before the
        // failure and is still sent.
        try {
            json.put("loginUid", UserInfoNative.getInstance().getUserId());
            json.put("status", mode);
            json.put("token", token);
        } catch (Exception e) {
            Logger2.info("CommercializeApi", "switchFreeMode e:" + e);
        }
        Logger2.info("AdHttpRunnable", " postBody:" + json.toString());
        // Passing true for jsonBody makes the runnable add a JSON Content-Type header and build
        // its URL from the post data too. setUsePost is called before the runnable is queued, so
        // it is in place before a worker thread runs it.
        HttpRunnable<LimitHolder> r = new AdHttpRunnable<LimitHolder>(mainHandler, param, json.toString(), true, callback);
        r.setUsePost(true);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);
    }

    public static void requestFreeModeSurplusTime(KwResultCallback<StatsInfo> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[119] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(callback, null, 953).isSupported) {
            return;
        }

        // Surplus-time and last-count responses are both parsed by AdCountdownParser, and token
        // status by AdTitleStatusParser.
        FreeModeSurplusTimeParam param = new FreeModeSurplusTimeParam();
        AdHttpRunnable<StatsInfo> r = new AdHttpRunnable<StatsInfo>(mainHandler, param, callback);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);
    }

    public static void requestFreeModeLastCount(KwResultCallback<StatsInfo> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[119] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(callback, null, 960).isSupported) {
            return;
        }

        FreeModeLastCountParam param = new FreeModeLastCountParam();
        AdHttpRunnable<StatsInfo> r = new AdHttpRunnable<StatsInfo>(mainHandler, param, callback);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);
    }

    public static void requestFreeModeTokenStatus(KwResultCallback<ValueHolder> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[120] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(callback, null, 966).isSupported) {
            return;
        }

        FreeModeTokenStatusParam param = new FreeModeTokenStatusParam();
        AdHttpRunnable<ValueHolder> r = new AdHttpRunnable<ValueHolder>(mainHandler, param, callback);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);
    }

    public static void requestSpectrumConfig(KwResultCallback<List<AudioInfo>> callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[121] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(callback, null, 974).isSupported) {
            return;
        }
        // SpectrumConfigParam is the one param whose parser, SpectrumConfigParamParser, is built
        // without the param.
        AdHttpRunnable<List<AudioInfo>> r = new AdHttpRunnable<List<AudioInfo>>(mainHandler, new SpectrumConfigParam(), callback);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, r);
    }
}
