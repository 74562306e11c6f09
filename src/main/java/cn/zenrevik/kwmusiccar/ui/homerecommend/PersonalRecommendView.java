/*
 * Builds and drives a home-screen block with a daily recommendation card and play button, favorite
 * and recently-played tiles with song counts, and a banner area that takes the favorite tile's
 * place when ads load. The constructor inflates one of two layouts and wires clicks. It then
 * applies counts and theme and subscribes listeners to MessageBus, so playback, FM, list, state
 * and app-visibility events redraw the play icon, recount songs or reload the recommendation. The
 * presenter supplies play state and loads data, and results come back through the public
 * onRecommendLoaded, onAdInfoLoaded, onAdLoadFailed and loadDailyCover methods.
 * unregisterListeners removes the MessageBus listeners the constructor added and is the teardown
 * counterpart.
 */
package cn.zenrevik.kwmusiccar.ui.homerecommend;

import app.customizer.CustomizerProvider;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import app.message.MessageCenter;
import app.message.MessageType;
import app.messaging.MessageBus;
import app.messaging.MessageSubscriber;
import app.messaging.MessageTypes;
import app.model2.RecordInfo;
import app.pay.model.PersonalRecConfigBean;
import player.callback.FavoriteListener;
import player.callback.MusicListsListener;
import player.callback.PlaybackListener;
import player.callback.StopListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;

import adevent.AdEventBuilder;

import observer.AppObserver;
import observer.FmObserver;
import observer.MusicChangeListener;

import listening.PlayObserver;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.fm.FMContent;
import cn.zenrevik.base.imageloader.glide.KwRequestListener;
import cn.zenrevik.base.imageloader.glide.KwRequestManager;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLevelLogger;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.DimenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.commercialization.BannerRecyclerView;
import cn.zenrevik.commercialization.BannerViewHolderCreator;
import cn.zenrevik.commercialization.OnBannerClickListener;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ad.AdLogManager;
import cn.zenrevik.kwmusiccar.ad.AdOpenActivity;
import cn.zenrevik.kwmusiccar.ui.fragment.MyCollectionFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.RecentListFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;

import com.bumptech.glide.load.DataSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import player.PlayerManager;

