/*
 * Loads the home recommendation page's data for its IHomeRecommendView and starts playback from
 * it. Song lists come through HomeRecommendViewModel, while the personal tile, the daily ranking
 * and the ads come from the SDK and ad APIs. Every callback checks that a view is still attached
 * before reaching it. The daily songs are cached in dailyMusics by loadDaily and tagged with
 * DailyRecommendTag when played, and that tag is how playDaily later tells whether the current
 * song is a daily one. A login result drops the cache and reloads the personal parts, so
 * registerListeners must be paired with unregisterListeners.
 */
package cn.zenrevik.kwmusiccar.ui.homerecommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ad.AdApi;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.model2.RecordInfo;
import app.pay.model.PersonalRecConfigBean;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.homerecommend.daily.DailyRecommendTag;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mvp.presenter.BasePresenter;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.statistics.SourceType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import login.LoginResultListener;
import player.PlayerManager;

/**
 * Home recommendation: the grouped song lists, the personal recommendation tile, the daily
 * recommendation (its cover and its play button) and the page's ads.
 */
public class HomeRecommendPresenter extends BasePresenter<IHomeRecommendView> {

    /**
     * Number of songs fetched when a tapped song list is played, always from offset 0.
     */
    private static final int PLAY_PAGE_SIZE = 30;
    /**
     * Ranking id passed to fetchMusicRanking for the daily list.
     */
    private static final int DAILY_ID = 0;

    private final HomeRecommendViewModel homeViewModel = new HomeRecommendViewModel();
    /**
     * Filled by a successful loadDaily. It is null until then and again after a login result,
     * which makes the next playDaily fetch anew.
     */
    private List<Music> dailyMusics;
    /**
     * Held weakly so the presenter keeps no finished activity alive; only loadPopupAd reads it.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Hears login results on the message bus between registerListeners and unregisterListeners.
     */
    private final LoginResultListener loginListener = new LoginResultListener() {
        @Override
        public void onLoginResult(boolean success, String message, int code) {
            // The interface's default handling runs before the account data is dropped.
            LoginResultListener.super.onLoginResult(success, message, code);
            // The personal tiles and the daily list belong to the account.
            dailyMusics = null;
            refreshPersonalRecommend();
        }
    };

    public void registerListeners() {
        MessageBus.getInstance().addTypedListener(MessageTypes.LOGIN, loginListener);
    }

    public void unregisterListeners() {
        MessageBus.getInstance().removeTypedListener(MessageTypes.LOGIN, loginListener);
    }

    public void registerActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Clears only when the leaving activity is the registered one. An old activity torn down after
     * a new one registered therefore does not drop the new reference.
     */
    public void unregisterActivity(Activity activity) {
        if (activityRef != null && activityRef.get() == activity) {
            activityRef = null;
        }
    }

