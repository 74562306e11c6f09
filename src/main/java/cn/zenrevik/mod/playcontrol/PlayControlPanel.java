/*
 * Drives a player control card: the constructor binds the big and small player views, later
 * updates keep them in step with the current PlayerState, and clicks and seek-bar drags become
 * calls on PlayManager, PlayerManager and PlayControlManager. The host must call onResume and
 * onPause, and onDestroy at the end, so the panel attaches and detaches its PlayerStateManager and
 * MessageBus listeners. The resumed flag set there also gates playlist auto-play and
 * PageOperations registration. updatePlayerState is the central refresh: it sets texts, icons,
 * loading state and cover, then chains into the favorite, progress, trial and VIP updates. A
 * slide-in playlist backed by PlayingListAdapter shows either the current music list or the
 * chapter list, depending on the play type. Most method bodies sit behind a
 * SwordSwitches/SwordProxy check and run only when that check does not take the call.
 */
package cn.zenrevik.mod.playcontrol;

import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.imageloader.glide.KwRequestManager;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.uilib.CircleImageView;
import cn.zenrevik.base.uilib.CircleProgressView;
import cn.zenrevik.base.uilib.loadview.LoadView;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.ClickGuard;
import cn.zenrevik.base.util.QualityPreference;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.core.play.PlayProxy;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeCallbacks;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeManager;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.adapter.PlayingListAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.ui.nowplayingfm.NowPlayingFmFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.kwmusiccar.util.CircleImageUtils;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.MusicQualityUtils;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.SeekBarTouchHelper;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.skin.SkinTintFilter;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.tingshu.fragment.TSNowPlayingFragment;
import cn.zenrevik.ui.view.MarqueeTextView;
import cn.zenrevik.unkeep.base.bean.PlayFrom;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.imageloader.CircleCropTransformation;
import app.imageloader.GlideManager;
import observer.MusicListListener;
import app.messaging.MessageBus;
import messaging.MessageIds;
import app.messaging.MessageTypes;
import player.callback.PlayStateListener;
import player.callback.SeekListener;
import app.callback2.ToggleListener;
import talnoro.PageOperations;
import player.PlayerManager;
import app.image.ImageUtils;

import java.util.List;

public class PlayControlPanel implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ToggleListener {
    /**
     * Key passed to ClickGuard.isAllowed by the play/pause, next and previous handlers in onClick,
     * so all three are throttled under the same key.
     */
    private static final String CLICK_GUARD_KEY = "click_can_excute";
    /**
     * Glide-style request options built once in the static block. The deep variants differ from
     * the plain ones only in their placeholder and fallback drawables, and each cover load picks a
     * variant from SkinManager.isDeepSkin() at load time.
     */
    private static final KwRequestOptions SMALL_COVER_OPTIONS;
    private static final KwRequestOptions BIG_COVER_OPTIONS;
    private static final KwRequestOptions SMALL_COVER_OPTIONS_DEEP;
    private static final KwRequestOptions BIG_COVER_OPTIONS_DEEP;
    private static final KwRequestOptions PLAY_BUTTON_OPTIONS;
    /**
     * Shared loader built from the application context, so loads do not hold on to any Activity.
     */
    private static final KwRequestManager imageLoader;
    private static final String TAG;
    /**
     * Set to the application instance only in the non-portrait branch of the constructor, and then
     * used for string lookups.
     */
    private Context context;
    private View panelView;
    private CircleImageView coverView;
    private CircleProgressView smallCoverView;
    private ImageView vipIcon;
    private ImageView vipIconSmall;
    private ImageView playPauseButton;
    private TextView playPauseSmall;
    private LoadView bigLoadingView;
    private AnimationDrawable bigLoadingAnimation;
    /**
     * Last loading state applied to the big loader. setLoading compares against it so repeated
     * calls with the same value do not restart or stop the animation.
     */
    private boolean bigLoading;
    private LoadView smallLoadingView;
    private AnimationDrawable smallLoadingAnimation;
    /**
     * Same role as bigLoading, but for the small loader and the small play/pause text it swaps
     * with.
     */
    private boolean smallLoading;
    private TextView nextButton;
    private TextView nextButtonSmall;
    private TextView previousButton;
    private TextView favoriteButton;
    private MarqueeTextView songNameView;
    private TextView songNameSmall;
    private TextView artistView;
    private TextView artistSmall;
    private SeekBar progressBar;
    private ImageView dbIcon;
    private View progressLayout;
    private TextView progressText;
    private TextView durationText;
    private View smallPlayLayout;
    private ImageView playlistButton;
    private View playlistLayout;
    private TextView playlistTitle;
    private TextView playlistBack;
    private RecyclerView playlistRecycler;
    private PlayingListAdapter playlistAdapter;
    /**
     * True while the playlist layout is open. Together with resumed and a non-empty adapter, it
     * decides whether seek messages play an item and whether the panel registers with
     * PageOperations.
     */
    private boolean playlistShown;
    /**
     * True from the start of a seek-bar drag until MessageBus delivers code 600 after the drag
     * ends. While set, updateProgress leaves the position text and thumb alone so they follow the
     * finger.
     */
    private boolean isSeeking;
    /**
     * Set by onResume and cleared by onPause. It gates scrollListener and registerPlaylistPanel so
     * a hidden page does not react to playlist events.
     */
    private boolean resumed;
    /**
     * Forces the dark look in applyTheme even when the skin itself is not deep.
     */
    private boolean deepStyle;
    private String pageName;
    private View tryListenBig;
    private View tryListenSmall;
    private SourceType sourceType;
    /**
     * Method references to updatePlayerState and updateProgress. They are created once in the
     * constructor so the same instances can later be removed from PlayerStateManager.
     */
    private final PlayerStateManager.PlayerStateListener playerStateListener;
    private final PlayerStateManager.ProgressListener stateUpdateListener;
    /**
     * Registered under MessageTypes.PLAY_POSITION in onResume and removed in onPause.
     */
    private final SeekListener scrollListener;
    /**
     * Background drawable used for the card when the theme is dark. It is replaced by the
     * constructor argument only in the non-portrait branch.
     */
    private int defaultBackground;
    /**
     * Delayed scroll tasks that refreshPlaylist posts on the recycler. They are kept as fields so
     * a new refresh can cancel a pending one with removeCallbacks.
     */
    private final Runnable scrollToCurrentTask;
    private final Runnable scrollToChapterTask;
    private MusicListListener playlistChangeListener;
    private PlayStateListener themeChangeListener;

    /**
     * Light-styled panel: delegates with darkStyle false and the deep card background as the
     * default.
     */
    public PlayControlPanel(View view) {
        this(view, false);
    }

    public PlayControlPanel(View view, boolean darkStyle) {
        this(view, darkStyle, cn.zenrevik.kwmusic.car.R.drawable.background_playcontroller_deep);
    }

