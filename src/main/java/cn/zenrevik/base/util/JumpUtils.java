/*
 * Static helpers that send the user to pay, membership, feedback and home-screen pages, mostly by
 * building a web address and starting an activity with the extras "key_url", "type",
 * "pay_vip_type" and sometimes "show_time". The album and audiobook checks fetch album info
 * through KwOpenSdk, then either album pay info or a book charge record. Their callbacks then
 * choose between a timed super-membership popup, the plain super-membership popup, the album
 * purchase page or a toast. The static flags albumPayFlag and restartAfterPay are written by the
 * launchers before a page opens, so a later reader sees the choice of the most recent launch. Most
 * launchers call closeWebPayActivity first, so an earlier pay page is closed before a new one
 * starts.
 */
package cn.zenrevik.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import app.messaging.MessageBus;
import adevent.AdEventBuilder;
import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.bean.online.BookChargeInfo;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.commercialization.FreeModeType;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.FeedbackActivity;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.TranslucentWebPayActivity;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.unkeep.mod.userinfo.PayPageLauncher;
import cn.zenrevik.unkeep.vip.web.WebPayActivity;
import app.pay.model.AlbumPayInfo;
import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import request.BookChargeRequest;

public class JumpUtils {
    private static final String TAG = "JumpUtils";

    /**
     * 合辑付费标记,默认true
     */
    public static boolean albumPayFlag = true;

    /**
     * Elapsed-realtime mark of the first background retry in showPayVipDialog; zero means the wait
     * has not started, and each showPayVipDialog call resets it to zero.
     */
    private static long startTime;

    //付费后是否重新开始播放此歌曲
    // true 播放，false 不播放
    public static boolean restartAfterPay = false;

    /**
     * 关闭当前已打开的付费页面
     */
    public static void closeWebPayActivity() {

        // Closes the page held by WebPayActivity's static instance; when no instance is held,
        // nothing happens.
        if (WebPayActivity.getInstance() != null) {
            WebPayActivity.getInstance().closePage();
        } else if (WebPayActivity.getInstance() != null) {
            WebPayActivity.getInstance().closePage();
        }
    }