public class PersonalRecommendView implements View.OnClickListener {
    private static final String TAG = "PersonalView";
    private final View rootView;
    private final View recommendLayout;
    private ImageView recommendImage;
    private final View favoriteWrapper;
    private final View favoriteLayout;
    private ImageView favoriteImage;
    private TextView favoriteTitle;
    private TextView favoriteCount;
    private final View recentlyLayout;
    private ImageView recentlyImage;
    private TextView recentlyTitle;
    private TextView recentlyCount;
    private final View dailyBackground;
    private ImageView dailyCover;
    private ImageView dailyPlayButton;
    private final TextView titleText;
    private TextView dateTextView;
    /**
     * Shared by both the favorite and the recently-played background images; recommendOptions is
     * used only for the recommend tile and dailyCoverOptions only for the daily cover.
     */
    private KwRequestOptions favoriteOptions;
    private KwRequestOptions recommendOptions;
    private KwRequestOptions dailyCoverOptions;
    /**
     * Formatted once when the class loads, e.g. March 5 gives "03/05", so it keeps that day's
     * value for the life of the process rather than tracking the current date.
     */
    @SuppressLint("SimpleDateFormat")
    private static final String dateText = new SimpleDateFormat("MM/dd").format(new java.util.Date());
    private NavController navController;
    private BannerRecyclerView bannerView;
    private Context context;
    private HomeRecommendPresenter presenter;
    private SourceType sourceType;
    /**
     * Written by the daily cover load callbacks in loadDailyCover and read by recommendListener,
     * which uses a false value to re-request the recommendation when the app becomes visible.
     */
    private boolean imageLoaded = false;
    /**
     * Registered only when AppInfoUtil.isNewStateChannel() is true; fallbackStateListener does the
     * same recount on the other channel, and the constructor and unregisterListeners use the same
     * check to pick one.
     */
    private final FavoriteListener stateListener = new FavoriteListener() {
        @Override
        public void onCollectChanged(boolean z) {
            PersonalRecommendView.this.updateSongCounts();
        }

        @Override
        public void onFavorite() {}
    };
    /**
     * Every playback transition below redraws the daily play icon with the current night-mode
     * flag, so the pause or play image follows the player without polling.
     */
    private final PlaybackListener playerListener = new MusicChangeListener() {

        @Override
        public void onMusicStart(Music music) {
            PersonalRecommendView.this.updateDailyPlayIcon(SkinManager.getInstance().isNightMode());
        }

        @Override
        public void onPlayPaused() {
            PersonalRecommendView.this.updateDailyPlayIcon(SkinManager.getInstance().isNightMode());
        }

        @Override
        public void onPlayStopped() {
            PersonalRecommendView.this.updateDailyPlayIcon(SkinManager.getInstance().isNightMode());
        }

        @Override
        public void onPlayerReady(boolean z) {
            PersonalRecommendView.this.updateDailyPlayIcon(SkinManager.getInstance().isNightMode());
        }
    };
    private final FmObserver fmListener = new FmObserver() {

        @Override
        public void onFmUpdated(FMContent fmContent) {
            PersonalRecommendView.this.updateDailyPlayIcon(SkinManager.getInstance().isNightMode());
        }
    };
    private final PlayObserver eventListener = new PlayObserver() {
        @Override
        public void onPlayStateChanged() {
            PersonalRecommendView.this.updateDailyPlayIcon(SkinManager.getInstance().isNightMode());
        }
    };
    /**
     * Most callbacks recount only when the named list is the favorite or recently-played list, but
     * onListCleared recounts for any list because it carries no name.
     */
    private final MessageSubscriber listChangeListener = new MusicListsListener() {
        @Override
        public void onTitleChanged(String name) {
            if (ListType.LIST_MY_FAVORITE.getName().equals(name) || ListType.LIST_RECENTLY_PLAY.getName().equals(name))
                PersonalRecommendView.this.updateSongCounts();
        }

        @Override
        public void onPairUpdated(String name, String value) {}

        @Override
        public void onListCleared() {
            PersonalRecommendView.this.updateSongCounts();
        }

        @Override
        public void onSubtitleChanged(String name) { }

        @Override
        public void onRefreshDone() {}

        @Override
        public void onListsLoaded(String name, List<Music> list, List<Music> list2) {
            if (ListType.LIST_MY_FAVORITE.getName().equals(name) || ListType.LIST_RECENTLY_PLAY.getName().equals(name))
                PersonalRecommendView.this.updateSongCounts();
        }

        @Override
        public void onNoteChanged(String name) {
            if (ListType.LIST_MY_FAVORITE.getName().equals(name) || ListType.LIST_RECENTLY_PLAY.getName().equals(name))
                PersonalRecommendView.this.updateSongCounts();
        }

        @Override
        public void onEmptyState() {

        }
    };
    private FavoriteListener fallbackStateListener = new FavoriteListener() {
        @Override
        public void onCollectChanged(boolean z) {
            PersonalRecommendView.this.updateSongCounts();
        }

        @Override
        public void onFavorite() {}
    };