    /**
     * All listener objects are created before the orientation check, so they exist even when no
     * views get bound. This matters because onResume, onPause and onDestroy add and remove them
     * unconditionally.
     */
    public PlayControlPanel(View view, boolean darkStyle, int defaultBackground) {
        playerStateListener = this::updatePlayerState;
        stateUpdateListener = this::updateProgress;
        playlistShown = false;
        resumed = false;
        scrollListener = new SeekListener() {
            // Plays the item at the given position only while the playlist is open, the page is
            // resumed and the adapter has items. The adapter's play type picks music (1) or
            // chapter (4) playback; any other type does nothing.
            @Override
            public void onSeek(int position) {
                // Guard used throughout this class: the body runs only when switches1 is null, the
                // tested bit is clear, or SwordProxy reports isSupported as false for this call.
                byte[] switches = SwordSwitches.switches1;
                if (switches == null || (switches[756] >> 2 & 1) <= 0 || !SwordProxy
                    .proxyOneArg(position, this, 6051).isSupported) {
                    if (playlistShown && resumed && playlistAdapter != null && playlistAdapter
                        .getItemCount() != 0) {
                        int type = playlistAdapter.getPlayType();
                        if (type == 1) {
                            playMusicAt(playlistAdapter, position);
                        } else if (type == 4) {
                            playChapter(position);
                        }

                    }
                }
            }
        };
        // Provisional value. It is overwritten with the constructor argument only in the
        // non-portrait branch below.
        this.defaultBackground = cn.zenrevik.kwmusic.car.R.drawable.background_playcontroller_deep;
        // Each task defers to a scroll method, so the scroll happens after the adapter data set in
        // refreshPlaylist has been applied.
        scrollToCurrentTask = new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches == null || (switches[757] >> 5 & 1) <= 0 || !SwordProxy
                    .proxyOneArg(null, this, 6062).isSupported) {
                    scrollToCurrentMusic();
                }
            }
        };
        scrollToChapterTask = new Runnable() {
            @Override
            public void run() {
                byte[] switches = SwordSwitches.switches1;
                if (switches == null || (switches[758] >> 0 & 1) <= 0 || !SwordProxy
                    .proxyOneArg(null, this, 6065).isSupported) {
                    scrollToChapter();
                }
            }
        };
        // Rebuilds the playlist whenever MUSIC_LIST_CHANGED arrives. The old and new lists are
        // ignored, since refreshPlaylist reads the current state directly.
        playlistChangeListener = new MusicListListener() {
            @Override
            public void onListsLoaded(String reason, List<Music> oldList, List<Music> newList) {
                byte[] switches = SwordSwitches.switches1;
                if (switches == null || (switches[757] >> 7 & 1) <= 0 || !SwordProxy
                    .proxyMoreArgs(new Object[]{reason, oldList, newList}, this, 6064).isSupported) {
                    refreshPlaylist();
                }
            }
        };
        // Skin-change listener. onPlayStateChanged carries the new deep-skin flag into applyTheme,
        // and onPlayStart is unused here.
        themeChangeListener = new PlayStateListener() {
            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPlayStateChanged(boolean darkTheme) {
                byte[] switches = SwordSwitches.switches1;
                if (switches == null || (switches[758] >> 6 & 1) <= 0 || !SwordProxy
                    .proxyOneArg(darkTheme, this, 6071).isSupported) {
                    applyTheme(darkTheme);
                }
            }
        };
        // Views are only bound when the screen is not portrait by default. Otherwise every view
        // field stays null and later methods fall through their null checks.
        if (!ScreenUtils.isPortraitByDefault()) {
            this.defaultBackground = defaultBackground;
            deepStyle = darkStyle;
            context = KwApp.getInstance();
            panelView = view.findViewById(cn.zenrevik.kwmusic.car.R.id.fl_play_control);
            coverView = view.findViewById(cn.zenrevik.kwmusic.car.R.id.iv_song_cover);
            smallCoverView = view.findViewById(cn.zenrevik.kwmusic.car.R.id.iv_song_cover_small);
            if (coverView != null) {
                // Caps the big cover at a third of the screen width when that is smaller than the
                // dimension limit. For example, with a screen width of 1920 the third is 640; if
                // the limit is 700, the cover becomes 640 by 640, and if the limit is 600, the
                // layout size is kept.
                int calWidthSize = ActivityUtils.screenWidth / 3;
                int realWidthSize = view.getResources()
                    .getDimensionPixelOffset(cn.zenrevik.kwmusic.car.R.dimen.layout_big_play_cover_size_limit_in_code);
                if (calWidthSize < realWidthSize) {
                    ViewGroup.LayoutParams params = coverView.getLayoutParams();
                    params.width = ActivityUtils.screenWidth / 3;
                    params.height = ActivityUtils.screenWidth / 3;
                    ViewUtils.setLayoutParams(params, coverView);
                }
            }

            playPauseButton = view.findViewById(cn.zenrevik.kwmusic.car.R.id.iv_play_pause);
            vipIcon = view.findViewById(cn.zenrevik.kwmusic.car.R.id.img_vip);
            vipIconSmall = view.findViewById(cn.zenrevik.kwmusic.car.R.id.img_vip_small);
            playPauseSmall = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_play_pause_small);
            bigLoadingView = view.findViewById(cn.zenrevik.kwmusic.car.R.id.lv_loading);
            // The loader animations are cached only when the LoadView's drawable is an
            // AnimationDrawable. setLoading and showBufferingAnimation skip animation work when
            // they are null.
            if (bigLoadingView != null && bigLoadingView.getDrawable() != null && bigLoadingView
                .getDrawable() instanceof AnimationDrawable) {
                bigLoadingAnimation = (AnimationDrawable) bigLoadingView.getDrawable();
            }

            smallLoadingView = view.findViewById(cn.zenrevik.kwmusic.car.R.id.lv_loading_small);
            if (smallLoadingView != null && smallLoadingView.getDrawable() != null && smallLoadingView
                .getDrawable() instanceof AnimationDrawable) {
                smallLoadingAnimation = (AnimationDrawable) smallLoadingView.getDrawable();
            }

            tryListenBig = view.findViewById(cn.zenrevik.kwmusic.car.R.id.layout_try_listen_control_big);
            tryListenSmall = view
                .findViewById(cn.zenrevik.kwmusic.car.R.id.layout_try_listen_control_small);
            nextButton = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_next);
            nextButtonSmall = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_next_small);
            previousButton = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_pre);
            favoriteButton = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_do_favorite);
            songNameView = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_song_name);
            // Focus is requested once at bind time, before any marquee toggling in
            // updatePlayerState.
            if (songNameView != null) {
                Log.e("kuwolog", "tvSongName.requestFocus");
                songNameView.requestFocus();
            }

            songNameSmall = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_song_name_small);
            artistView = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_artist);
            artistSmall = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_artist_small);
            progressBar = view.findViewById(cn.zenrevik.kwmusic.car.R.id.seekbar_play_progress);
            dbIcon = view.findViewById(cn.zenrevik.kwmusic.car.R.id.img_db);
            // Initial progress and thumb drawables come from the skin alone. applyTheme, called
            // below, replaces them using deepStyle as well.
            if (progressBar != null) {
                Drawable progressDrawable;
                if (SkinManager.getInstance().isDeepSkin()) {
                    progressDrawable = SkinManager.getInstance()
                        .getDrawable(cn.zenrevik.kwmusic.car.R.drawable.player_seekbar_deep_style);
                } else {
                    progressDrawable = SkinManager.getInstance()
                        .getDrawable(cn.zenrevik.kwmusic.car.R.drawable.player_seekbar_style);
                }

                progressBar.setProgressDrawable(progressDrawable);
                Drawable thumbDrawable = SkinManager.getInstance()
                    .getDrawable(cn.zenrevik.kwmusic.car.R.drawable.seekbar_thumb_new);
                progressBar.setThumb(thumbDrawable);
                // This panel receives seek-bar callbacks, which drive isSeeking and the seek on
                // release.
                progressBar.setOnSeekBarChangeListener(this);
            }

            progressLayout = view.findViewById(cn.zenrevik.kwmusic.car.R.id.rl_progress);
            progressText = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_progress);
            durationText = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_duration);
            smallPlayLayout = view.findViewById(cn.zenrevik.kwmusic.car.R.id.ll_play_small);
            playlistButton = view.findViewById(cn.zenrevik.kwmusic.car.R.id.iv_player_play_list);
            if (playlistButton != null) {
                playlistButton.setOnClickListener(this);
            }

            playlistLayout = view.findViewById(cn.zenrevik.kwmusic.car.R.id.layout_big_player_list);
            playlistTitle = view.findViewById(cn.zenrevik.kwmusic.car.R.id.big_player_list_title);
            playlistBack = view.findViewById(cn.zenrevik.kwmusic.car.R.id.tv_big_playlist_back);
            if (playlistBack != null) {
                playlistBack.setOnClickListener(this);
            }

            playlistRecycler = view.findViewById(cn.zenrevik.kwmusic.car.R.id.rv_big_player_playlist);
            // The adapter must exist before applyTheme runs below, so the adapter receives the
            // dark-theme flag during construction.
            setupPlaylist(view);
            // Starts with the play icon. updatePlayerState swaps it once the real status is known.
            if (playPauseButton != null) {
                imageLoader.loadResId(cn.zenrevik.kwmusic.car.R.drawable.btn_play)
                    .apply(PLAY_BUTTON_OPTIONS).into(playPauseButton);
            }

            ViewUtils.setTextResource(cn.zenrevik.kwmusic.car.R.string.home_pause, playPauseSmall);
            applyTheme(SkinManager.getInstance().isDeepSkin());
            // The progress bar and the panel root are also registered here, but onClick has no
            // case for their ids, so clicks on them do nothing.
            ViewUtils
                .setOnClickListener(this, coverView, smallCoverView, playPauseButton, playPauseSmall, nextButton, nextButtonSmall, previousButton, favoriteButton, songNameSmall, artistSmall, smallPlayLayout, progressBar, tryListenBig, tryListenSmall, panelView);
            // Page name appended to the source path reported when the now-playing page is opened
            // from this card.
            pageName = context.getString(cn.zenrevik.kwmusic.car.R.string.play_controller_card_page_name);
            SeekBarTouchHelper.attachTouchArea(progressBar);
        }

    }

    /**
     * Shows the favorite button as VISIBLE or INVISIBLE (keeping its layout space) according to
     * isFavoriteEnabled. When visible, the label and colour reflect isFavorite: the unfavorite
     * text and colour when already favorited, otherwise the favorite text in a deep or shallow
     * colour chosen by the current skin.
     */
    private void updateFavorite() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[804] >> 4 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6437).isSupported) {
            int prevVisibility;
            if (favoriteButton != null) {
                PlayerState state = PlayerStateManager.getInstance().getPlayerState();
                boolean showFavorite = state.isFavoriteEnabled();
                prevVisibility = showFavorite ? View.VISIBLE : View.INVISIBLE;
                favoriteButton.setVisibility(prevVisibility);
                if (showFavorite) {
                    boolean fav = state.isFavorite();
                    favoriteButton.setText(context
                        .getString(fav ? cn.zenrevik.kwmusic.car.R.string.unfavorite : cn.zenrevik.kwmusic.car.R.string.favorite));
                    int colorRes = fav ? cn.zenrevik.kwmusic.car.R.color.unfavorite
                        : (SkinManager.getInstance().isDeepSkin() ? cn.zenrevik.kwmusic.car.R.color.favorite_deep
                            : cn.zenrevik.kwmusic.car.R.color.favorite_shallow);
                    favoriteButton
                        .setTextColor(SkinManager.getInstance().getColor(colorRes));
                }
            }

        }
    }

    /**
     * Registers this panel with PageOperations only when it is resumed, its playlist is open and
     * the adapter has items; otherwise it clears the callback. Callers re-run it after any change
     * to resumed or playlistShown so the registration matches the visible state.
     */
    private void registerPlaylistPanel() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[824] >> 6 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6599).isSupported) {
            if (resumed && playlistShown && playlistAdapter != null && playlistAdapter
                .getItemCount() > 0) {
                PageOperations.setCallback(this);
            } else {
                PageOperations.setCallback(null);
            }

        }
    }

    /**
     * When the play type is 1 and the current list is a radio list, both the playlist layout and
     * its button are set to GONE (8). Otherwise the button becomes VISIBLE (0). Nothing changes
     * when PlayerManager has no current list.
     */
    private void updatePlaylistButton(PlayerState playerState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[799] >> 4 & 1) <= 0 || !SwordProxy
            .proxyOneArg(playerState, this, 6397).isSupported) {
            MusicList playlist = PlayerManager.getInstance().getCurrentList();
            if (playlist != null) {
                if (playerState.getPlayType() == 1 && playlist.getType() == ListType.LIST_RADIO) {
                    ViewUtils.setVisibility(8, playlistLayout, playlistButton);
                } else {
                    ViewUtils.setVisibility(0, playlistButton);
                }

                if (playlistAdapter != null) {
                    playlistAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Central refresh, called with the current state from onResume and on every PlayerStateManager
     * state change. It sets icons and texts, refreshes the playlist, reacts to the status, loads
     * the cover and controls its rotation, then calls updateFavorite, updateProgress,
     * updateTrialControls and updateVipIcons in that order.
     */
    private void updatePlayerState(final PlayerState playerState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[789] >> 3 & 1) <= 0 || !SwordProxy
            .proxyOneArg(playerState, this, 6316).isSupported) {
            Music music = PlayerManager.getInstance().getCurrentMusic();
            if (music != null) {
                // This first decision for vipIcon is not final, because updateVipIcons at the end
                // of this method sets vipIcon again from isVipMusic.
                if (music.isFree() || music.isPurchased()) {
                    ViewUtils.setVisibility(8, vipIcon);
                } else {
                    ViewUtils.setVisibility(0, vipIcon);
                }

                // Quality badge priority: effectType 1, then effectType 3, then zply, then
                // zpga501, then Hi-Res. The first match sets the icon, and with no match the badge
                // is hidden.
                if (music.effectType == 1) {
                    ViewUtils.setVisibility(0, dbIcon);
                    ViewUtils
                        .setImageResource(cn.zenrevik.kwmusic.car.R.drawable.list_vinly_icon, dbIcon);
                } else if (music.effectType == 3) {
                    ViewUtils.setVisibility(0, dbIcon);
                    ViewUtils.setImageResource(cn.zenrevik.kwmusic.car.R.drawable.list_51_icon, dbIcon);
                } else if (music.isZply()) {
                    ViewUtils.setVisibility(0, dbIcon);
                    ViewUtils.setImageResource(cn.zenrevik.kwmusic.car.R.drawable.list_zply_icon, dbIcon);
                } else if (music.isZpga501()) {
                    ViewUtils.setVisibility(0, dbIcon);
                    ViewUtils
                        .setImageResource(cn.zenrevik.kwmusic.car.R.drawable.list_zpga501_icon, dbIcon);
                } else if (music.isHiRes()) {
                    ViewUtils.setVisibility(0, dbIcon);
                    ViewUtils.setImageResource(cn.zenrevik.kwmusic.car.R.drawable.list_hirs_icon, dbIcon);
                } else {
                    ViewUtils.setVisibility(8, dbIcon);
                }
            } else {
                ViewUtils.setVisibility(8, dbIcon, vipIcon);
            }

            ViewUtils.setText(playerState.getTitle(), songNameView, songNameSmall);
            ViewUtils.setText(playerState.getArtist(), artistView, artistSmall);
            if (playlistAdapter != null) {
                refreshPlaylist();
            }

            Log.e("TAg", "updatePlayerState " + playerState.getStatus());
            // BUFFERING shows the loaders; FAILED, STOP, INIT and PAUSE show the play icon and the
            // home_play text; PLAYING shows the pause icon and home_pause text and starts the
            // title marquee. updatePlaylistButton is only called for BUFFERING and PLAYING.
            switch (playerState.getStatus()) {
                case BUFFERING:
                    setLoading(true);
                    updatePlaylistButton(playerState);
                    if (songNameView != null) {
                        songNameView.setMarquee(false);
                    }
                    break;
                case FAILED:
                case STOP:
                case INIT:
                case PAUSE:
                    setLoading(false);
                    if (playPauseButton != null) {
                        imageLoader.loadResId(cn.zenrevik.kwmusic.car.R.drawable.btn_play)
                            .apply(PLAY_BUTTON_OPTIONS).into(playPauseButton);
                    }

                    ViewUtils.setTextResource(cn.zenrevik.kwmusic.car.R.string.home_play, playPauseSmall);
                    if (songNameView != null) {
                        songNameView.setMarquee(false);
                    }
                    break;
                case PLAYING:
                    if (songNameView != null) {
                        songNameView.setMarquee(true);
                    }

                    setLoading(false);
                    if (playPauseButton != null) {
                        imageLoader.loadResId(cn.zenrevik.kwmusic.car.R.drawable.btn_pause).apply(
                            PLAY_BUTTON_OPTIONS.setFallbackId(cn.zenrevik.kwmusic.car.R.drawable.btn_pause))
                            .into(playPauseButton);
                    }

                    ViewUtils.setTextResource(cn.zenrevik.kwmusic.car.R.string.home_pause, playPauseSmall);
                    updatePlaylistButton(playerState);
            }

            boolean isAdPlaying;
            // With no cover URL, both covers get the default artwork for the current skin and the
            // shared rotation refresh in CircleImageUtils is stopped.
            if (playerState.getCoverUrl() == null) {
                if (coverView != null) {
                    imageLoader.loadResId(cn.zenrevik.kwmusic.car.R.drawable.music_default_big)
                        .apply(SkinManager.getInstance().isDeepSkin() ? BIG_COVER_OPTIONS_DEEP : BIG_COVER_OPTIONS)
                        .into(coverView);
                }

                if (smallCoverView != null) {
                    imageLoader.loadResId(cn.zenrevik.kwmusic.car.R.drawable.music_default_small)
                        .apply(SkinManager.getInstance().isDeepSkin() ? SMALL_COVER_OPTIONS_DEEP : SMALL_COVER_OPTIONS)
                        .into(smallCoverView);
                }

                CircleImageUtils.setRefreshRunning(false);
            } else {
                // Read once so the big and small cover branches decide rotation from the same
                // value.
                isAdPlaying = AdManager.getInstance().isAdPlaying();
                if (coverView != null) {
                    imageLoader.loadUrl(playerState.getCoverUrl())
                        .apply(SkinManager.getInstance().isDeepSkin() ? BIG_COVER_OPTIONS_DEEP : BIG_COVER_OPTIONS)
                        .into(coverView);
                    // Rotation runs only while playing and no ad is playing. During an ad, the
                    // shared rotationAngle is reset to 0 and the view is redrawn so the cover sits
                    // upright.
                    if (playerState.getStatus() == PlayerState.Status.PLAYING && !isAdPlaying) {
                        CircleImageUtils.setRefreshRunning(true);
                    } else {
                        if (isAdPlaying) {
                            CircleImageUtils.rotationAngle = 0.0F;
                            coverView.postInvalidate();
                        }

                        CircleImageUtils.setRefreshRunning(false);
                    }
                }

                if (smallCoverView != null) {
                    imageLoader.loadUrl(playerState.getCoverUrl())
                        .apply(SkinManager.getInstance().isDeepSkin() ? SMALL_COVER_OPTIONS_DEEP : SMALL_COVER_OPTIONS)
                        .into(smallCoverView);
                    // The small cover affects the shared rotation only while it is visible, so a
                    // hidden mini player cannot restart the rotation that the big cover stopped.
                    if (smallCoverView.getVisibility() == View.VISIBLE) {
                        if (playerState.getStatus() == PlayerState.Status.PLAYING && !isAdPlaying) {
                            CircleImageUtils.setRefreshRunning(true);
                        } else {
                            if (isAdPlaying) {
                                CircleImageUtils.rotationAngle = 0.0F;
                                smallCoverView.postInvalidate();
                            }

                            CircleImageUtils.setRefreshRunning(false);
                        }
                    }
                }
            }

            updateFavorite();
            updateProgress(playerState);
            updateTrialControls();
            updateVipIcons();
        }
    }

    /**
     * Also called directly by PlayerStateManager as the progress listener. For play type 5 the
     * progress row is hidden; otherwise the seek bar is sized to the duration, shows the buffered
     * amount as secondary progress, and shows the current position unless a drag is in progress.
     */
    private void updateProgress(PlayerState playerState) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[805] >> 6 & 1) <= 0 || !SwordProxy.proxyOneArg(playerState, this, 6447).isSupported) {
            if (progressBar != null) {
                if (playerState.getPlayType() == 5) {
                    ViewUtils.setVisibility(8, progressLayout);
                } else {
                    ViewUtils.setVisibility(View.VISIBLE, progressLayout);
                    progressBar.setMax(playerState.getDuration());
                    progressBar.setSecondaryProgress(playerState.getBuffer());
                    durationText.setText(playerState.getTotalTimeText());
                    if (!isSeeking) {
                        progressText.setText(playerState.getCurrentTimeText());
                        progressBar.setProgress(playerState.getProgress());
                    }
                }
            }

            // During an ad, the seek bar and the skip buttons stay disabled or hidden until the
            // progress reaches the unskippable length. For example, if getUnskippableSeconds
            // returns 5, delaySeconds is 5000, so progress 3200 keeps them locked and 5200 unlocks
            // them. Outside an ad this block changes nothing.
            if (AdManager.getInstance().isAdPlaying()) {
                int delaySeconds = AdManager.getInstance().getUnskippableSeconds() * 1000;
                if (Math.abs(playerState.getProgress()) < delaySeconds) {
                    if (progressBar != null) {
                        progressBar.setEnabled(false);
                    }

                    ViewUtils
                        .setVisibility(View.INVISIBLE, previousButton, nextButton, nextButtonSmall);
                } else {
                    if (progressBar != null) {
                        progressBar.setEnabled(true);
                    }

                    ViewUtils.setVisibility(View.VISIBLE, previousButton, nextButton, nextButtonSmall);
                }
            }

            // Ring progress on the visible small cover is progress divided by duration; for
            // example, 30000 out of 120000 gives 0.25. A duration of 0 is skipped to avoid a NaN
            // or infinite ratio, and type 5 always shows an empty ring.
            if (smallCoverView != null && smallCoverView.getVisibility() == View.VISIBLE) {
                if (playerState.getPlayType() == 5) {
                    smallCoverView.setProgress(0.0F);
                } else if (playerState.getDuration() > 0) {
                    smallCoverView
                        .setProgress((float) playerState.getProgress() / (float) playerState.getDuration());
                }
            }

        }
    }

    /**
     * Try-listen controls are shown only when the current track needs a trial, the user is not
     * VIP, and the free-listen allowance does not apply. That allowance needs both a positive
     * freeListenTime and the FLUENT quality preference.
     */
    private void updateTrialControls() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[819] >> 4 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6557).isSupported) {
            Music music = PlayerManager.getInstance().getCurrentMusic();
            boolean adFree = cn.zenrevik.commercialization.AdManager.freeListenTime > 0L
                && QualityPreference.getQuality() == MusicQuality.FLUENT;
            if (MusicQualityUtils.needTryListen(music) && !UserInfoNative.isVip() && !adFree) {
                ImageUtils.show(tryListenBig);
                ImageUtils.show(tryListenSmall);
            } else {
                ImageUtils.makeInvisible(tryListenBig);
                ImageUtils.makeInvisible(tryListenSmall);
            }

        }
    }

    /**
     * Shows or hides both VIP badges from MusicQualityUtils.isVipMusic on the current track. It
     * runs after the free/purchased check in updatePlayerState, so its decision is the one left on
     * vipIcon.
     */
    private void updateVipIcons() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[798] >> 6 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6391).isSupported) {
            if (MusicQualityUtils.isVipMusic(PlayerManager.getInstance().getCurrentMusic())) {
                ImageUtils.show(vipIcon);
                ImageUtils.show(vipIconSmall);
            } else {
                ImageUtils.hide(vipIcon);
                ImageUtils.hide(vipIconSmall);
            }

        }
    }

    /**
     * Favorite button action by play type. Type 1 toggles the current track's favorite through
     * playCurrentMusic, type 4 subscribes the current book, and type 5 toggles through
     * PlayerStateManager after a login check. Any other type does nothing.
     */
    private void handleFavoriteAction(int playType) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[814] >> 1 & 1) <= 0 || !SwordProxy
            .proxyOneArg(playType, this, 6514).isSupported) {
            switch (playType) {
                case 1:
                    playCurrentMusic();
                    break;
                case 4:
                    collectBook();
                    break;
                case 5:
                    // A logged-out user gets the guide dialog instead, and only if MainActivity is
                    // currently available.
                    if (!UserInfoNative.isLogin()) {
                        MainActivity activity = MainActivity.getActivity();
                        if (activity != null) {
                            DialogUtils.showGuideDialog(activity);
                        }

                        return;
                    }

                    PlayerStateManager.getInstance().toggleFavorite();
            }

        }
    }

    /**
     * Despite its name, this only toggles the favorite state of the current track. With no current
     * track it shows the unplay_music_tips toast.
     */
    private void playCurrentMusic() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[824] >> 2 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6595).isSupported) {
            Music music = PlayerManager.getInstance().getCurrentMusic();
            if (music == null) {
                ToastUtil.show(context.getString(cn.zenrevik.kwmusic.car.R.string.unplay_music_tips));
            } else {
                MusicActionUtil.toggleFavorite(music, 15);
            }

        }
    }

    /**
     * Logged-out users get the guide dialog. Otherwise the current book from PlayControlManager is
     * subscribed, and a toast reports success or failure. Nothing happens when there is no current
     * book.
     */
    private void collectBook() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[822] >> 2 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6579).isSupported) {
            if (!UserInfoNative.isLogin()) {
                MainActivity activity = MainActivity.getActivity();
                if (activity != null) {
                    DialogUtils.showGuideDialog(activity);
                }

            } else {
                PlayControlManager controlManager = PlayControlManager.getInstance();
                BookBean bookBean = controlManager.getCurrentBook();
                if (bookBean != null) {
                    SubscribeManager.getInstance().subscribe(bookBean, new SubscribeCallbacks.SubscribeCallback() {
                        @Override
                        public void onSuccess(boolean success) {
                            byte[] switches = SwordSwitches.switches1;
                            if (switches == null || (switches[758] >> 5 & 1) <= 0 || !SwordProxy
                                .proxyOneArg(success, this, 6070).isSupported) {
                                ToastUtil.show("收藏成功");
                            }
                        }

                        @Override
                        public void onFailed() {
                            byte[] switches = SwordSwitches.switches1;
                            if (switches == null || (switches[759] >> 0 & 1) <= 0 || !SwordProxy
                                .proxyOneArg(null, this, 6073).isSupported) {
                                ToastUtil.show("收藏失败");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens the now-playing page that matches the play type: the music page for 1, the chapter
     * page for 4, and the FM page for 5. Other types do nothing.
     */
    private void openNowPlaying(View view, int playType) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[812] >> 3 & 1) <= 0 || !SwordProxy
            .proxyMoreArgs(new Object[]{view, playType}, this, 6500).isSupported) {
            switch (playType) {
                case 1:
                    NowPlayingFragment.openNowPlaying(view);
                    break;
                case 4:
                    TSNowPlayingFragment.openNowPlaying(view);
                    break;
                case 5:
                    NowPlayingFmFragment.openNowPlaying(view);
            }

        }
    }

    /**
     * If the player's play type changed since the adapter was filled, the playlist is rebuilt
     * first, so the position refers to the data actually on screen. The adapter's type then
     * chooses music or chapter playback.
     */
    private void onPlaylistItemClick(BaseRecyclerAdapter adapter, int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[837] >> 2 & 1) <= 0 || !SwordProxy
            .proxyMoreArgs(new Object[]{adapter, position}, this, 6699).isSupported) {
            if (PlayerStateManager.getInstance().getPlayerState().getPlayType() != playlistAdapter
                .getPlayType()) {
                refreshPlaylist();
            }

            int pt = playlistAdapter.getPlayType();
            if (pt == 1) {
                playMusicAt(adapter, position);
            } else if (pt == 4) {
                playChapter(position);
            }

        }
    }

    /**
     * Scrolls to the chapter index held by PlayControlManager only when that index falls inside
     * the adapter. It then redraws so the current chapter's highlight follows.
     */
    private void scrollToChapter() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[782] >> 2 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6259).isSupported) {
            int index = PlayControlManager.getInstance().getCurrentIndex();
            if (index >= 0 && playlistAdapter != null && playlistAdapter.getItemCount() > index) {
                playlistRecycler.smoothScrollToPosition(index);
                playlistAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Finds the current track's index in the current list and scrolls there. A track missing from
     * the list (index -1) causes no scroll.
     */
    private void scrollToCurrentMusic() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[783] >> 1 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6266).isSupported) {
            Music music = PlayerManager.getInstance().getCurrentMusic();
            MusicList musicList = PlayerManager.getInstance().getCurrentList();
            if (music != null && playlistAdapter != null && musicList != null) {
                int index = musicList.indexOf(music);
                if (index >= 0 && playlistRecycler != null) {
                    playlistRecycler.smoothScrollToPosition(index);
                }

            }
        }
    }

    /**
     * Switches the big play button to the buffering image and tints both loader animations with
     * the skin's buffer colour. It is called from setLoading only when the big loader starts and
     * has an animation.
     */
    private void showBufferingAnimation() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[803] >> 2 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6427).isSupported) {
            if (playPauseButton != null) {
                imageLoader.loadResId(cn.zenrevik.kwmusic.car.R.drawable.play_buffer).apply(
                    PLAY_BUTTON_OPTIONS.setFallbackId(cn.zenrevik.kwmusic.car.R.drawable.play_buffer))
                    .into(playPauseButton);
            }

            int color;
            if (bigLoadingAnimation != null) {
                color = SkinManager.getInstance()
                    .getColor(cn.zenrevik.kwmusic.car.R.color.player_buffer_amin_color);
                SkinTintFilter.getInstance().applyTint(bigLoadingAnimation, color);
            }

            if (smallLoadingAnimation != null) {
                color = SkinManager.getInstance()
                    .getColor(cn.zenrevik.kwmusic.car.R.color.player_buffer_amin_color);
                SkinTintFilter.getInstance().applyTint(smallLoadingAnimation, color);
            }

        }
    }

    /**
     * darkTheme is true when either the panel was built with deepStyle or the skin is deep, so a
     * deep-styled panel stays dark on a light skin. Every colour, background and seek-bar drawable
     * below is chosen from that one flag, and updateFavorite runs last because its colour also
     * depends on the skin.
     */
    public void applyTheme(boolean deepSkin) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[784] >> 3 & 1) <= 0 || !SwordProxy
            .proxyOneArg(deepSkin, this, 6276).isSupported) {
            boolean darkTheme;
            if (!deepStyle && !deepSkin) {
                darkTheme = false;
            } else {
                darkTheme = true;
            }

            Drawable cardBackground = SkinManager.getInstance()
                .getDrawable(darkTheme ? defaultBackground : cn.zenrevik.kwmusic.car.R.drawable.background_tab);
            ViewUtils.setBackgroundDrawable(cardBackground, panelView);
            Drawable miniBg = SkinManager.getInstance().getDrawable(
                darkTheme ? cn.zenrevik.kwmusic.car.R.drawable.miniplayer_background_deep
                    : cn.zenrevik.kwmusic.car.R.drawable.miniplayer_background);
            ViewUtils.setBackgroundDrawable(miniBg, smallPlayLayout);
            int primaryColor = SkinManager.getInstance()
                .getColor(darkTheme ? cn.zenrevik.kwmusic.car.R.color.icon_top_color_deep
                    : cn.zenrevik.kwmusic.car.R.color.bar_home_name_color);
            ViewUtils
                .setTextColor(primaryColor, songNameView, playlistTitle, playlistBack);
            int progressPrimaryColor = SkinManager.getInstance()
                .getColor(darkTheme ? cn.zenrevik.kwmusic.car.R.color.kw_color_white6
                    : cn.zenrevik.kwmusic.car.R.color.kw_color_black5);
            ViewUtils
                .setTextColor(progressPrimaryColor, progressText, durationText);
            int secondaryColor = SkinManager.getInstance()
                .getColor(darkTheme ? cn.zenrevik.kwmusic.car.R.color.text_color_down
                    : cn.zenrevik.kwmusic.car.R.color.bar_home_artist_color);
            ViewUtils.setTextColor(secondaryColor, artistView, artistSmall);
            // The small play/pause text uses the deep icon colour in both themes, because it sits
            // on the mini-player background.
            int smallTextColor = SkinManager.getInstance()
                .getColor(cn.zenrevik.kwmusic.car.R.color.icon_top_color_deep);
            ViewUtils.setTextColor(smallTextColor, playPauseSmall);
            int controlColor = SkinManager.getInstance().getColor(
                !darkTheme ? cn.zenrevik.kwmusic.car.R.color.icon_top_color
                    : cn.zenrevik.kwmusic.car.R.color.icon_top_color_deep);
            ViewUtils
                .setTextColor(controlColor, nextButton, nextButtonSmall, previousButton, songNameSmall);
            if (progressBar != null) {
                Drawable progressDrawableBg = darkTheme ? SkinManager.getInstance()
                    .getDrawable(cn.zenrevik.kwmusic.car.R.drawable.player_seekbar_deep_style)
                    : SkinManager.getInstance().getDrawable(cn.zenrevik.kwmusic.car.R.drawable.player_seekbar_style);
                progressBar.setProgressDrawable(progressDrawableBg);
                Drawable thumDrawable = SkinManager.getInstance()
                    .getDrawable(cn.zenrevik.kwmusic.car.R.drawable.seekbar_thumb_new);
                progressBar.setThumb(thumDrawable);
            }

            Drawable playlistBg = SkinManager.getInstance().getDrawable(
                darkTheme ? cn.zenrevik.kwmusic.car.R.drawable.playlist_background_deep
                    : cn.zenrevik.kwmusic.car.R.drawable.playlist_background);
            ViewUtils.setBackgroundDrawable(playlistBg, playlistLayout);
            ViewUtils.setImageResource(darkTheme ? cn.zenrevik.kwmusic.car.R.drawable.icon_play_list_deep
                : cn.zenrevik.kwmusic.car.R.drawable.icon_play_list, playlistButton);
            if (playlistAdapter != null) {
                playlistAdapter.setDarkTheme(darkTheme);
            }

            updateFavorite();
        }
    }

    /**
     * Loads the adapter from the current play type: the current music list for type 1, or the
     * chapter list for type 4. It then schedules the matching scroll 200 ms later. Any pending
     * scroll is removed first, so a burst of refreshes ends in one scroll. Other types leave the
     * adapter untouched.
     */
    public void refreshPlaylist() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[778] >> 6 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6231).isSupported) {
            if (playlistRecycler == null) {
                return;
            }

            PlayerState currentPlayer = PlayerStateManager.getInstance().getPlayerState();
            int type = currentPlayer.getPlayType();
            List data;
            if (type == 1) {
                MusicList list = PlayerManager.getInstance().getCurrentList();
                // With no current list, the adapter keeps its old data and no scroll is scheduled.
                if (list == null) {
                    return;
                }

                playlistAdapter.setPlayData(1, list.getMusics());
                playlistRecycler.removeCallbacks(scrollToCurrentTask);
                playlistRecycler.postDelayed(scrollToCurrentTask, 200L);
            } else if (type == 4) {
                data = PlayControlManager.getInstance().getChapterList();
                playlistAdapter.setPlayData(4, data);
                playlistRecycler.removeCallbacks(scrollToChapterTask);
                playlistRecycler.postDelayed(scrollToChapterTask, 200L);
            }

        }
    }

    @Override
    public void onShown() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[830] >> 4 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6645).isSupported) {
            if (playlistLayout != null) {
                ViewUtils.setVisibility(View.GONE, playlistLayout);
                playlistShown = false;
                registerPlaylistPanel();
            }

        }
    }

    @Override
    public void scrollNextPage(boolean indexChanged) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[826] >> 0 & 1) <= 0 || !SwordProxy
            .proxyOneArg(indexChanged, this, 6609).isSupported) {
            Logger2.info(TAG, " scrollNextPage isNext:" + indexChanged);
        }
    }

    /**
     * Creates the vertical layout manager and the adapter, gives subclasses the onPlaylistSetup
     * hook, wires item clicks to onPlaylistItemClick, and fills the list once. Without a recycler
     * view, playlistAdapter stays null and later playlist code skips its work.
     */
    public void setupPlaylist(View root) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[778] >> 3 & 1) <= 0 || !SwordProxy
            .proxyOneArg(root, this, 6228).isSupported) {
            if (playlistRecycler != null) {
                playlistRecycler
                    .setLayoutManager(new KwLinearLayoutManager(root.getContext(), 1, false));
                playlistAdapter = new PlayingListAdapter(root.getContext());
                playlistRecycler.setAdapter(playlistAdapter);
                onPlaylistSetup(playlistRecycler);
                playlistAdapter.setListener((adapter, position) -> {
                    this.onPlaylistItemClick(adapter, position);
                });
                refreshPlaylist();
            }

        }
    }

    // Hook for subclasses to customise the playlist view after its adapter is set.
    public void onPlaylistSetup(RecyclerView playlistRecycler) {
    }

    @Override
    public void onClick(View v) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[809] >> 7 & 1) <= 0 || !SwordProxy
            .proxyOneArg(v, this, 6480).isSupported) {
            int playType = PlayerStateManager.getInstance().getPlayerState().getPlayType();
            switch (v.getId()) {
                case cn.zenrevik.kwmusic.car.R.id.iv_song_cover:
                case cn.zenrevik.kwmusic.car.R.id.tv_song_name_small:
                case cn.zenrevik.kwmusic.car.R.id.tv_artist_small:
                case cn.zenrevik.kwmusic.car.R.id.iv_song_cover_small:
                case cn.zenrevik.kwmusic.car.R.id.ll_play_small:
                    this.openNowPlaying(v, playType);
                    // Reports the page opening under a path built from sourceType with pageName
                    // appended, so setSourceType should be called before clicks arrive.
                    ServiceLogger
                        .report(SourceType.makeSourceTypeWithRoot(sourceType).appendChild(pageName)
                            .generatePath(), "OPEN_PAGE");
                    break;
                case cn.zenrevik.kwmusic.car.R.id.layout_try_listen_control_big:
                case cn.zenrevik.kwmusic.car.R.id.layout_try_listen_control_small:
                    MainActivity activity = MainActivity.getActivity();
                    if (activity != null) {
                        activity.openPage("vipcontent_vipsong_try", false);
                    }
                    break;
                case cn.zenrevik.kwmusic.car.R.id.iv_play_pause:
                case cn.zenrevik.kwmusic.car.R.id.tv_play_pause_small:
                    // A click rejected by ClickGuard returns without toggling. Marking the source
                    // as TOUCHSCREEN before the toggle lets the playback code attribute the
                    // action.
                    if (!ClickGuard.isAllowed(CLICK_GUARD_KEY)) {
                        return;
                    }

                    KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
                    PlayManager.getInstance().togglePlayPause();
                    break;
                case cn.zenrevik.kwmusic.car.R.id.tv_do_favorite:
                    handleFavoriteAction(playType);
                    break;
                case cn.zenrevik.kwmusic.car.R.id.tv_next:
                case cn.zenrevik.kwmusic.car.R.id.tv_next_small:
                    if (ClickGuard.isAllowed(CLICK_GUARD_KEY)) {
                        KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
                        PlayManager.getInstance().playNext(PlayFrom.TOUCHSCREEN.getValue());
                    }
                    break;
                case cn.zenrevik.kwmusic.car.R.id.tv_pre:
                    if (ClickGuard.isAllowed(CLICK_GUARD_KEY)) {
                        KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
                        PlayManager.getInstance().playPrevious(PlayFrom.TOUCHSCREEN.getValue());
                    }
                    break;
                case cn.zenrevik.kwmusic.car.R.id.iv_player_play_list:
                    // Opening the playlist refreshes it first, so it shows current data. It then
                    // sets playlistShown and re-runs registration so seek messages and
                    // PageOperations become active.
                    if (playlistLayout != null) {
                        refreshPlaylist();
                        ViewUtils.setVisibility(View.VISIBLE, playlistLayout);
                        playlistShown = true;
                        registerPlaylistPanel();
                    }
                default:
                    break;
                case cn.zenrevik.kwmusic.car.R.id.tv_big_playlist_back:
                    // Closing the playlist clears playlistShown, which unregisters from
                    // PageOperations and makes scrollListener ignore further seek messages.
                    if (playlistLayout != null) {
                        ViewUtils.setVisibility(8, playlistLayout);
                        playlistShown = false;
                        registerPlaylistPanel();
                    }
            }

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[831] >> 4 & 1) <= 0 || !SwordProxy
            .proxyMoreArgs(new Object[]{seekBar, progress, fromUser}, this, 6653).isSupported) {
            if (isSeeking) {
                int second = progress / 1000 % 60;
                int minute = progress / 60000;
                String timeString = StringUtils
                    .format(context.getString(cn.zenrevik.kwmusic.car.R.string.text_song_time), minute, second);
                progressText.setText(timeString);
            }

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[832] >> 7 & 1) <= 0 || !SwordProxy
            .proxyOneArg(seekBar, this, 6664).isSupported) {
            if (PlayerStateManager.getInstance().getPlayerState().getPlayType() == 4) {
                PlayControlManager.getInstance().seek(seekBar.getProgress());
            } else {
                PlayerManager.getInstance().seek(seekBar.getProgress());
            }

            MessageBus.getInstance().addCodeListener(600, new MessageBus.Subscriber() {
                @Override
                public void call() {
                    byte[] switches = SwordSwitches.switches1;
                    if (switches == null || (switches[758] >> 4 & 1) <= 0 || !SwordProxy
                        .proxyOneArg(null, this, 6069).isSupported) {
                        isSeeking = false;
                    }
                }
            });
        }
    }

    /**
     * A negative index is ignored. A different chapter starts the current book from that index,
     * but only if the chapter list covers it. Tapping the chapter already selected resumes
     * playback unless it is already playing or buffering.
     */
    public void playChapter(int index) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[778] >> 4 & 1) <= 0 || !SwordProxy
            .proxyOneArg(index, this, 6229).isSupported) {
            if (index < 0) {
                return;
            }

            List<ChapterBean> chapterList = PlayControlManager.getInstance().getChapterList();
            if (PlayControlManager.getInstance().getCurrentIndex() != index) {
                if (chapterList != null && chapterList.size() > index) {
                    PlayManager.getInstance().playBook(PlayControlManager.getInstance().getCurrentBook(), chapterList, index);
                }
            } else {
                PlayProxy.Status status = PlayControlManager.getInstance().getPlayStatus();
                if (status != PlayProxy.Status.PLAYING && status != PlayProxy.Status.BUFFERING) {
                    PlayManager.getInstance().continuePlayType(4);
                }
            }

        }
    }

    /**
     * The position must be within the adapter's item count, and it is used directly as an index
     * into PlayerManager's current list, so the adapter rows must mirror that list. A new position
     * plays that track; the current one resumes unless already playing or buffering. The adapter
     * is redrawn to move the highlight.
     */
    public void playMusicAt(BaseRecyclerAdapter adapter, int position) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[778] >> 5 & 1) <= 0 || !SwordProxy
            .proxyMoreArgs(new Object[]{adapter, position}, this, 6230).isSupported) {
            if (position >= 0 && position < adapter.getItemCount()) {
                int currentPosition = PlayerManager.getInstance().getCurrentIndex();
                MusicList list = PlayerManager.getInstance().getCurrentList();
                if (list == null) {
                    return;
                }
                if (currentPosition != position) {
                    Music music = list.get(position);
                    PlayManager.getInstance().playInNowPlaying(music);
                } else {
                    cn.zenrevik.service.PlayProxy.Status status = PlayerManager.getInstance().getStatus();
                    if (status != cn.zenrevik.service.PlayProxy.Status.PLAYING && status != cn.zenrevik.service.PlayProxy.Status.BUFFERING) {
                        PlayManager.getInstance().continuePlayType(1);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears resumed first, so the final registerPlaylistPanel call drops the PageOperations
     * registration. It then detaches the state, progress, skin, list-change and play-position
     * listeners added in onResume.
     */
    public void onPause() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[833] >> 6 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6671).isSupported) {
            resumed = false;
            Logger2.info(TAG, "onPause-----");
            // In car mode an open playlist is closed on pause, and playlistShown is cleared with
            // it.
            if (KwApp.isCarMode() && playlistLayout != null && playlistLayout.getVisibility() == View.VISIBLE) {
                playlistLayout.setVisibility(View.GONE);
                playlistShown = false;
            }

            PlayerStateManager.getInstance().removePlayerStateListener(playerStateListener);
            PlayerStateManager.getInstance().removeProgressListener(stateUpdateListener);
            MessageBus.getInstance()
                .removeTypedListener(MessageTypes.SKIN_CHANGED, themeChangeListener);
            MessageBus.getInstance()
                .removeTypedListener(MessageIds.MUSIC_LIST_CHANGED, playlistChangeListener);
            MessageBus.getInstance()
                .removeTypedListener(MessageTypes.PLAY_POSITION, scrollListener);
            registerPlaylistPanel();
        }
    }

    /**
     * Sets resumed before anything else, so registerPlaylistPanel at the end can register. The
     * current state is applied immediately after attaching the listeners, so the views are correct
     * without waiting for the next change event, and the theme is re-applied in case the skin
     * changed while paused.
     */
    public void onResume() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[835] >> 2 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6683).isSupported) {
            resumed = true;
            PlayerState playerState = PlayerStateManager.getInstance().getPlayerState();
            PlayerStateManager.getInstance().addPlayerStateListener(playerStateListener);
            PlayerStateManager.getInstance().addProgressListener(stateUpdateListener);
            updatePlayerState(playerState);
            MessageBus.getInstance().addTypedListener(MessageTypes.SKIN_CHANGED, themeChangeListener);
            applyTheme(SkinManager.getInstance().isDeepSkin());
            MessageBus.getInstance()
                .addTypedListener(MessageIds.MUSIC_LIST_CHANGED, playlistChangeListener);
            MessageBus.getInstance().addTypedListener(MessageTypes.PLAY_POSITION, scrollListener);
            registerPlaylistPanel();
            StringBuilder message = new StringBuilder()
                .append("onResume-----playerState.title:");
            String title;
            if (playerState != null) {
                title = playerState.getTitle();
            } else {
                title = "null";
            }

            Logger2.info(TAG, message.append(title).toString());
        }
    }

    /**
     * Detaches the list, state, progress and skin listeners and removes both covers from
     * CircleImageUtils, so the shared rotation no longer refers to these views.
     */
    public void onDestroy() {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[807] >> 6 & 1) <= 0 || !SwordProxy
            .proxyOneArg(null, this, 6463).isSupported) {
            MessageBus.getInstance()
                .removeTypedListener(MessageIds.MUSIC_LIST_CHANGED, playlistChangeListener);
            PlayerStateManager.getInstance().removePlayerStateListener(playerStateListener);
            PlayerStateManager.getInstance().removeProgressListener(stateUpdateListener);
            MessageBus.getInstance()
                .removeTypedListener(MessageTypes.SKIN_CHANGED, themeChangeListener);
            CircleImageUtils.removeCircleImage(coverView);
            CircleImageUtils.removeCircleImage(smallCoverView);
        }
    }

    /**
     * Root of the source path reported from onClick. It has no default, so it is whatever was last
     * set.
     */
    public void setSourceType(SourceType sourceType2) {
        sourceType = sourceType2;
    }

    /**
     * Applies a loading state separately to the big and small loaders, and only when it differs
     * from the state last applied to each. Starting the big loader also switches the button to the
     * buffering look. The small loader swaps places with the small play/pause text, which hides
     * while loading and returns afterwards.
     */
    public void setLoading(boolean loading) {
        byte[] switches = SwordSwitches.switches1;
        if (switches == null || (switches[801] >> 1 & 1) <= 0 || !SwordProxy
            .proxyOneArg(loading, this, 6410).isSupported) {
            if (bigLoadingView != null && bigLoading != loading) {
                bigLoading = loading;
                if (loading) {
                    bigLoadingView.setVisibility(View.VISIBLE);
                    if (bigLoadingAnimation != null) {
                        this.showBufferingAnimation();
                        bigLoadingAnimation.start();
                    }
                } else {
                    bigLoadingView.setVisibility(View.GONE);
                    if (bigLoadingAnimation != null) {
                        bigLoadingAnimation.stop();
                    }
                }
            }

            if (smallLoadingView != null && smallLoading != loading) {
                smallLoading = loading;
                if (loading) {
                    smallLoadingView.setVisibility(View.VISIBLE);
                    if (smallLoadingAnimation != null) {
                        smallLoadingAnimation.start();
                    }

                    if (playPauseSmall != null) {
                        playPauseSmall.setVisibility(View.GONE);
                    }
                } else {
                    smallLoadingView.setVisibility(View.GONE);
                    if (smallLoadingAnimation != null) {
                        smallLoadingAnimation.stop();
                    }

                    if (playPauseSmall != null) {
                        playPauseSmall.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    static {
        // Small covers are circle-cropped with the small default image as placeholder and
        // fallback. Big covers are forced to 500 by 500, PNG and ARGB_8888, circle-cropped, with
        // the big default image.
        SMALL_COVER_OPTIONS = GlideManager.getOptions(4)
            .setFallbackId(cn.zenrevik.kwmusic.car.R.drawable.music_default_small)
            .setPlaceholder(cn.zenrevik.kwmusic.car.R.drawable.music_default_small)
            .setTransform(new CircleCropTransformation(KwApp.getInstance()));
        BIG_COVER_OPTIONS = GlideManager.getDefaultOptions().setOverrideSize(500, 500)
            .setCompressFormat(KwRequestOptions.CompressFormat.PNG)
            .setDecodeFormat(KwRequestOptions.DecodeFormat.PREFER_ARGB_8888)
            .setFallbackId(cn.zenrevik.kwmusic.car.R.drawable.music_default_big)
            .setPlaceholder(cn.zenrevik.kwmusic.car.R.drawable.music_default_big)
            .setTransform(new CircleCropTransformation(KwApp.getInstance()));
        SMALL_COVER_OPTIONS_DEEP = GlideManager.getOptions(4)
            .setFallbackId(cn.zenrevik.kwmusic.car.R.drawable.music_default_small_deep)
            .setPlaceholder(cn.zenrevik.kwmusic.car.R.drawable.music_default_small_deep)
            .setTransform(new CircleCropTransformation(KwApp.getInstance()));
        BIG_COVER_OPTIONS_DEEP = GlideManager.getDefaultOptions().setOverrideSize(500, 500)
            .setCompressFormat(KwRequestOptions.CompressFormat.PNG)
            .setDecodeFormat(KwRequestOptions.DecodeFormat.PREFER_ARGB_8888)
            .setFallbackId(cn.zenrevik.kwmusic.car.R.drawable.music_default_big_deep)
            .setPlaceholder(cn.zenrevik.kwmusic.car.R.drawable.music_default_big_deep)
            .setTransform(new CircleCropTransformation(KwApp.getInstance()));
        // Play-button loads skip the transition, so swapping between play, pause and buffering
        // images does not animate.
        PLAY_BUTTON_OPTIONS = GlideManager.getOptions(3)
            .setFallbackId(cn.zenrevik.kwmusic.car.R.drawable.btn_play).dontTransition();
        imageLoader = GlideManager.getContextManager(KwApp.getInstance());
        TAG = "PlayController";
    }
}
