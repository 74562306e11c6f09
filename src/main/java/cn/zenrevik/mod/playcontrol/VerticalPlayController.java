/*
 * Drives the vertical play-control bar in MainActivity. The constructor binds the bar's views and
 * styles them through SkinManager, then registers two listeners with PlayerStateManager. From then
 * on, state callbacks flow through updateUi and progress callbacks through updateProgress,
 * refreshing the title, artist, cover, play/pause icon, favorite button and seek bar. Clicks on
 * the bar's views all go through one listener to onViewClick, which plays, pauses, skips,
 * navigates or toggles favorites according to the current play type. An isSeeking flag keeps
 * player progress from overwriting the seek bar while the user drags it, and release must be
 * called to unregister the listeners.
 */
package cn.zenrevik.mod.playcontrol;

import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.navigation.NavController;

import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import app.messaging.MessageBus;
import player.PlayerManager;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.imageloader.glide.KwRequestManager;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.uilib.loadview.LoadView;
import cn.zenrevik.base.util.ClickGuard;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeCallbacks;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeManager;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.ui.nowplayingfm.NowPlayingFmFragment;
import cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectFragment;
import cn.zenrevik.kwmusiccar.util.CircleImageUtils;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.skin.SkinTintFilter;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.tingshu.fragment.TSNowPlayingFragment;
import cn.zenrevik.unkeep.base.bean.PlayFrom;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Implements the seek-bar listener itself, so the constructor can register this instance directly
 * on progressBar.
 */