    /**
     * hasHomeRecommendAB selects the vertical layout and also enables the post-layout resize; the
     * horizontal layout keeps the sizes from its XML.
     */
    public PersonalRecommendView(Activity context, boolean hasHomeRecommendAB,
                                 HomeRecommendPresenter presenter, NavController navController) {
        new StopListener() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public void onStop() {
                // Re-formats today's date and rewrites the label only when it differs from the
                // class-load date, e.g. "03/06" replacing "03/05" after midnight.
                String str = new java.text.SimpleDateFormat("MM/dd").format(new java.util.Date());
                if (PersonalRecommendView.this.dateTextView != null && !PersonalRecommendView.dateText.equals(str)) {
                    PersonalRecommendView.this.dateTextView.setText(str);
                }
            }
        };
        this.context = context;
        this.navController = navController;
        this.presenter = presenter;
        // matrixWidth feeds the image transform for both tile option sets; cornerSize drives the
        // favorite override size as full width by half height, e.g. 200px gives a 200x100 decode.
        int matrixWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.x32);
        int cornerSize = this.context.getResources().getDimensionPixelOffset(R.dimen.layout_personal_left_view_size);
        this.favoriteOptions = GlideManager.getDefaultOptions().
                setOverrideSize(cornerSize, (int) (cornerSize / 2.0d)).setQuality(80).
                setFallbackId(R.drawable.my_icon_skin_loading_small).
                setPlaceholder(R.drawable.my_icon_skin_loading_small)
                .dontTransition().setTransform(CustomizerProvider.instance.getAdapterFactory().createImageLoader(matrixWidth));
        this.recommendOptions = GlideManager.getDefaultOptions().setTimeout(cornerSize).
                setQuality(80).dontTransition().setTransform(CustomizerProvider.instance.getAdapterFactory().createImageLoader(matrixWidth));
        this.dailyCoverOptions = GlideManager.getDefaultOptions()
                .dontTransition().setTransform(
                new RoundedRectTransformation(this.context, this.context.getResources()
                        .getDimensionPixelOffset(R.dimen.x20), false));
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated without a parent, so the caller attaches the view returned by getRootView to
        // its own container.
        this.rootView = inflater.inflate(
                hasHomeRecommendAB ? R.layout.layout_personal_recommend_vertical_control : R.layout
                        .layout_personal_recommend_control, null);
        this.recommendLayout = this.rootView.findViewById(R.id.rl_recommend);
        this.recommendLayout.setOnClickListener(this);
        this.favoriteWrapper = this.rootView.findViewById(R.id.ll_favorite);
        this.favoriteLayout = this.rootView.findViewById(R.id.rl_favorite);
        this.favoriteLayout.setOnClickListener(this);
        this.recentlyLayout = this.rootView.findViewById(R.id.rl_recently);
        this.recentlyLayout.setOnClickListener(this);
        this.dailyBackground = this.rootView.findViewById(R.id.tv_daily_bg);
        this.recommendImage = (ImageView) this.rootView.findViewById(R.id.iv_personal_recommend);
        this.favoriteImage = (ImageView) this.rootView.findViewById(R.id.iv_favorite);
        this.recentlyImage = (ImageView) this.rootView.findViewById(R.id.iv_recently);
        this.favoriteTitle = (TextView) this.rootView.findViewById(R.id.tv_favorite_title);
        this.recentlyTitle = (TextView) this.rootView.findViewById(R.id.tv_recently_title);
        this.favoriteCount = (TextView) this.rootView.findViewById(R.id.tv_favorite_count);
        this.recentlyCount = (TextView) this.rootView.findViewById(R.id.tv_recently_count);
        this.dailyCover = (ImageView) this.rootView.findViewById(R.id.iv_daily_cover);
        this.dailyPlayButton = (ImageView) this.rootView.findViewById(R.id.iv_daily_play);
        ViewUtils.setOnClickListener(this, this.dailyPlayButton);
        this.titleText = (TextView) this.rootView.findViewById(R.id.tv_title);
        this.dateTextView = (TextView) this.rootView.findViewById(R.id.tv_date);
        this.bannerView = (BannerRecyclerView) this.rootView.findViewById(R.id.home_banner);
        // Shows the class-load date until onRecommendLoaded replaces it with the date supplied by
        // the loaded config.
        this.dateTextView.setText(dateText);
        // Counts and theme are applied before any listener is registered, so the first frame
        // already shows real values instead of waiting for the first event.
        updateSongCounts();
        updateTheme(SkinManager.getInstance().isNightMode());
        // Every registration sits in one try, and any Throwable is swallowed, so a failure partway
        // leaves the remaining listeners unregistered with no log.
        try {
            MessageBus.getInstance().addTypedListener(MessageTypes.MUSIC_LIST, listChangeListener);
            MessageBus.getInstance().addTypedListener(MessageTypes.APP, recommendListener);
            if (AppInfoUtil.isNewStateChannel()) {
                MessageBus.getInstance().addTypedListener(MessageTypes.STATE, stateListener);
            } else {
                MessageBus.getInstance().addTypedListener(MessageTypes.FALLBACK_STATE, fallbackStateListener);
            }
            MessageBus.getInstance().addTypedListener(MessageTypes.PLAYBACK, playerListener);
            MessageBus.getInstance().addTypedListener(MessageTypes.FM, fmListener);
            MessageCenter.getInstance().send(MessageType.PLAY_STATE, eventListener);
        } catch (Throwable throwable) {
        }
        // The banner result is applied through onAdInfoLoaded or onAdLoadFailed, which swap
        // visibility between the banner and the favorite tile.
        presenter.loadAdInfo(AdType.HOME_BANNER);
        // Sizes depend on the measured root width, so wait for layout
        rootView.post(() -> resizeAfterLayout(hasHomeRecommendAB));
    }

    /**
     * Only the vertical layout is resized. The root width is split into two columns, and the right
     * column holds two stacked half-height tiles. For example, width 1000 and padding 20 give
     * w=490, h=(int)(490/1.1)=445 and subH=(445-20)/2=212.
     */
    private void resizeLayouts(boolean isVerticalViewer) {
        if (isVerticalViewer) {
            ViewGroup.LayoutParams params = recommendLayout.getLayoutParams();
            int padding = DimenUtils.getPixelSize(context, R.dimen.y20);
            int w = (rootView.getWidth() - padding) / 2;
            int h = (int) (w / 1.1);
            int subH = (h - padding) / 2;
            Logger2.debug(TAG, "with " + w + ",height " + subH + ",padding " + padding);
            params.width = w;
            params.height = h;
            recommendLayout.setLayoutParams(params);

            params = favoriteWrapper.getLayoutParams();
            params.width = w;
            params.height = h;
            favoriteWrapper.setLayoutParams(params);

            params = favoriteLayout.getLayoutParams();
            params.width = w;
            params.height = subH;
            favoriteLayout.setLayoutParams(params);

            params = recentlyLayout.getLayoutParams();
            params.width = w;
            params.height = subH;
            recentlyLayout.setLayoutParams(params);

            // The banner gets exactly the favorite tile's size because onAdInfoLoaded shows it in
            // place of that tile.
            params = bannerView.getLayoutParams();
            params.width = w;
            params.height = subH;
            bannerView.setLayoutParams(params);
        }
    }

    /**
     * Falls back to the application context when no context is held, so image requests still have
     * a manager to bind to.
     */
    @NonNull
    private KwRequestManager getImageLoader() {
        return GlideManager.getContextManager(context == null ? KwApp.getAppContext() : context);
    }

    private void resizeAfterLayout(boolean isVerticalViewer) {
        resizeLayouts(isVerticalViewer);
    }

    /**
     * Shows the pause image only when a current song exists, its type is 0, the presenter reports
     * playing, the presenter's active index matches the song's index, and the presenter counts the
     * song as daily music; otherwise it shows the play image.
     */
    private void updateDailyPlayIcon(boolean isNight) {
        Music current = PlayerStateManager.getInstance().getCurrentMusic();
        boolean isPlaying;
        int activeIndex;
        boolean isDailyPlaying;
        // Without a presenter, every flag is false and the index is -1, which forces the play
        // image.
        if (presenter != null) {
            isPlaying = presenter.isPlaying();
            activeIndex = presenter.getActiveIndex();
            isDailyPlaying = presenter.isDailyMusic(current);
        } else {
            isPlaying = false;
            activeIndex = -1;
            isDailyPlaying = false;
        }
        boolean isPlayingVip = current != null && current.type == 0 && isPlaying && activeIndex == current.getIndex();
        if (isNight) {
            ViewUtils.setImageResource(
                    isPlayingVip && isDailyPlaying ? R.drawable.daily_pause_night : R
                            .drawable.daily_play_night, this.dailyPlayButton);
        } else {
            ViewUtils.setImageResource(
                    isPlayingVip && isDailyPlaying ? R.drawable.daily_pause_light : R
                            .drawable.daily_play_light, this.dailyPlayButton);
        }
    }

    public View getRootView() {
        return this.rootView;
    }

    /**
     * Does nothing when no context is held; otherwise it asks the presenter to reload the
     * recommendation, whose result reaches onRecommendLoaded.
     */
    public void refreshRecommend() {
        if(this.context == null) {
            return;
        }
        this.presenter.loadRecommend();
    }

    /**
     * Falls back to the favorite tile and hides the banner, so exactly one of the two occupies the
     * slot.
     */
    public void onAdLoadFailed() {
        Logger2.debug(TAG, "onLoadAdInfoFailed:");
        this.favoriteLayout.setVisibility(View.VISIBLE);
        this.bannerView.setVisibility(View.GONE);
    }

    /**
     * Binds the ad list to the banner, installs a click handler, and then hides the favorite tile
     * so the banner takes its place.
     */
    public void onAdInfoLoaded(List<RecordInfo> adInfoList, AdType adType) {
        Logger2.debug(TAG, "onLoadAdInfoSuccess:" + adInfoList.size());
        this.bannerView.setData(new BannerViewHolderCreator(this.context, adInfoList, adType), adInfoList);
        this.bannerView.setOnItemClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // Reads the item from the adapter's current data by position, so the click always
                // maps to what is displayed, even if the list passed in was reused.
                Object adInfo = PersonalRecommendView.this.bannerView.getAdapter().getData().get(position);
                if (adInfo instanceof RecordInfo) {
                    RecordInfo recordInfo = (RecordInfo) adInfo;
                    // Only a RecordInfo whose extra is non-empty opens a page; its extra is handed
                    // to AdOpenActivity as the "url" extra and a click event is logged after the
                    // start.
                    if (StringUtils.isNotEmpty(recordInfo.extra)) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context rather than from an Activity.
                        Intent intent = new Intent(KwApp.getAppContext(), AdOpenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", recordInfo.extra);
                        KwApp.getAppContext().startActivity(intent);
                        AdLogManager.addLog(AdEventBuilder.build(recordInfo, 1), "");
                    } else {
                        Logger2.warn(TAG, " AdInfo skipUrl is null");
                    }
                } else {
                    Logger2.warn(TAG, " unknown ad type ");
                }
            }
        });
        this.favoriteLayout.setVisibility(View.GONE);
        this.bannerView.setVisibility(View.VISIBLE);
    }

    /**
     * Overrides the static title and the class-load date with the values from the loaded config.
     */
    public void onRecommendLoaded(PersonalRecConfigBean bean) {
        Logger2.debug(TAG, "onLoadRec:" + bean);
        this.titleText.setText(bean.getTitle());
        this.dateTextView.setText(bean.getDate());
    }

    /**
     * Each navigation branch builds a SourceType path rooted at the value from setSourceType,
     * appends the page's display name, and logs that path with "OPEN_PAGE" for service-level
     * tracking.
     */
    @Override
    public void onClick(View v) {
        String path;
        int id = v.getId();
        switch (id) {
            case R.id.rl_recommend:
                path = v.getContext().getString(R.string.personal_recomm_page_name);
                // The page name and the full SourceType path travel to the daily recommend page in
                // the Bundle under "keyPageName" and "keyPagePath".
                Bundle args = new Bundle();
                args.putString("keyPageName", path);
                SourceType recommendSource = SourceType.makeSourceTypeWithRoot(sourceType).appendChild(path);
                args.putSerializable("keyPagePath", recommendSource);
                NavigationUtil.navigate(this.navController, R.id.action_mainFragment_to_dailyRecommendFragment, args, R.id.mainFragment);
                ServiceLevelLogger.log(recommendSource.generatePath(true), "OPEN_PAGE");
                break;
            case R.id.rl_favorite:
                MyCollectionFragment.navigateToCollection(v, sourceType);
                String favoriteTitle = v.getContext().getString(R.string.text_favorite);
                ServiceLevelLogger.log(SourceType.makeSourceTypeWithRoot(sourceType).appendChild(favoriteTitle).generatePath(true), "OPEN_PAGE");
                break;
            case R.id.rl_recently:
                String title = v.getContext().getString(R.string.text_recently);
                ServiceLevelLogger.log(SourceType.makeSourceTypeWithRoot(sourceType).appendChild(title).generatePath(true), "OPEN_PAGE");
                RecentListFragment.navigateToRecent(v);
                break;
            // Playback starts only when both a presenter and a context are held; otherwise the tap
            // is ignored.
            case R.id.iv_daily_play:
                if (presenter != null && context != null) {
                    presenter.playDaily(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With null data, the URL is null and the placeholder is 0, so nothing is loaded and the cover
     * keeps its current image.
     */
    public void loadDailyCover(RecommendDataEvent data) {
        if (context == null || dailyCover == null) {
            return;
        }

        int placeholdId = 0;
        String url = null;
        if (data != null) {
            placeholdId = data.imageResId;
            url = data.imageUrl;
        }

        // A URL takes priority; a non-zero resource id then only serves as the placeholder shown
        // while the URL loads.
        if (!TextUtils.isEmpty(url)) {
            if (placeholdId != 0) {
                dailyCoverOptions.setPlaceholder(placeholdId);
            }
            // Both callbacks return false, which lets Glide deliver the result to the target
            // itself; they only record success or failure in imageLoaded.
            getImageLoader().loadUrl(url).apply(dailyCoverOptions).setListener(new KwRequestListener() {
                @Override
                public boolean onResourceReady(Object model, Object resource, ResourceTarget target, DataSource dataSource, boolean isFirstResource) {
                    imageLoaded = true;
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable Exception e, Object model, ResourceTarget target, boolean isFirstResource) {
                    imageLoaded = false;
                    return false;
                }
            }).into(dailyCover);
        } else {
            // Without a URL, the resource id is loaded directly as the cover, and imageLoaded is
            // left unchanged.
            if (placeholdId != 0) {
                getImageLoader().loadResId(placeholdId).apply(dailyCoverOptions).into(dailyCover);
            }
        }
    }

    /**
     * Field initializers run before the constructor body regardless of their position in the
     * class, so this listener is already set when the constructor registers it.
     */
    private final MessageSubscriber recommendListener = new AppObserver() {

        @Override
        public void onAppStateChanged(boolean visible, boolean resumed) {
            // Re-requests the recommendation each time the app becomes visible until a daily cover
            // has loaded successfully.
            if (visible && !imageLoaded) {
                refreshRecommend();
            }
        }
    };

    /**
     * Pauses auto-scrolling only once the banner has an adapter; before any ad data is bound, it
     * does nothing.
     */
    public void stopBanner() {
        if (bannerView != null && bannerView.getAdapter() != null) {
            bannerView.setAutoPlayEnabled(false);
        }
    }

    /**
     * Mirrors the constructor's registrations, using the same isNewStateChannel check so the state
     * listener that was added is the one removed; any Throwable is swallowed.
     */
    public void unregisterListeners() {
        try {
            MessageBus.getInstance().removeTypedListener(MessageTypes.MUSIC_LIST, listChangeListener);
            MessageBus.getInstance().removeTypedListener(MessageTypes.APP, recommendListener);
            if (AppInfoUtil.isNewStateChannel()) {
                MessageBus.getInstance().removeTypedListener(MessageTypes.STATE, stateListener);
            } else {
                MessageBus.getInstance().removeTypedListener(MessageTypes.FALLBACK_STATE, fallbackStateListener);
            }
            MessageBus.getInstance().removeTypedListener(MessageTypes.PLAYBACK, playerListener);
            MessageBus.getInstance().removeTypedListener(MessageTypes.FM, fmListener);
            MessageCenter.getInstance().sendDelayed(MessageType.PLAY_STATE, eventListener);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Resumes auto-scrolling only when the banner already has an adapter, matching stopBanner.
     */
    public void startBanner() {
        if (bannerView != null && bannerView.getAdapter() != null) {
            bannerView.setAutoPlayEnabled(true);
        }
    }

    /**
     * Sets the root of the page paths built in onClick, so it should be called before the user can
     * tap a tile.
     */
    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Deep mode uses one text color for every label, while light mode gives the date and title a
     * separate color from the tile labels. Background images are reloaded for the chosen mode, and
     * the play icon is redrawn because it has night and light variants.
     */
    public void updateTheme(boolean isDeep) {
        if (isDeep) {
            ViewUtils.setTextColor(this.rootView.getResources().getColor(R.color.deep_text), this.dateTextView, this.titleText, this.favoriteCount, this.recentlyCount, this.favoriteTitle, this.recentlyTitle);
            ViewUtils.setBackgroundDrawable(this.rootView.getResources().getDrawable(R.drawable.daily_image_bg_deep), this.dailyBackground);
            this.getImageLoader().loadResId(R.drawable.recommend_bg_night).apply(this.recommendOptions).into(this.recommendImage);
            this.getImageLoader().loadResId(R.drawable.favorite_bg_night).apply(this.favoriteOptions).into(this.favoriteImage);
            this.getImageLoader().loadResId(R.drawable.recently_bg_night).apply(this.favoriteOptions).into(this.recentlyImage);
        } else {
            ViewUtils.setTextColor(this.rootView.getResources().getColor(R.color.shallow_daily_tab_text), this.dateTextView, this.titleText);
            ViewUtils.setTextColor(this.rootView.getResources().getColor(R.color.shallow_text), this.favoriteCount, this.recentlyCount, this.favoriteTitle, this.recentlyTitle);
            ViewUtils.setBackgroundDrawable(this.rootView.getResources().getDrawable(R.drawable.daily_image_bg_shallow), this.dailyBackground);
            this.getImageLoader().loadResId(R.drawable.recommend_bg_light).apply(this.recommendOptions).into(this.recommendImage);
            this.getImageLoader().loadResId(R.drawable.favorite_bg_light).apply(this.favoriteOptions).into(this.favoriteImage);
            this.getImageLoader().loadResId(R.drawable.recently_bg_light).apply(this.favoriteOptions).into(this.recentlyImage);
        }
        this.updateDailyPlayIcon(isDeep);
    }

    /**
     * Formats each list's size into the song-count string; a list the player does not return
     * leaves its label with its previous text. The constructor calls this after assigning context,
     * which the formatting needs.
     */
    public void updateSongCounts() {
        MusicList favList = PlayerManager.getInstance().getMusicList(ListType.LIST_MY_FAVORITE);
        MusicList recentList = PlayerManager.getInstance().getMusicList(ListType.LIST_RECENTLY_PLAY);
        if (favList != null) {
            this.favoriteCount.setText(StringUtils.format(this.context.getString(R.string.text_song_count), favList.size()));
        }
        if (recentList != null) {
            this.recentlyCount.setText(StringUtils.format(this.context.getString(R.string.text_song_count), recentList.size()));
        }
    }

}