    public void requestSongList(boolean refresh) {
        // The page hears that a reload began before the request is made.
        if (refresh && view != null) {
            view.onPageRefresh();
        }
        // The lists that the start prefetched, or (on a refresh, or when that failed) fetched anew.
        homeViewModel.obtainHomeData(refresh, result -> {
            // The callback is Kotlin-typed, so every path returns Unit.INSTANCE. A result arriving
            // after the view detached is dropped.
            if (view == null) {
                return Unit.INSTANCE;
            }
            // A failure maps through the base presenter's errorCode, and an ok but empty list is
            // reported as ERROR_EMPTY. Only a non-empty list reaches onSongListLoaded.
            if (result == null || !result.isOk()) {
                view.onHeaderStateChanged(errorCode(result));
            } else if (isEmpty(result.getData())) {
                view.onHeaderStateChanged(ERROR_EMPTY);
            } else {
                view.onSongListLoaded(result.getData());
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Fetches the list's first page and hands it to the page, which starts it at index 0.
     */
    public void playSongList(final SongListInfo songListInfo, int index, SourceType path) {
        // Requests PLAY_PAGE_SIZE songs from offset 0, unfiltered, and passes the returned call to
        // track.
        track(KwOpenSdk.fetchSongListMusic(songListInfo.getId(), 0, PLAY_PAGE_SIZE, FetchSongLitMusicType.NotFilter,
                new KwResultCallback<KwList<Music>>() {
                    @Override
                    public void onResult(ApiResult<KwList<Music>> result) {
                        if (view == null) {
                            return;
                        }
                        // Null, failed and empty results all end in a toast: the network message
                        // when errorCode gives ERROR_NETWORK, and the server message otherwise.
                        if (result != null && result.isOk() && !isEmpty(result.getData())) {
                            view.onPlayListSelected(result.getData().getItems(), songListInfo);
                        } else {
                            ToastUtil.show(KwApp.getAppContext().getString(errorCode(result) == ERROR_NETWORK
                                    ? R.string.network_error : R.string.server_error));
                        }
                    }
                }));
    }

    public void refreshPersonalRecommend() {
        // Both requests run at once and report separately. The daily one is load-only, so its
        // failure stays silent.
        loadRecommend();
        loadDaily(false);
    }

    /**
     * The personal recommendation tile's title and date.
     */
    public void loadRecommend() {
        track(KwOpenSdk.getMusicApi().fetchArtistTags(new KwResultCallback<List<PersonalRecConfigBean>>() {
            @Override
            public void onResult(ApiResult<List<PersonalRecConfigBean>> result) {
                // Only the first config entry feeds the tile. A failed or empty answer leaves the
                // tile as it was.
                if (view != null && result != null && result.isOk() && result.getData() != null
                        && !result.getData().isEmpty()) {
                    view.onDataEvent(result.getData().get(0));
                }
            }
        }));
    }

    private void loadDaily(final boolean play) {
        track(KwOpenSdk.getMusicApi().fetchMusicRanking(DAILY_ID, new KwResultCallback<KwList<Music>>() {
            @Override
            public void onResult(ApiResult<KwList<Music>> result) {
                // On failure nothing is cached, and a toast appears only when a tap on the daily
                // button started the load.
                if (result == null || !result.isOk() || isEmpty(result.getData())) {
                    if (play) {
                        ToastUtil.show(KwApp.getAppContext().getString(errorCode(result) == ERROR_NETWORK
                                    ? R.string.network_error : R.string.server_error));
                    }
                    return;
                }
                // The list is copied and cached even when the view has detached, so a later tap
                // can play without fetching.
                dailyMusics = new ArrayList<>(result.getData().getItems());
                if (view != null) {
                    // The cover comes from the first daily song, paired with the shallow daily
                    // drawable.
                    view.onRecommendDataChanged(new RecommendDataEvent(R.drawable.daily_image_bg_shallow,
                            coverOf(dailyMusics.get(0))));
                }
                // A tap that found no cache goes on into playback once the list is in.
                if (play) {
                    playDailyList();
                }
            }
        }));
    }

    /**
     * Picks the first non-empty of five picture fields, in a fixed order. For example, an empty
     * albumPic and a set picUrl yield picUrl. It returns null when all five are null or empty.
     */
    private static String coverOf(Music music) {
        String[] urls = {music.albumPic, music.picUrl, music.pic, music.coverUrl, music.imageUrl};
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return null;
    }

    /**
     * The daily button pauses or resumes the daily songs while one of them is current, and
     * otherwise starts the daily list from its first song.
     */
    public void playDaily(Context context) {
        // A daily song is recognised only by its tag, not by comparing it with the cache.
        Music current = PlayerManager.getPlayControl().getCurPlayMusic();
        if (isDailyMusic(current)) {
            // Buffering counts as playing, so a tap during buffering pauses.
            if (isPlaying()) {
                PlayerManager.getInstance().pause();
            } else {
                PlayManager.getInstance().continuePlayType(1);
            }
            return;
        }
        // With no daily song current, it plays from the cache if there is one. Otherwise it
        // reports no network, or it fetches the list and plays it on arrival through
        // loadDaily(true).
        if (dailyMusics != null && !dailyMusics.isEmpty()) {
            playDailyList();
        } else if (!NetworkStateUtil.isConnected()) {
            ToastUtil.show(context.getString(R.string.network_error));
        } else {
            loadDaily(true);
        }
    }

    private void playDailyList() {
        // One shared tag instance marks every non-null song, so isDailyMusic holds for any of them
        // once it becomes current.
        DailyRecommendTag tag = new DailyRecommendTag();
        for (Music music : dailyMusics) {
            if (music != null) {
                music.setRecommendTag(tag);
            }
        }
        // The whole queue is replaced and starts at its first song.
        PlayManager.getInstance().replaceAndPlayFromTouch(dailyMusics, 0);
    }

    public boolean isPlaying() {
        PlayProxy.Status status = PlayerManager.getInstance().getStatus();
        return status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING;
    }

    public int getActiveIndex() {
        // Position of the current song in the player's queue.
        return PlayerManager.getPlayControl().getCurPlayPos();
    }

    public boolean isDailyMusic(Music music) {
        return music != null && music.getRecommendTag() instanceof DailyRecommendTag;
    }

    public void loadBannerAd(AdType adType) {
        // Makes the same request as loadAdInfo.
        loadAdInfo(adType);
    }

    /**
     * Banner ads: the page gets them, or hears that this type has none.
     */
    public void loadAdInfo(final AdType adType) {
        // A failure, a null list or an empty list all end in onBannerAdReady, so the page can
        // settle that banner type without ads.
        AdApi.requestFocusPicAd(adType.getPosition(), new KwResultCallback<List<RecordInfo>>() {
            @Override
            public void onResult(ApiResult<List<RecordInfo>> result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.isOk() && result.getData() != null && !result.getData().isEmpty()) {
                    view.onAdLoaded(result.getData(), adType);
                } else {
                    view.onBannerAdReady(adType);
                }
            }
        });
    }

    public void loadPopupAd(AdType adType) {
        AdApi.requestPopupAd(adType.getPosition(), new KwResultCallback<RecordInfo>() {
            @Override
            public void onResult(ApiResult<RecordInfo> result) {
                // The popup needs a live activity. Nothing shows if none is registered, if its
                // reference was cleared, or if it is finishing.
                Activity activity = activityRef == null ? null : activityRef.get();
                if (view == null || activity == null || activity.isFinishing()) {
                    return;
                }
                // A failed or empty result shows nothing and tells the view nothing.
                if (result != null && result.isOk() && result.getData() != null) {
                    view.showPopupAd(result.getData());
                }
            }
        });
    }
}