public class VerticalPlayController implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "VerticalPlayController";

    /**
     * Play/pause, previous, next and favorite clicks all pass this same key to
     * ClickGuard.isAllowed, so they are gated together rather than per button.
     */
    private static final String CLICK_LIMIT_KEY = "click_can_excute";

    /**
     * These are static and shared across instances. coverOptions and imageLoader are built only by
     * a constructor that finds them null, and release sets both back to null. bufferOptions is
     * rebuilt on every construction.
     */
    private static KwRequestOptions coverOptions;
    private static KwRequestOptions bufferOptions;
    private static KwRequestManager imageLoader;

    /**
     * Kept in fields so that release can hand these exact listener objects back to the remove
     * methods.
     */
    private final PlayerStateManager.PlayerStateListener stateListener = state -> onPlayerStateChanged(state);
    private final PlayerStateManager.ProgressListener progressListener = state -> onPlayerProgressChanged(state);

    private MainActivity activity;
    private boolean isDarkTheme;

    private View controlLayout;
    private ImageView coverView;
    private TextView songNameView;
    private TextView artistView;
    private ImageView preView;
    private ImageView playPauseView;
    private ImageView nextView;
    private SeekBar progressBar;
    private TextView progressText;
    private TextView durationText;
    private TextView favoriteView;
    private ImageView soundEffectView;

    private AnimationDrawable loadingAnimation;
    private LoadView loadingView;
    /**
     * Last value applied by setLoading, so repeated calls with the same value change nothing.
     */
    private boolean isLoadingShown;
    /**
     * Set when a drag starts and cleared 600 ms after it ends. While it is true, updateProgress
     * leaves the bar and progress text alone, and onProgressChanged writes the time text instead.
     */
    private boolean isSeeking;

    /**
     * One listener serves the layout, favorite, sound-effect, play/pause, previous and next views;
     * onViewClick tells them apart by view id.
     */
    private View.OnClickListener clickListener = view -> onViewClick(view);

    /**
     * Delegates with deepTheme false, so isDeepMode then depends only on the skin's dark mode.
     */
    public VerticalPlayController(MainActivity activity) {
        this(activity, false);
    }

    public VerticalPlayController(MainActivity activity, boolean deepTheme) {
        this(activity, deepTheme, R.drawable.background_playcontroller_deep);
    }

    /**
     * Views are looked up on the activity, so its layout must already be inflated. progressBar,
     * loadingView and coverView are null-checked before use, but favoriteView, soundEffectView,
     * nextView, songNameView, artistView, playPauseView and preView are dereferenced directly and
     * must exist.
     */
    public VerticalPlayController(MainActivity activity, boolean deepTheme, int bg) {
        this.activity = activity;
        this.isDarkTheme = deepTheme;

        controlLayout = activity.findViewById(R.id.layout_play_control_vertical);
        controlLayout.setOnClickListener(clickListener);
        coverView = activity.findViewById(R.id.iv_song_cover);

        // Pixel radius from the x16 dimension, used for the rounded corners of the cover image.
        int corners = this.activity.getResources().getDimensionPixelOffset(R.dimen.x16);
        // Only the first construction, or the first after release, builds these options, so the
        // corner radius comes from that instance's resources.
        if (coverOptions == null) {
            coverOptions = GlideManager.getDefaultOptions()
                    .setQuality(50)
                    .setFallbackId(R.drawable.lyric_cover_loading)
                    .setPlaceholder(R.drawable.lyric_cover_loading)
                    .setTransform(new RoundedRectTransformation(this.activity, corners))
                    .dontTransition();
        }
        bufferOptions = GlideManager.getDefaultOptions().dontTransition();
        if (imageLoader == null) {
            imageLoader = GlideManager.getFragmentActivityManager(this.activity);
        }

        playPauseView = activity.findViewById(R.id.iv_play_pause);
        nextView = activity.findViewById(R.id.iv_next);

        progressBar = activity.findViewById(R.id.seekbar_play_progress);
        // The seek bar's drawable follows isDeepMode, which is true for the deep flag or for the
        // skin's dark mode.
        if (progressBar != null) {
            progressBar.setProgressDrawable(
                    isDeepMode()
                            ? SkinManager.getInstance().getDrawable(R.drawable.player_seekbar_deep_style)
                            : SkinManager.getInstance().getDrawable(R.drawable.player_seekbar_style));
            progressBar.setThumb(SkinManager.getInstance().getDrawable(R.drawable.seekbar_thumb_new));
            progressBar.setOnSeekBarChangeListener(this);
        }

        loadingView = this.activity.findViewById(R.id.lv_loading);
        // loadingAnimation is set only when the loading view's drawable is an AnimationDrawable.
        // Otherwise it stays null, and setLoading only toggles visibility without starting an
        // animation or showing the buffer icon.
        if (loadingView != null && loadingView.getDrawable() != null
                && loadingView.getDrawable() instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        }

        preView = this.activity.findViewById(R.id.iv_pre);
        favoriteView = (TextView) activity.findViewById(R.id.tv_do_favorite);
        favoriteView.setOnClickListener(clickListener);

        soundEffectView = activity.findViewById(R.id.iv_sound_efftct);
        soundEffectView.setOnClickListener(clickListener);

        progressText = activity.findViewById(R.id.tv_progress);
        durationText = activity.findViewById(R.id.tv_duration);

        nextView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.btn_next));

        songNameView = activity.findViewById(R.id.tv_song_name);
        songNameView.setFocusable(true);
        songNameView.setTextColor(SkinManager.getInstance().getColor(R.color.bar_home_name_color));

        artistView = activity.findViewById(R.id.tv_artist);
        artistView.setTextColor(SkinManager.getInstance().getColor(R.color.bar_home_artist_color));

        playPauseView.setOnClickListener(clickListener);
        preView.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);
        ViewUtils.setOnClickListener(clickListener, activity.findViewById(R.id.seekbar_play_progress));

        // Listeners are registered only after every view is bound, because their callbacks run
        // updateUi and updateProgress, which touch those views.
        PlayerStateManager.getInstance().addPlayerStateListener(stateListener);
        PlayerStateManager.getInstance().addProgressListener(progressListener);

        // applyTheme ends by calling updateUi with the current PlayerState, so the bar shows live
        // playback right after construction.
        applyTheme(isDeepMode());
    }

    /**
     * Toggles the favorite state of the current track through MusicActionUtil; it does not start
     * playback.
     */
    private void playCurrentMusic() {
        // Every method here opens with the same guard. If the indexed bit of
        // SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the method
        // returns before its own body runs.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[791] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6331).isSupported) {
            return;
        }
        Music music = PlayerManager.getInstance().getCurrentMusic();
        // With no current music there is nothing to toggle; a tip is shown instead.
        if (music == null) {
            ToastUtil.show(activity.getString(R.string.unplay_music_tips));
            return;
        }
        MusicActionUtil.toggleFavorite(music, 15);
    }

    /**
     * Subscribes the current book. A logged-out user gets the guide dialog instead, but only if
     * MainActivity.getActivity() is non-null. A null current book does nothing and shows no toast.
     */
    private void subscribeBook() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[790] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6325).isSupported) {
            return;
        }
        if (!UserInfoNative.isLoggedIn()) {
            MainActivity mainActivity = MainActivity.getActivity();
            if (mainActivity != null) {
                DialogUtils.showGuideDialog(mainActivity);
            }
            return;
        }

        BookBean book = PlayControlManager.getInstance().getCurrentBook();
        if (book != null) {
            SubscribeManager.getInstance().subscribe(book, new SubscribeCallbacks.SubscribeCallback() {
                @Override
                public void onSuccess(boolean isSubscribed) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[769] >> 2 & 1) > 0
                            && SwordProxy.proxyOneArg(isSubscribed, this, 6155).isSupported) {
                        return;
                    }
                    ToastUtil.show("收藏成功");
                }

                @Override
                public void onFailed() {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[779] >> 7 & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 6240).isSupported) {
                        return;
                    }
                    // Failure gets its own toast; nothing else is rolled back or retried here.
                    ToastUtil.show("收藏失败");
                }
            });
        }
    }

    /**
     * Deep mode is the OR of the stored theme flag and the skin's dark mode. When the guard's
     * proxy is supported, its boxed Boolean result is returned in place of that.
     */
    private boolean isDeepMode() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[784] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 6278);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isDarkTheme || SkinManager.getInstance().isDarkMode();
    }

    /**
     * Picks the now-playing screen from the current play type. Any type other than 1, 4 or 5
     * leaves navigation unchanged.
     */
    private void openNowPlaying(NavController controller) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[790] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(controller, this, 6321).isSupported) {
            return;
        }
        // Play types: 1 music, 4 book, 5 radio
        int playType = PlayerStateManager.getInstance().getPlayerState().getPlayType();
        switch (playType) {
            case 5:
                NowPlayingFmFragment.navigateToNowPlayingFm(controller);
                break;
            case 4:
                TSNowPlayingFragment.navigateToTingShu(controller);
                break;
            case 1:
                NowPlayingFragment.navigateToNowPlaying(controller);
                break;
            default:
                break;
        }
    }


    /**
     * Full state changes redraw everything through updateUi, which also refreshes progress.
     */
    private void onPlayerStateChanged(PlayerState state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[796] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(state, this, 6375).isSupported) {
            return;
        }
        Logger2.info(TAG, "PlayerStateChangeListener");
        updateUi(state);
    }

    /**
     * Progress-only callbacks touch just the seek bar and time text, skipping the icon and cover
     * reloads that updateUi does.
     */
    private void onPlayerProgressChanged(PlayerState state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[796] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(state, this, 6374).isSupported) {
            return;
        }
        updateProgress(state);
    }


    private void onViewClick(View v) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[794] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(v, this, 6356).isSupported) {
            return;
        }
        // Dispatch is by view id, matching the views that were given clickListener in the
        // constructor.
        switch (v.getId()) {
            case R.id.layout_play_control_vertical:
                openNowPlaying(activity.navHostFragment.getNavController());
                break;
            case R.id.iv_play_pause:
                // The guard rejects the click before the play source is set, so a blocked tap
                // leaves KwCarPlay's play-from value untouched.
                if (!ClickGuard.isAllowed(CLICK_LIMIT_KEY)) {
                    return;
                }
                // The play source is recorded as the touchscreen before the action, and
                // previous/next also pass its value to PlayManager.
                KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
                PlayManager.getInstance().togglePlayPause();
                break;
            case R.id.iv_pre:
                if (!ClickGuard.isAllowed(CLICK_LIMIT_KEY)) {
                    return;
                }
                KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
                PlayManager.getInstance().playPrevious(PlayFrom.TOUCHSCREEN.getValue());
                break;
            case R.id.iv_next:
                if (!ClickGuard.isAllowed(CLICK_LIMIT_KEY)) {
                    return;
                }
                KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
                PlayManager.getInstance().playNext(PlayFrom.TOUCHSCREEN.getValue());
                break;
            case R.id.iv_sound_efftct:
                // The sound-effect button is not click-guarded and navigates with a SourceType
                // built from ROOT's type name.
                SoundEffectFragment.navigateTo(activity.navHostFragment.getNavController(), new SourceType(SourceType.ROOT.getTypeName()));
                break;
            case R.id.tv_do_favorite:
                if (!ClickGuard.isAllowed(CLICK_LIMIT_KEY)) {
                    return;
                }
                // The favorite button acts differently per play type: music toggles the track
                // favorite, books subscribe, and radio toggles through PlayerStateManager.
                int playType = PlayerStateManager.getInstance().getPlayerState().getPlayType();
                switch (playType) {
                    case 1:
                        playCurrentMusic();
                        break;
                    case 4:
                        subscribeBook();
                        break;
                    case 5:
                        // Radio favorites require login. Without it, the guide dialog is shown and
                        // nothing is toggled.
                        if (!UserInfoNative.isLoggedIn()) {
                            MainActivity mainActivity = MainActivity.getActivity();
                            if (mainActivity != null) {
                                DialogUtils.showGuideDialog(mainActivity);
                            }
                            return;
                        }

                        PlayerStateManager.getInstance().toggleFavorite();
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }

    }

    /**
     * Swaps the play/pause icon for the buffer drawable and tints the loading animation with the
     * skin's buffer color. Its only caller is setLoading, when it shows loading with a non-null
     * loadingAnimation.
     */
    private void showBuffering() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[786] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6290).isSupported) {
            return;
        }
        if (playPauseView != null) {
            imageLoader.loadResId(R.drawable.play_buffer).apply(bufferOptions).into(playPauseView);
        }
        if (loadingAnimation != null) {
            int color = SkinManager.getInstance().getColor(R.color.player_buffer_amin_color);
            SkinTintFilter.getInstance().applyTint(loadingAnimation, color);
        }
    }

    /**
     * Shows or hides the favorite button from the current PlayerState and sets its label and
     * color. For example, if favorites are enabled and isFavorite is true, the text becomes
     * R.string.unfavorite and the color R.color.unfavorite, whatever the theme.
     */
    private void updateFavoriteState() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[779] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6233).isSupported) {
            return;
        }
        if (favoriteView != null) {
            PlayerState state = PlayerStateManager.getInstance().getPlayerState();
            boolean favoritable = state.isFavoriteEnabled();
            // INVISIBLE rather than GONE keeps the button's space in the layout, so neighboring
            // views do not shift when favorites are unavailable.
            favoriteView.setVisibility(favoritable ? View.VISIBLE : View.INVISIBLE);
            if (!favoritable) {
                return;
            }

            boolean isFavorite = state.isFavorite();
            favoriteView.setText(activity.getString(isFavorite ? R.string.unfavorite : R.string.favorite));
            favoriteView.setTextColor(SkinManager.getInstance().getColor(
                    isFavorite ? R.color.unfavorite : (isDeepMode() ? R.color.favorite_deep : R.color.favorite_shallow)));
        }
    }

    /**
     * Refreshes every part of the bar from one PlayerState: texts, play/pause icon or loading
     * state, cover, favorite button and progress. It runs for every state callback and at the end
     * of applyTheme.
     */
    private void updateUi(PlayerState state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[782] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(state, this, 6263).isSupported) {
            return;
        }
        Logger2.info(TAG, "updatePlayerState:" + state.getStatus());

        ViewUtils.setText(state.getTitle(), songNameView);
        // The artist is prefixed with " - " so it reads as a continuation of the title shown
        // beside it.
        ViewUtils.setText(" - " + state.getArtist(), artistView);
        switch (state.getStatus()) {
            // While playing, the button shows the pause icon, since tapping it calls
            // togglePlayPause.
            case PLAYING:
                setLoading(false);
                if (playPauseView != null) {
                    imageLoader.loadResId(isDeepMode() ? R.drawable.btn_pause_ver_deep : R.drawable.btn_pause_ver)
                            .apply(bufferOptions)
                            .into(playPauseView);
                }
                break;
            // Paused, failed, stopped and initial states all show the play icon and hide loading.
            case PAUSE:
            case FAILED:
            case STOP:
            case INIT:
                setLoading(false);
                if (playPauseView != null) {
                    imageLoader.loadResId(isDeepMode() ? R.drawable.btn_play_ver_deep : R.drawable.btn_play_ver)
                            .apply(bufferOptions)
                            .into(playPauseView);
                }
                break;
            // Buffering only turns loading on. The icon change to the buffer drawable happens
            // inside setLoading through showBuffering, and only on the first switch into loading.
            case BUFFERING:
                setLoading(true);
                break;
            default:
                break;
        }

        if (coverView != null) {
            // The cover is requested again on every state change, using the shared rounded-corner
            // coverOptions.
            imageLoader.loadUrl(state.getCoverUrl()).apply(coverOptions).into(coverView);
        }

        updateFavoriteState();
        updateProgress(state);
    }

    /**
     * Updates the seek bar and time texts. Play type 5 hides the bar entirely. progressText and
     * durationText are not null-checked, so they are assumed present whenever progressBar is.
     */
    private void updateProgress(PlayerState state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[781] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(state, this, 6251).isSupported) {
            return;
        }
        if (progressBar != null) {
            if (state.getPlayType() == 5) {
                ViewUtils.setVisibility(View.GONE, progressBar);
            } else {
                ViewUtils.setVisibility(View.VISIBLE, progressBar);
                progressBar.setMax(state.getDuration());
                progressBar.setSecondaryProgress(state.getBuffer());
                durationText.setText(" / " + state.getTotalTimeText());
                // While dragging, the thumb and progress text are left to the user; max, buffer
                // and total time still update.
                if (!isSeeking) {
                    progressText.setText(state.getCurrentTimeText());
                    progressBar.setProgress(state.getProgress());
                }
            }
        }
    }

    /**
     * Unregisters both listeners and drops references. Because imageLoader and coverOptions are
     * static, this clears them for all instances, and the next constructor rebuilds them.
     */
    public void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[773] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6186).isSupported) {
            return;
        }
        PlayerStateManager.getInstance().removePlayerStateListener(stateListener);
        PlayerStateManager.getInstance().removeProgressListener(progressListener);
        CircleImageUtils.removeCircleImage(coverView);
        activity = null;
        imageLoader = null;
        coverOptions = null;
    }

    public void setSoundEffectVisibility(int visibility) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[793] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(visibility, this, 6349).isSupported) {
            return;
        }
        if (soundEffectView != null) {
            soundEffectView.setVisibility(visibility);
        }
    }

    /**
     * controlLayout is not null-checked, so it must have been found in the constructor.
     */
    public void setControlVisibility(int visibility) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[773] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(visibility, this, 6185).isSupported) {
            return;
        }
        controlLayout.setVisibility(visibility);
    }

    /**
     * Only redraws the time text while isSeeking is true, whatever fromUser says; programmatic
     * setProgress calls outside a drag change nothing here.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[791] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{seekBar, progress, fromUser}, this, 6335).isSupported) {
            return;
        }
        // Progress is treated as milliseconds. For example, 125000 gives second 125, seconds 5 and
        // minus 2, which are formatted with R.string.text_song_time.
        if (isSeeking) {
            int second = progress / 1000;
            int seconds = second % 60;
            int minus = progress / 1000 / 60;
            final String progressStr = StringUtils.format(activity.getString(R.string.text_song_time), minus, seconds);
            progressText.setText(progressStr);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[792] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(seekBar, this, 6342).isSupported) {
            return;
        }
        if (PlayerStateManager.getInstance().getPlayerState().getPlayType() == 4) {
            PlayControlManager.getInstance().seek(seekBar.getProgress());
        } else {
            PlayerManager.getInstance().seek(seekBar.getProgress());
        }
        // Clear the seeking flag after a short delay
        MessageBus.getInstance().runDelayed(600, new MessageBus.Runner() {
            @Override
            public void call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[770] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 6162).isSupported) {
                    return;
                }
                isSeeking = false;
            }
        });
    }

    /**
     * Shows or hides the loading view only when the requested state differs from isLoadingShown.
     * Showing also swaps in the buffer icon and starts the animation; hiding stops it. A null
     * loadingView makes this a no-op.
     */
    public void setLoading(boolean isShown) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[785] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(isShown, this, 6281).isSupported) {
            return;
        }
        if (loadingView != null && isLoadingShown != isShown) {
            isLoadingShown = isShown;
            if (isShown) {
                loadingView.setVisibility(View.VISIBLE);
                if (loadingAnimation != null) {
                    showBuffering();
                    loadingAnimation.start();
                }
            } else {
                loadingView.setVisibility(View.GONE);
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
            }
        }
    }

    /**
     * Stores isDeep as isDarkTheme, then restyles texts, buttons, seek bar and background before
     * redrawing from the current PlayerState. Since isDeepMode also ORs in the skin's dark mode,
     * calling this with false still yields deep icons in updateUi when the skin is dark.
     */
    public void applyTheme(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[787] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 6301).isSupported) {
            return;
        }
        isDarkTheme = isDeep;
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(isDeep ? R.color.icon_color : R.color.bar_home_name_color), songNameView, progressText);
        ViewUtils.setImageResource(isDeep ? R.drawable.play_pre_deep : R.drawable.play_pre, preView);
        ViewUtils.setImageResource(isDeep ? R.drawable.play_next_deep : R.drawable.play_next_ver, nextView);
        ViewUtils.setImageResource(!isDeep ? R.drawable.play_pre : R.drawable.play_pre_deep, preView);
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(isDeep ? R.color.kw_color_white6 : R.color.kw_color_black5), durationText);
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(isDeep ? R.color.text_color_down : R.color.bar_home_artist_color), artistView);

        if (progressBar != null) {
            progressBar.setProgressDrawable(
                    isDeep
                            ? SkinManager.getInstance().getDrawable(R.drawable.player_seekbar_deep_style)
                            : SkinManager.getInstance().getDrawable(R.drawable.player_seekbar_style));
            progressBar.setThumb(SkinManager.getInstance().getDrawable(R.drawable.seekbar_thumb_new));
        }

        // The bar's background color follows isDeep directly rather than isDeepMode.
        ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(isDeep ? R.color.play_ctrl_bg_deep : R.color.play_ctrl_bg), controlLayout);

        updateFavoriteState();
        // Redrawing from current state reapplies the play/pause icon and favorite colors, which
        // depend on the new theme flag.
        updateUi(PlayerStateManager.getInstance().getPlayerState());
    }

}