    /**
     * 查询合辑付费信息并跳转付费页面
     *
     * @param music
     * @param restartOnPaySuccess 付费后是否重新开始播放此歌曲
     */
    public static void checkAlbumPay(Music music, boolean restartOnPaySuccess) {
        // Returns before any request when there is no main activity; parseAlbumPayInfo checks
        // again because the activity may be gone by the time the callbacks run.
        MainActivity activity = MainActivity.getActivity();
        if (activity == null) {
            return;
        }
        // 获取合辑信息
        if (music != null) {
            // Two chained async requests: album info first, then pay info for that album object;
            // null data at either step ends the flow with no toast.
            KwOpenSdk.fetchAlbumInfo(music.albumId, new KwResultCallback<AlbumInfo>() {
                @Override
                public void onResult(ApiResult<AlbumInfo> apiResult) {
                    if (apiResult.getData() != null) {
                        KwOpenSdk.fetchAlbumPayInfo(apiResult.getData(), new KwResultCallback<AlbumPayInfo>() {
                            @Override
                            public void onResult(ApiResult<AlbumPayInfo> apiPayResult) {
                                if (apiPayResult.getData() != null) {
                                    parseAlbumPayInfo(apiResult.getData(), apiPayResult.getData(), restartOnPaySuccess);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 查询当前播放歌曲的合辑付费信息并跳转付费页面
     *
     * @param restartOnPaySuccess 付费后是否重新开始播放此歌曲
     */
    public static void checkCurrentAlbumPay(boolean restartOnPaySuccess) {
        MainActivity activity = MainActivity.getActivity();
        if (activity == null) {
            return;
        }
        // Unlike checkAlbumPay, this resets albumPayFlag to true first; jumpToAlbumBuy later
        // overwrites it with its payAlbum argument if that path is taken.
        albumPayFlag = true;
        // Uses the player's current track, so with no current track no request is made.
        Music music = player.PlayerManager.getInstance().getCurrentMusic();
        // 获取合辑信息
        if (music != null) {
            KwOpenSdk.fetchAlbumInfo(music.albumId, new KwResultCallback<AlbumInfo>() {
                @Override
                public void onResult(ApiResult<AlbumInfo> apiResult) {
                    if (apiResult.getData() != null) {
                        KwOpenSdk.fetchAlbumPayInfo(apiResult.getData(), new KwResultCallback<AlbumPayInfo>() {
                            @Override
                            public void onResult(ApiResult<AlbumPayInfo> apiPayResult) {
                                if (apiPayResult.getData() != null) {
                                    parseAlbumPayInfo(apiResult.getData(), apiPayResult.getData(), restartOnPaySuccess);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 解析合集付费信息
     *
     * @param albumInfo
     * @param payInfo
     */
    private static void parseAlbumPayInfo(AlbumInfo albumInfo, AlbumPayInfo payInfo, boolean restartOnPaySuccess) {
        // The activity is read again here because this runs inside the network callbacks, after
        // the requests finish.
        Activity activity = MainActivity.getActivity();
        if (activity == null) {
            Logger2.error(TAG, "parseAlbumPayInfo activity is null");
            return;
        }

        if (payInfo != null) {
            // A true getVip result takes the membership path; false opens album purchase with
            // payAlbum true, which sets both albumPayFlag and restartAfterPay to true.
            boolean isInListenList = payInfo.getVip();
            if (isInListenList) {
                boolean isPlaying = player.PlayerManager.getInstance().isPlaying();
                int superTime = PayUtils.getInstance().getSuperTime();
                // For example, playing with superTime 30 goes to showPayVipDialog, which caps the
                // time and may wait for the foreground; paused playback or superTime 0 opens the
                // popup with no show time.
                if (isPlaying && superTime > 0) {
                    showPayVipDialog(restartOnPaySuccess);
                } else {
                    // 去开通超级会员页面
                    showSuperVipPopup(activity, "svipcontent_digitalalbum_play", restartOnPaySuccess);
                }
            } else {
                // 跳转付费页，购买合集
                jumpToAlbumBuy(activity, albumInfo, true, "digitalalbum_play");
            }
        }
    }


    /**
     * 打开有声小说付费窗口
     *
     * @param music
     */
    public static void checkBookPay(Music music) {
        // The album id of the track is looked up first, and the returned album id is then sent as
        // the book id of the charge request.
        KwOpenSdk.fetchAlbumInfo(music.albumId, new KwResultCallback<AlbumInfo>() {
            @Override
            public void onResult(ApiResult<AlbumInfo> apiResult) {
                if (apiResult.getData() != null) {
                    BookChargeRequest chargeRequest = new BookChargeRequest();
                    chargeRequest.setBookId(apiResult.getData().getId());
                    BookApi.fetchCharge(chargeRequest, new Callback<BookChargeInfo>() {
                        @Override
                        public void onResult(ErrorInfo error, BookChargeInfo response) {
                            // The error argument is not inspected; only a null activity or a null
                            // response stops the flow.
                            Activity activity = MainActivity.getActivity();
                            if (activity == null) {
                                return;
                            }
                            // Member-priced books, when book membership is enabled, go to
                            // openBookVip with restart true; every other non-null response shows a
                            // toast asking the user to buy the book.
                            if (response != null) {
                                // 是否包月、有包月权益
                                if (response.isVIP && PayUtils.getInstance().isBookVipEnabled()) {
                                    // 有包月权益，开通包月
                                    openBookVip(activity, true);
                                } else {
                                    ToastUtil.show(activity.getResources().getString(R.string.tips_need_buy_book));
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 跳转网页付费页面
     *
     * @param context
     * @param url     付费页面地址
     * @param type    展示时间，大于0时传入
     */
    public static void jumpToWebPayPage(Activity context, String url, int type) {
        // Pages opened here never restart playback after payment, so the shared flag is cleared
        // first.
        restartAfterPay = false;
        PayPageLauncher pay = new PayPageLauncher();
        Intent intent = new Intent(context, cn.zenrevik.kwmusiccar.ui.WebPayActivity.class);
        // show_time is added only for a positive type; with type 0 the extra is absent.
        // PayPageLauncher receives the url as a separate argument rather than as a "key_url"
        // extra.
        if (type > 0) {
            intent.putExtra("show_time", type);
        }
        pay.launch(context, intent, url);
    }

    /**
     * 跳转反馈页面
     */
    public static void jumpToFeedback() {

        // Does nothing when there is no main activity.
        Activity activity = MainActivity.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 跳转免流量续费页面
     */
    public static void jumpToFreeModePay(Context context) {
        // The first argument maps the free-mode state: OPEN gives 2, CLOSE gives 1, any other
        // state gives 0; the second argument is true only for OPEN.
        String url = AdEventBuilder.buildFreeModeUrl(
                AdManager.freeModeType == FreeModeType.OPEN ? 2 : AdManager.freeModeType == FreeModeType.CLOSE ? 1 : 0, AdManager.freeModeType == FreeModeType.OPEN);
        // The page opens only while scanCodeTimes is positive; at zero or below, a toast is shown
        // instead.
        if (AdManager.scanCodeTimes > 0) {
            Intent intent = new Intent(context, TranslucentWebPayActivity.class);
            intent.putExtra("key_url", url);
            intent.putExtra("type", 1);
            intent.putExtra("pay_vip_type", "free_mode");
            context.startActivity(intent);
        } else {
            ToastUtil.show(context.getString(R.string.tips_free_mode_scan_code_times));
        }
    }

    /**
     * 跳转开通超级会员页面
     */
    public static void jumpToSuperVipStore(Activity activity, String entrance) {
        if (activity == null) {
            return;
        }
        // The entrance is appended with "&", so the super-VIP address is used as one that already
        // has a query; an empty or null entrance adds nothing. Unlike showSuperVipPopup,
        // restartAfterPay is left as it was.
        StringBuilder sb = new StringBuilder(NativeRequestBuilder.getSuperVipUrl());
        if (!TextUtils.isEmpty(entrance)) {
            sb.append("&fromsrc=").append(entrance);
        }
        closeWebPayActivity();
        Intent intent = new Intent(activity, TranslucentWebPayActivity.class);
        intent.putExtra("key_url", sb.toString());
        intent.putExtra("type", 1);
        intent.putExtra("pay_vip_type", "super_vip");
        activity.startActivity(intent);
    }

    /**
     * 回到系统Launcher桌面
     *
     * @param context
     */
    public static void jumpToLauncher(Context context) {
        try {
            // NEW_TASK is added because the given context need not be an activity.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager pm = KwApp.getInstance().getApplicationContext().getPackageManager();
            // Resolves the default home activity through the application context and restricts the
            // intent to its package when that package name is non-empty.
            ResolveInfo resolveInfo = pm.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    homeIntent.setPackage(packageName);
                }
                context.startActivity(homeIntent);

            } else {
                // When no handler resolves, only a warning is logged and no toast is shown.
                Logger2.warn(TAG, "jump to launcher failed: resolve intent null");
            }
        } catch (Exception e) {
            // Any exception, including one from startActivity, is logged and reported to the user
            // with a toast.
            Logger2.error(TAG, "jump to launcher failed:" + e.getMessage());
            ToastUtil.show("跳转到系统桌面失败");
        }
    }

    /**
     * 跳转开通超级车载会员页面
     */
    public static void jumpToCarVip(Activity activity, int type, String entrance, boolean restartOnPaySuccess) {
        if (activity == null) {
            return;
        }
        // The cashier path has no query of its own, so the entrance starts one with "?"; for
        // example, entrance "abc" gives ".../cashTabPop.html?fromsrc=abc".
        StringBuilder sb = new StringBuilder();
        if (KwApp.getInstance().isTestEnv()) {
            sb.append(NativeRequestBuilder.getBaseUrl() + "apps/vipforcarplayv2/cashTabPop.html");
        } else {
            sb.append(NativeRequestBuilder.getBaseUrl() + "apps/vipforcarplayv2/cashTabPop.html");
        }

        if (!TextUtils.isEmpty(entrance)) {
            sb.append("?").append("fromsrc").append("=").append(entrance);
        }
        // Set before the page starts, so whatever reads the flag after payment sees this call's
        // choice.
        restartAfterPay = restartOnPaySuccess;
        closeWebPayActivity();
        Intent intent = new Intent(activity, TranslucentWebPayActivity.class);
        intent.putExtra("key_url", sb.toString());
        intent.putExtra("type", 1);
        intent.putExtra("pay_vip_type", "car_vip");
        // show_time is added only for a positive type.
        if (type > 0) {
            intent.putExtra("show_time", type);
        }
        activity.startActivity(intent);
    }

    /**
     * Opens the web pay activity directly with the given url; it neither closes an existing pay
     * page nor touches either flag.
     */
    public static void openWebPayPage(String url) {
        Activity activity = MainActivity.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, cn.zenrevik.kwmusiccar.ui.WebPayActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    /**
     * 跳转至合辑购买页面
     */
    public static void jumpToAlbumBuy(Activity activity, AlbumInfo albumInfo) {
        // Entry for a purchase the user starts: payAlbum false, so neither flag asks for a
        // playback restart, and the entrance is "digitalalbum_user".
        jumpToAlbumBuy(activity, albumInfo, false, "digitalalbum_user");
    }

    /**
     * 跳转至合辑购买页面
     *
     * @param payAlbum 是否开启付费
     */
    public static void jumpToAlbumBuy(Activity activity, AlbumInfo albumInfo, boolean payAlbum, String entrance) {
        // When album buying is disabled, only a toast is shown and no page opens.
        if (!PayUtils.getInstance().isAlbumBuyEnabled()) {
            ToastUtil.show(activity.getResources().getString(R.string.tips_need_buy_alum));
            return;
        }
        if (activity == null) {
            return;
        }
        // The album id goes into the query, so the entrance is joined with "&"; for example, id 42
        // with "digitalalbum_play" gives ".../buyAlbum.html?id=42&fromsrc=digitalalbum_play".
        StringBuilder sb = new StringBuilder();
        if (KwApp.getInstance().isTestEnv()) {
            sb.append(NativeRequestBuilder.getBaseUrl() + "apps/vipforcarplayv2/buyAlbum.html?id=" + albumInfo.getId());
        } else {
            sb.append(NativeRequestBuilder.getBaseUrl() + "apps/vipforcarplayv2/buyAlbum.html?id=" + albumInfo.getId());
        }

        if (!TextUtils.isEmpty(entrance)) {
            sb.append("&").append("fromsrc").append("=").append(entrance);
        }

        // Both flags take payAlbum, which is true on the playback path from parseAlbumPayInfo and
        // false for the two-argument overload.
        albumPayFlag = payAlbum;
        restartAfterPay = payAlbum;
        closeWebPayActivity();
        Intent intent = new Intent(activity, TranslucentWebPayActivity.class);
        intent.putExtra("key_url", sb.toString());
        intent.putExtra("type", 1);
        intent.putExtra("pay_vip_type", "pay_album");
        activity.startActivity(intent);
    }

    /**
     * 开通包月会员,有声小说开通包月会员
     */
    public static void openBookVip(Activity activity, boolean restartOnPaySuccess) {
        // Uses the same rule as the membership branch of parseAlbumPayInfo, with an audiobook
        // entrance for the popup; showPayVipDialog itself always passes
        // "svipcontent_digitalalbum_play".
        boolean isPlaying = player.PlayerManager.getInstance().isPlaying();
        int superTime = PayUtils.getInstance().getSuperTime();
        if (isPlaying && superTime > 0) {
            showPayVipDialog(restartOnPaySuccess);
        } else {
            // 去开通超级会员页面
            showSuperVipPopup(activity, "svipcontent_vipaudiobook_play", restartOnPaySuccess);
        }
    }

    /**
     * 跳转唱片店页面
     *
     * @param activity
     */
    public static void jumpToRecordStore(Activity activity) {
        if (activity == null) {
            return;
        }
        // Fixed store address with no entrance; the flag is cleared, and the non-translucent page
        // opens without closing an earlier pay page.
        String url;
        if (KwApp.getInstance().isTestEnv()) {
            url = NativeRequestBuilder.getBaseUrl() + "apps/vipforcarplayv2/recordStore.html";

        } else {
            url = NativeRequestBuilder.getBaseUrl() + "apps/vipforcarplayv2/recordStore.html";
        }

        restartAfterPay = false;
        Intent intent = new Intent(activity, cn.zenrevik.kwmusiccar.ui.WebPayActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    /**
     * 跳转开通超级会员页面
     *
     * @param activity
     */
    public static void showSuperVipPopup(Activity activity, int type, String entrance, boolean restartOnPaySuccess) {
        if (activity == null) {
            return;
        }

        // The address already carries "?source=svip", so the entrance is appended with "&".
        StringBuilder sb = new StringBuilder();
        if (KwApp.getInstance().isTestEnv()) {
            sb.append(NativeRequestBuilder.getBaseUrl() + "apps/vipforcarplayv2/payPopup.html?source=svip");
        } else {
            sb.append(NativeRequestBuilder.getBaseUrl() + "apps/vipforcarplayv2/payPopup.html?source=svip");
        }

        if (!TextUtils.isEmpty(entrance)) {
            sb.append("&").append("fromsrc").append("=").append(entrance);
        }
        // The flag is set and the old page closed before the new popup starts, so the popup's
        // payment result sees this call's choice.
        restartAfterPay = restartOnPaySuccess;
        closeWebPayActivity();
        Intent intent = new Intent(activity, TranslucentWebPayActivity.class);
        intent.putExtra("key_url", sb.toString());
        intent.putExtra("type", 1);
        intent.putExtra("pay_vip_type", "super_vip");
        // show_time is added only when type is positive; the three-argument overload passes 0, so
        // its popups carry no show time.
        if (type > 0) {
            intent.putExtra("show_time", type);
        }
        activity.startActivity(intent);
    }

    /**
     * 跳转开通超级会员页面
     *
     * @param activity
     */
    public static void showSuperVipPopup(Activity activity, String entrance, boolean restartOnPaySuccess) {
        showSuperVipPopup(activity, 0, entrance, restartOnPaySuccess);
    }

    /**
     * 展示超级会员付费页面，展示时间最多180；应用不在前台时稍后重试
     */
    private static void showPayVipDialog(final boolean restartOnPaySuccess) {
        // Resetting here gives each call a fresh background waiting window.
        startTime = 0;
        final int superTime = PayUtils.getInstance().getSuperTime();
        final int tryEndPauseTime = PayUtils.getInstance().getTryEndPauseTime();
        // The displayed time is capped at 180: superTime 300 gives 180, and 45 stays 45.
        final int showSuperTime = Math.min(superTime, 180);
        Logger2.info(TAG, StringUtils.format(" showPayVipDialog showSuperTime:%s tryEndPauseTime:%s", showSuperTime, tryEndPauseTime));
        // Nothing happens for a super member or when the capped time is 0 or less.
        if (!UserInfoNative.isSuperVip() && showSuperTime > 0) {
            // The main activity is captured once here and reused by every later retry; if it is
            // null, nothing is shown.
            final MainActivity mainActivity = MainActivity.getActivity();
            if (KwApp.isForeground()) {
                if (mainActivity != null) {
                    showSuperVipPopup(mainActivity, showSuperTime, "svipcontent_digitalalbum_play", restartOnPaySuccess);
                }
            } else {
                // In the background, a posted subscriber marks startTime on its first run, then
                // rechecks every 300 ms. It shows the popup once the app is in the foreground, and
                // stops silently once tryEndPauseTime seconds have passed; for example, 5 gives a
                // 5000 ms window.
                MessageBus.getInstance().post(new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        if (startTime == 0) {
                            startTime = SystemClock.elapsedRealtime();
                        }
                        long dt = Math.abs(SystemClock.elapsedRealtime() - startTime);
                        Logger2.info(TAG, " toVipStore dt:" + dt);
                        if (dt < tryEndPauseTime * 1000L) {
                            if (KwApp.isForeground()) {
                                if (mainActivity != null) {
                                    showSuperVipPopup(mainActivity, showSuperTime, "svipcontent_digitalalbum_play", restartOnPaySuccess);
                                }
                            } else {
                                // The same subscriber is reposted, so startTime stays set from the
                                // first run and the window is measured from there.
                                MessageBus.getInstance().postDelayed(300, this);
                            }
                        }
                    }
                });
            }
        }
    }

}
