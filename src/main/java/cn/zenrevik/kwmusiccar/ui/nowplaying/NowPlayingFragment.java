/*
 * Drives the now-playing page: it shows the current track's title, artist, cover or spectrum
 * panel, blurred background, progress, quality and effect labels, playlist drawer and pay banners,
 * and turns taps and swipes into PlayManager and PlayControl calls. onViewCreated finds the views,
 * paints the initial state, then subscribes listeners to MessageBus and PlayerStateManager.
 * onDestroyView removes those listeners and frees animators, bitmaps and timers, so the two must
 * stay paired. Player callbacks then re-run small update methods that mostly read the current
 * track or list from PlayerManager again. currentCoverImage is shared with the rotation animator,
 * and seekBarTracking keeps progress ticks off the time text during a drag.
 */
package cn.zenrevik.kwmusiccar.ui.nowplaying;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ListenerHelper;
import app.callback2.ToggleListener;
import app.cgi.VipFeatureRequest;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.NetResource;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.uilib.AnchorPopup;
import cn.zenrevik.base.uilib.DrawLyricView;
import cn.zenrevik.base.uilib.KwLottieAnimationView;
import cn.zenrevik.base.uilib.KwRangeSeekBar;
import cn.zenrevik.base.uilib.loadview.LoadView;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.ClickGuard;
import cn.zenrevik.base.util.DimenUtils;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StatUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.commercialization.FreeModeState;
import cn.zenrevik.commercialization.FreeModeType;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.adapter.SelectSpectrumAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.bean.KwMusic;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.kwmusiccar.util.CircleImageUtils;
import cn.zenrevik.kwmusiccar.util.DrivingRestriction;
import cn.zenrevik.kwmusiccar.util.EmptyPlayerListener;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.MusicQualityUtils;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.kwmusiccar.util.VoiceSaveDataUtil;
import cn.zenrevik.mod.audioeffect.CarEffectItem;
import cn.zenrevik.mod.audioeffect.supersound.bean.KwSuperSoundItem;
import cn.zenrevik.mod.lyric.LyricInfo;
import cn.zenrevik.mod.lyric.LyricsDefine;
import cn.zenrevik.mod.playcontrol.PlayControl;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.skin.SkinTintFilter;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.VipFeatureType;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.ui.spectrum.SpectrumPanel;
import cn.zenrevik.unkeep.base.bean.PlayFrom;

import com.enrique.stackblur.JavaBlurProcess;
import com.enrique.stackblur.NativeBlurProcess;

import app.ui.decoration.TopLeftSpacingDecoration;
import app.image.ImageUtils;
import app.imageloader.GlideManager;
import app.messaging.MessageBus;
import app.messaging.MessageSubscriber;
import app.messaging.MessageTypes;
import player.callback.LyricsListener;
import observer.MusicChangeListener;
import observer.MusicListListener;
import app.pay.model.PaySwitchTryInfo;
import playback.LyricsController;
import player.PlayerManager;
import player.callback.SuperSoundListener;
import model.AudioInfo;
import app.support.SlotConstants;

import java.util.ArrayList;
import java.util.List;

public class NowPlayingFragment extends BaseFragment implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener, ToggleListener, DialogUtils.QualityCallback {
    private static final String TAG = "NowPlayingFrg";

    /**
     * Boolean argument key. When it is true, onViewCreated opens the playlist drawer through a
     * short delayed post once the view is built.
     */
    public static final String OPEN_PLAYING_LIST_KEY = "key_open_playing_list";

    /**
     * navigateToNowPlaying reaches this fragment through this deep-link URI rather than through a
     * destination id.
     */
    public static final String CONTENT_URI = "content://cn.zenrevik.kwmusiccar.nowPlayingFrg";

    /**
     * One key passed to ClickGuard.canExecute by quality, effect, download, like, MV, mode,
     * previous, next and play/pause, so whatever throttling it applies is shared across all nine
     * actions.
     */
    private static final String CLICK_ENABLED_KEY = "click_can_excute";

    /**
     * Lottie asset paths. updateQualityText plays each one once for ultimate sound, ZPLY and
     * ZPGA501 quality, and the view hides itself when an animation ends.
     */
    private static final String SUPER_SOUND_ANIMATION = "lottie/daily/zp/zp_supersound.json";
    private static final String LYRIC_ANIMATION = "lottie/daily/zp/zp_ly.json";
    private static final String ZP_501_ANIMATION = "lottie/daily/zp/zp_501.json";

    /**
     * Four labels indexed by play mode 0 to 3. switchPlayMode toasts REPEAT_MODE_NAMES[next], and
     * the array length sets the wrap, so mode 3 wraps to (3 + 1) % 4 = 0.
     */
    private static final String[] REPEAT_MODE_NAMES = new String[]{"\u5355\u66f2\u5faa\u73af", "\u987a\u5e8f\u64ad\u653e", "\u5faa\u73af\u64ad\u653e",
            "\u968f\u673a\u64ad\u653e"};

    /**
     * Ten labels indexed by MusicQualityUtils.getPlayQuality. updateQualityText reads an entry
     * only when the index is below the array length, so a larger index leaves the previous label
     * in place.
     */
    private static final String[] QUALITY_NAMES = new String[]{"\u81ea\u52a8", "\u6d41\u7545", "\u9ad8\u54c1", "\u8d85\u54c1", "\u65e0\u635f", "Hi-Res",
            "5.1\u97f3\u8d28", "\u675c\u6bd4\u5168\u666f\u58f0", "\u81f3\u81fb\u5168\u666f\u58f0",
            "\u81f3\u81fb\u6bcd\u5e26"};

    private String pageTitle;
    private SourceType sourceType;
    private TextView songNameView;
    private TextView artistNameView;
    private RecyclerView playlistRecycler;
    private PlayingListAdapter playlistAdapter;
    private View playlistContainer;
    private TextView playlistSwitcher;
    private View playlistCloseButton;
    private TextView durationText;
    private TextView progressText;

    private ImageView currentCoverImage;//根据情况显示coverImage或vinylCoverView
    private ImageView coverImage;
    private ImageView vinylCoverView;
    private ImageView blurBackground;
    private ImageView vipImage;

    private View effectLayout;
    private TextView effectNameView;

    private TextView prevButton;
    private ImageView playPauseButton;
    private TextView nextButton;

    private TextView likeButton;
    private TextView modeButton;
    private TextView downloadButton;
    private TextView mvButton;
    private TextView artistMoreView;
    private View artistLayout;
    private View lowerLayout;

    private View qualityLayout;
    private TextView qualityNameView;

    private TextView spectrumButton;
    private View spectrumLayout;

    private TextView countDownText;

    private DrawLyricView lyricView;
    private View adLabel;
    private KwLottieAnimationView lottieView;
    private TextView pageBackView;

    /**
     * True from the moment the user grabs the seek thumb until the player reports
     * onPositionChanged after the seek, not merely until the finger lifts. While it is true,
     * updateProgressDisplay leaves the elapsed text and thumb alone so they keep the dragged
     * position.
     */
    private boolean seekBarTracking;

    /**
     * Non-null only when the track at view creation was not type 1. Its presence routes cover
     * images to the panel and turns cover rotation off in startCoverRotation and
     * pauseCoverRotation.
     */
    private SpectrumPanel spectrumView;
    private SelectSpectrumAdapter selectSpectrumAdapter;
    private KwRangeSeekBar progressSeekBar;
    private AnimationDrawable loadingAnimation;
    /**
     * Last state applied by setLoadingState. That method reacts only when the requested state
     * differs, so repeated buffering reports don't restart the animation.
     */
    private boolean loading;
    /**
     * Countdown behind the free-mode banner. It is replaced on each OPEN event and cancelled on
     * CLOSE, HIDDEN and view destruction.
     */
    private CountDownTimer freeModeTimer;
    private KwRequestOptions requestOptions;
    private View doubleClickGuide;
    private View swipeGestureGuide;
    private View freeModeLayout;
    private View freeModeCloseLayout;
    private View freeModeOpenLayout;
    private View tryListenControlLayout;
    private RelativeLayout tryListenLayout;
    private RelativeLayout tryListenPayLayout;
    private LoadView loadView;
    private TextView tryListenNameView;
    private TextView tryPayButton;
    private TextView tryPayNameView;
    /**
     * Set once in the constructor from the default orientation. It selects the play icon variant,
     * the playlist slide axis, cover sizing, and whether the try-pay banner is used at all.
     */
    private boolean verticalLayout;
    /**
     * Last path passed to loadCover. onMusicStart starts cover rotation only when this is a valid
     * path.
     */
    private String coverUrl;
    private View coverLayout;
    private View vinylCoverLayout;
    private View maskView;
    private View scrollView;
    /**
     * X position recorded on ACTION_DOWN by onPlaySwipe and compared against the ACTION_UP
     * position.
     */
    private float touchStartX = 0;
    /**
     * Cover edge in pixels, computed only in the vertical layout. Half of it becomes the rotation
     * pivot there.
     */
    private int coverSize;
    /**
     * Created lazily by startCoverRotation and nulled in onDestroyView, so a rebuilt view gets a
     * fresh animator with its own pivot.
     */
    private ValueAnimator rotateAnimator;
    /**
     * After the first blur, both fields point at the bitmap shown in blurBackground.
     * updateBlurBackground recycles it before drawing the next blur, and onDestroyView recycles
     * previousBlurBitmap.
     */
    private Bitmap blurredBitmap = null;
    private Bitmap previousBlurBitmap;
    /**
     * Holds only the most recently scheduled guide-hide callback; onDestroyView removes that one
     * from the bus.
     */
    private MessageBus.Subscriber pendingGuideCallback = null;

    /**
     * Text colours read from the skin when the fragment is constructed, then reused by
     * updateMvButton and updateModeButton.
     */
    private int activeColor = SkinManager.getInstance().getColor(R.color.lyric_icon_color);
    private int disabledColor = SkinManager.getInstance().getColor(R.color.disable_icon_color);

    /**
     * Progress ticks refresh the time texts and seek bar, while status changes drive the buffering
     * indicator. Both are added in onViewCreated and removed in onDestroyView.
     */
    private final PlayerStateManager.ProgressListener playerStateListener = state -> onPlayerInfoChanged(state);

    private PlayerStateManager.PlayerStateListener playStatusListener = state -> onPlayerStatusChanged(state);

    /**
     * updateTryListenHint posts this on tryListenLayout to hide the hint after its display time.
     * It is removed before each repost and in onDestroyView.
     */
    private Runnable hideTryListenRunnable = new Runnable() {
        @Override
        public void run() {
            ImageUtils.hide(tryListenLayout);
        }
    };

    /**
     * Posted when the playlist drawer starts sliding in, so the list scrolls to the current track
     * once the container is visible. It is removed in onDestroyView.
     */
    private Runnable scrollToMusicRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.info(TAG, " showOrHidePlayList scrollToMusic ");
            scrollToMusic(PlayerManager.getPlayControl().getCurPlayMusic());
        }
    };

    /**
     * When the play lists finish loading, this re-enables the controls for the current track and
     * hands the current list to the playlist adapter.
     */
    private MusicListListener musicListListener = new MusicListListener() {
        @Override
        public void onListsLoaded(String source, List<Music> from, List<Music> to) {
            Music music = PlayerManager.getPlayControl().getCurPlayMusic();
            updateControls(music);
            if (playlistAdapter != null) {
                MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();
                playlistAdapter.setData(musicList);
            }
        }
    };

    /**
     * Only the status callback does work here. Its uri is treated as a cover path and forwarded to
     * onCoverDownloadStatus, and only while the app is in the foreground.
     */
    private LyricsListener lyricDownloadListener = new LyricsListener() {
        @Override
        public void onLyricsDownloaded(LyricsDefine.DownloadStatus status, LyricInfo lyric, LyricInfo translation,
                                       boolean cached) {
        }

        @Override
        public void onLyricsStatus(LyricsDefine.DownloadStatus status, String uri) {
            if (KwApp.isForeground()) {
                onCoverDownloadStatus(status, uri);
            }
        }
    };

    /**
     * Main set of player callbacks. Each event re-runs just the update methods it affects, taking
     * the track from the event or from PlayControl.
     */
    private MusicChangeListener trackChangeListener = new MusicChangeListener() {
        @Override
        public void onMusicStart(Music music) {
            // A new track refreshes every track-dependent part of the page. Rotation starts only
            // when the last loaded cover had a valid path, because loadCover pauses rotation and
            // shows the placeholder otherwise.
            updateQualityText(music);
            updateTryPayInfo();
            updateTryListenHint();
            updateCoverView(music);
            updateSongInfo(music);
            updateProgressBar(music);
            updatePlayPauseIcon();
            updateControlVisibility(music);
            updateLyricView(music);

            if (FileUtils.isValidPath(coverUrl)) {
                startCoverRotation();
            }
            if (playlistAdapter != null) {
                playlistAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSpectrumUpdated(double[] fft, double[] wave) {
            if (spectrumView != null) {
                spectrumView.updateSpectrum(fft, wave);
            }
        }

        @Override
        public void onPlayPaused() {
            updatePlayPauseIcon();
            pauseCoverRotation();

            if (playlistAdapter != null) {
                playlistAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onProgress(int currentPos, int allDuration) {
            updateControlVisibility(PlayerManager.getPlayControl().getCurPlayMusic());
        }

        @Override
        public void onPlayStopped() {
        }

        @Override
        public void onPlayResumed() {
            updatePlayPauseIcon();
            // 继续播放，开始旋转
            startCoverRotation();
            if (playlistAdapter != null) {
                playlistAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onPositionChanged(int position) {
            // Clearing the flag here rather than on touch release keeps the dragged time on screen
            // until the player reports its new position.
            seekBarTracking = false;
        }

        @Override
        public void onPlayListChanged() {
            // A list change goes through resetPlayerUi, which clears the page only when there is
            // neither a current track nor a list.
            resetPlayerUi();
        }

        @Override
        public void onMusicPrepared(Music music) {
            // Runs when the track is ready. Unlike onMusicStart, it also scrolls the playlist to
            // the track and refreshes enabled states through updateControls.
            updateQualityText(music);
            updateCoverView(music);
            scrollToMusic(music);
            updateSongInfo(music);
            updatePlayPauseIcon();
            updateQualityText(music);
            updateControls(music);
            updateLyricView(music);
        }

        @Override
        public void onPlayError(PlayDelegate.ErrorCode error) {
            // On an error the time texts, play icon and seek range are refreshed, and the cover
            // stops turning.
            updateProgressDisplay();
            updatePlayPauseIcon();
            pauseCoverRotation();
            Music music = PlayerManager.getPlayControl().getCurPlayMusic();
            if (music != null) {
                updateProgressBar(music);
            }
        }

        @Override
        public void onStopped(boolean play) {
            updatePlayPauseIcon();
            pauseCoverRotation();
        }

        @Override
        public void onPlayModeChanged(int mode) {
            updateModeButton();
        }

    };

    private MessageSubscriber superSoundListener = new SuperSoundListener() {
        @Override
        public void onSuperSoundChanged(KwSuperSoundItem effectItem, boolean enabled) {
            // Either effect switch re-derives the effect label from the stored config flags.
            updateEffectName();
        }

        @Override
        public void onEffectChanged(CarEffectItem effectItem, boolean enabled) {
            updateEffectName();
        }
    };

    /**
     * Registered and removed together with the other bus listeners; its callbacks live in
     * EmptyPlayerListener.
     */
    private EmptyPlayerListener eventListener = new EmptyPlayerListener();

    /**
     * Picks the portrait or landscape layout before any view exists and records the choice in
     * verticalLayout for later branches.
     */
    public NowPlayingFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            verticalLayout = true;
            setContentLayoutRes(R.layout.fragment_now_playing_vertical);
        } else {
            verticalLayout = false;
            setContentLayoutRes(R.layout.fragment_now_playing);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The track present at view creation fixes the icon row and whether a spectrum panel is
        // built. A later track of another type keeps this arrangement until the view is recreated.
        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        ViewGroup iconContainer = view.findViewById(R.id.lyric_icons);
        if (iconContainer != null) {
            // Type 1 gets the vinyl icon row and type 3 the fiveone row. Any other type, or no
            // track at all, gets the default row.
            if (music != null && music.musicType == 1) {
                getLayoutInflater().inflate(R.layout.vinyl_now_playing_icons, iconContainer, true);
            } else if (music != null && music.musicType == 3) {
                getLayoutInflater().inflate(R.layout.fiveone_now_playing_icons, iconContainer, true);
            } else {
                getLayoutInflater().inflate(R.layout.now_playing_icons, iconContainer, true);
            }
        }

        pageBackView = view.findViewById(R.id.page_back);
        pageBackView.setOnClickListener(this);
        blurBackground = view.findViewById(R.id.iv_blur_gb);
        lottieView = view.findViewById(R.id.lav_zp);

        // onDown must return true, or the detector never sees the second tap. A double tap on the
        // blurred background toggles like through the same throttled path as the like button.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Logger2.debug("janedoeFav", "onDoubleTap");
                toggleLike();
                return false;
            }
        });
        // Long press detection is off, so only taps and double taps reach the listener.
        gestureDetector.setIsLongpressEnabled(false);
        blurBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        vipImage = view.findViewById(R.id.img_vip);
        spectrumButton = view.findViewById(R.id.iv_spectrum);
        spectrumLayout = view.findViewById(R.id.layout_spectrum);
        coverImage = view.findViewById(R.id.iv_cover);
        // For a non-vinyl track the spectrum panel replaces the round cover. For a vinyl track or
        // no track, the cover image shows and spectrumView stays null, which leaves cover rotation
        // enabled elsewhere.
        if (music != null && music.musicType != 1) {
            selectSpectrumAdapter = new SelectSpectrumAdapter(this);
            spectrumView = new SpectrumPanel(view);
            ViewUtils.setVisibility(View.VISIBLE, spectrumButton);
            ViewUtils.setVisibility(View.VISIBLE, spectrumLayout);
            ViewUtils.setVisibility(View.GONE, coverImage);
        } else {
            ViewUtils.setVisibility(View.GONE, spectrumButton);
            ViewUtils.setVisibility(View.GONE, spectrumLayout);
            ViewUtils.setVisibility(View.VISIBLE, coverImage);
        }
        maskView = view.findViewById(R.id.v_mask_gb);
        coverImage.setOnClickListener(this);
        vinylCoverLayout = view.findViewById(R.id.iv_vinyl_cover_layout);
        vinylCoverView = view.findViewById(R.id.iv_vinyl_cover);
        vinylCoverView.setOnClickListener(this);
        coverLayout = view.findViewById(R.id.iv_cover_layout);
        scrollView = view.findViewById(R.id.scroll_view);
        // Vertical layout only. The cover area is a quarter of the landscape width when that is
        // below the x300 dimension; a 1080 px width gives 270 px, applied alike to the cover
        // layout, spectrum layout, cover image and scroll view.
        if (verticalLayout) {
            if (coverLayout != null && scrollView != null) {
                coverSize = ActivityUtils.landscapeWidth / 4;
                if (coverSize < view.getResources().getDimensionPixelOffset(R.dimen.x300)) {
                    ViewGroup.LayoutParams py = coverLayout.getLayoutParams();
                    py.width = coverSize;
                    py.height = coverSize;
                    ViewUtils.setLayoutParams(py, coverLayout);
                    ViewGroup.LayoutParams layoutParams = spectrumLayout.getLayoutParams();
                    layoutParams.width = coverSize;
                    layoutParams.height = coverSize;
                    ViewUtils.setLayoutParams(layoutParams, spectrumLayout);
                    ViewGroup.LayoutParams layoutParams1 = coverImage.getLayoutParams();
                    layoutParams1.width = coverSize;
                    layoutParams1.height = coverSize;
                    ViewUtils.setLayoutParams(layoutParams1, coverImage);
                    ViewGroup.LayoutParams py1 = scrollView.getLayoutParams();
                    py1.width = coverSize;
                    py1.height = coverSize;
                    ViewUtils.setLayoutParams(py1, scrollView);
                }
            }
        }
        songNameView = view.findViewById(R.id.tv_song_name);
        songNameView.setSelected(true);
        artistNameView = view.findViewById(R.id.tv_artist_name);
        artistMoreView = view.findViewById(R.id.tv_artist_more);
        artistLayout = view.findViewById(R.id.ll_artist);
        tryPayButton = view.findViewById(R.id.text_try_pay_btn);
        tryPayNameView = view.findViewById(R.id.text_try_pay_name);

        if (artistLayout != null) {
            artistLayout.setOnClickListener(this);
        }
        qualityLayout = view.findViewById(R.id.ll_quality);
        lowerLayout = view.findViewById(R.id.play_lower);
        qualityLayout.setOnClickListener(this);
        qualityNameView = view.findViewById(R.id.tv_quality);
        effectLayout = view.findViewById(R.id.ll_effect);
        if (effectLayout != null) {
            effectLayout.setOnClickListener(this);
        }
        effectNameView = view.findViewById(R.id.tv_effect);
        lyricView = view.findViewById(R.id.lyric_view);

        playlistContainer = view.findViewById(R.id.playing_list);
        playlistSwitcher = view.findViewById(R.id.playlist_swither);
        playlistSwitcher.setOnClickListener(this);
        playlistCloseButton = view.findViewById(R.id.playlist_close);
        playlistCloseButton.setOnClickListener(this);
        adLabel = view.findViewById(R.id.ad_label);

        tryListenLayout = view.findViewById(R.id.rl_now_playing_try);
        ImageView tryListenIcon = view.findViewById(R.id.img_try);
        tryListenNameView = view.findViewById(R.id.text_try_name);
        TextView tryListenButton = view.findViewById(R.id.text_try_btn);
        tryListenPayLayout = view.findViewById(R.id.try_listening_pay);
        ViewUtils.setOnClickListener(this, tryListenLayout, tryListenPayLayout);
        doubleClickGuide = view.findViewById(R.id.double_click_guide);
        swipeGestureGuide = view.findViewById(R.id.swipe_gesture_guide);
        doubleClickGuide.setOnClickListener(this);
        swipeGestureGuide.setOnClickListener(this);

        countDownText = view.findViewById(R.id.iv_count_down);
        freeModeLayout = view.findViewById(R.id.layout_free_mode);
        freeModeCloseLayout = view.findViewById(R.id.rl_free_mode_close);
        freeModeOpenLayout = view.findViewById(R.id.rl_free_mode_open);
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_free_mode_text), countDownText);

        // Controls must be bound before the update calls below, because those calls touch the seek
        // bar, buttons and playlist adapter set up here.
        bindRecyclerView(view);
        bindControls(view);
        // Horizontal swipes over the cover area switch tracks through onPlaySwipe.
        scrollView.setOnTouchListener((v, event) -> onPlaySwipe(v, event));
        // Initial paint from the player's current state, done before any listener is registered.
        updateCoverView(music);
        updateSongInfo(music);
        updatePlayPauseIcon();
        updateQualityText(music);
        updateControls(music);
        updateControlVisibility(music);
        updateEffectName();
        updateLyricView(music);
        applyPlayerStatus(PlayerStateManager.getInstance().getPlayerState());
        updateProgressBar(music);
        updateProgressDisplay();
        onFreeModeChanged(FreeModeState.currentMode, FreeModeState.remainSeconds);
        // These seven registrations, five on the bus and two on PlayerStateManager, are each
        // removed in onDestroyView.
        MessageBus.getInstance().addTypedListener(MessageTypes.OBSERVER_MUSIC_LIST, musicListListener);
        MessageBus.getInstance().addTypedListener(SlotConstants.SECOND_SLOT, lyricDownloadListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.OBSERVER_PLAYER, trackChangeListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.OBSERVER_PLAY_EVENT, eventListener);
        MessageBus.getInstance().addTypedListener(SlotConstants.THIRD_SLOT, superSoundListener);

        PlayerStateManager.getInstance().addProgressListener(playerStateListener);
        PlayerStateManager.getInstance().addPlayerStateListener(playStatusListener);

        updateTryListenHint();
        updateTryPayInfo();
        // Each one-shot Lottie animation hides the view when it finishes.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieView.setVisibility(View.GONE);
            }
        });
        Bundle bundle = getArguments();
        // The drawer is opened through a post delayed by 100 ms rather than immediately.
        if (bundle != null && bundle.getBoolean(OPEN_PLAYING_LIST_KEY)) {
            playlistSwitcher.postDelayed(() -> showPlaylist(), 100L);
        }
    }

    /**
     * One-time hint. The config flag is written as soon as the guide appears, so it never shows
     * again; the guide hides on tap, on back, or through scheduleGuideHide.
     */
    private void showLyricSwipeGuide() {
        if (!ConfigFacade.getBoolean("appconfig", "key_lyric_swipe_gesture_guide", false)) {
            if (swipeGestureGuide != null) {
                swipeGestureGuide.setVisibility(View.VISIBLE);
                ConfigFacade.setBoolean("appconfig", "key_lyric_swipe_gesture_guide", true, false);
                scheduleGuideHide(swipeGestureGuide);
            }
        }
    }

    /**
     * Same one-time pattern as the swipe guide, keyed on its own config flag and triggered by a
     * like tap.
     */
    private void showDoubleClickGuide() {
        if (!ConfigFacade.getBoolean("appconfig", "key_lyric_double_click_guide", false)) {
            if (doubleClickGuide != null) {
                doubleClickGuide.setVisibility(View.VISIBLE);
                ConfigFacade.setBoolean("appconfig", "key_lyric_double_click_guide", true, false);
                scheduleGuideHide(doubleClickGuide);
            }
        }
    }

    /**
     * Landscape only. Shows the pay banner for a logged-in non-VIP user when try info exists and
     * the current track has tryListenEnabled; in every other case the banner stays hidden from the
     * first step.
     */
    private void updateTryPayInfo() {
        if (verticalLayout) {
            return;
        }
        ImageUtils.hide(tryListenPayLayout);
        Music currentMusic = PlayerManager.getPlayControl().getCurPlayMusic();
        PaySwitchTryInfo paySwitchTryInfo = PayUtils.getInstance().getTryInfo();
        if (UserInfoNative.isLoggedIn() && !UserInfoNative.isVip() && paySwitchTryInfo != null && currentMusic != null) {
            Logger2.info(TAG, "music ext9:" + currentMusic.tryListenEnabled);
            if (currentMusic.tryListenEnabled) {
                ImageUtils.show(tryListenPayLayout);
                tryPayButton.setText(paySwitchTryInfo.getGuideButton());
                tryPayNameView.setText(paySwitchTryInfo.getGuideText());
            }
        }
    }

    /**
     * Shows the timed try-listen hint only when all of these hold: the user is not VIP, try info
     * exists, its try type differs from the current try-listen quality, the track is free and not
     * try-listen enabled, it has a default resource and a positive size, and the resource for the
     * try type exists.
     */
    private void updateTryListenHint() {
        ImageUtils.hide(tryListenLayout);
        PaySwitchTryInfo paySwitchTryInfo = PayUtils.getInstance().getTryInfo();
        if (!UserInfoNative.isVip()) {
            ImageUtils.hide(tryListenLayout);
            Music currentMusic = PlayerManager.getPlayControl().getCurPlayMusic();
            String quality = PlayerManager.getQualityMgr().getTryListenQuality();
            Logger2.debug(TAG, "  getTryListenQuality:" + quality);
            if (paySwitchTryInfo != null && !paySwitchTryInfo.getTryType().equals(quality)) {
                Logger2.info(TAG, "paySwitchTryChildInfo:" + paySwitchTryInfo.toString());
                if (currentMusic != null && currentMusic.isPlayFree() && !currentMusic.tryListenEnabled) {
                    if (currentMusic.getDefaultResource() != null && currentMusic.size > 0) {
                        // 只有试听类型对应的音质资源存在时才提示
                        boolean qualityMatched = ("TYR_FLAC".equals(paySwitchTryInfo.getTryType()) && currentMusic.getResource(MusicQuality.LOSSLESS).quality == MusicQuality.LOSSLESS)
                                || ("TYR_SUPER_QUALITY".equals(paySwitchTryInfo.getTryType()) && currentMusic.getResource(MusicQuality.PERFECT).quality == MusicQuality.PERFECT)
                                || ("TYR_HR".equals(paySwitchTryInfo.getTryType()) && currentMusic.getResource(MusicQuality.HIRES).quality == MusicQuality.HIRES);
                        // TYR_FLAC needs a LOSSLESS resource, TYR_SUPER_QUALITY needs PERFECT and
                        // TYR_HR needs HIRES. Any other try type, or a lookup that returns a
                        // different quality, suppresses the hint.
                        if (!qualityMatched)
                            return;
                        Logger2.info(TAG, "music.isPlayFree():" + currentMusic.isPlayFree() + "  quality:" + currentMusic.getDefaultResource().quality);
                        if (tryListenLayout != null) {
                            tryListenLayout.setVisibility(View.VISIBLE);
                            tryListenNameView.setText(paySwitchTryInfo.getTryText());
                            // Removing the pending hide before reposting restarts the timer on
                            // each call. A getTryShowDuration of 5 hides the hint 5000 ms later.
                            tryListenLayout.removeCallbacks(hideTryListenRunnable);
                            tryListenLayout.postDelayed(hideTryListenRunnable, paySwitchTryInfo.getTryShowDuration() * 1000L);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the current artist's page. Popping any existing artist page inclusively and launching
     * single-top keeps repeated visits from stacking artist pages.
     */
    private void openArtistPage(View view) {
        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        if (music == null) {
            return;
        }
        ArtistInfo artistInfo = new ArtistInfo();
        artistInfo.setId(String.valueOf(music.artistId));
        NavOptions popOptions = new NavOptions.Builder()
                .setPopUpTo(R.id.artistMusicFragment, true)
                .setLaunchSingleTop(true)
                .build();
        MusicChargeChecker.ArtistDirections action = MusicChargeChecker.toArtistDirections(artistInfo);
        NavigationUtil.navigate(Navigation.findNavController(view), action, popOptions, R.id.nowPlayingFragment);
    }

    /**
     * No rotation happens in spectrum mode. The animator is built once: linear, restarting
     * forever, from CircleImageUtils.rotationAngle through one full turn, so the cover starts from
     * that shared angle.
     */
    private void startCoverRotation() {
        if (spectrumView != null) {
            return;
        }
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofFloat(CircleImageUtils.rotationAngle, CircleImageUtils.rotationAngle + 360.0F);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

            // Integer math gives 6 * 60 * 60 * 1000 / 1000 = 21600, so one revolution takes 21.6
            // seconds.
            rotateAnimator.setDuration(6 * 60 * 60 * 1000 / 1000);
            rotateAnimator.addUpdateListener(this);
            if (currentCoverImage == null)
                updateCoverView(null);

            // The pivot is the cover centre. For the round cover it is half of coverSize in the
            // vertical layout or half of lyric_cover_size in landscape, and for the vinyl view
            // half of vinyl_cover. It is set once, on the view that is current when the animator
            // is built.
            int halfSize = currentCoverImage == coverImage
                    ? (verticalLayout ? coverSize : DimenUtils.getDimenPixelSize(KwApp.getAppContext(), R.dimen.lyric_cover_size)) / 2
                    : DimenUtils.getDimenPixelSize(KwApp.getAppContext(), R.dimen.vinyl_cover) / 2;

            currentCoverImage.setPivotX(halfSize);
            currentCoverImage.setPivotY(halfSize);
        }

        // During an ad the cover is held upright and the animator is not started. Otherwise a
        // never-started animator is started and a paused one is resumed.
        if (AdManager.getInstance().isAdPlaying()) {
            if (currentCoverImage != null) {
                currentCoverImage.setRotation(0);
            }
        } else {
            if (!rotateAnimator.isStarted()) {
                rotateAnimator.start();
            }
            if (rotateAnimator.isPaused()) {
                rotateAnimator.resume();
            }
        }
    }

    /**
     * The artist row is clickable, with its more arrow, only for a non-zero artist id outside ads.
     * Otherwise its click listener is removed.
     */
    private void updateArtistEntry(Music music) {
        if ((music.artistId != 0) && !AdManager.getInstance().isAdPlaying()) {
            artistLayout.setOnClickListener(this);
            ImageUtils.show(artistMoreView);
        } else {
            artistLayout.setOnClickListener(null);
            ImageUtils.hide(artistMoreView);
        }
    }

    private void updateControlVisibility(Music music) {
        // Ads hide the per-track actions and show the ad label. When the ad forbids seeking, the
        // seek bar is disabled and prev/next turn INVISIBLE, which keeps their layout space.
        if (AdManager.getInstance().isAdPlaying()) {
            ImageUtils.show(adLabel);
            ImageUtils.hide(effectLayout);
            ImageUtils.hide(qualityLayout);
            ImageUtils.hide(likeButton);
            ImageUtils.hide(modeButton);
            ImageUtils.hide(downloadButton);
            ImageUtils.hide(mvButton);

            if (AdManager.getInstance().isSeekDisabled()) {
                if (progressSeekBar != null) {
                    progressSeekBar.setEnabled(false);
                }
                ImageUtils.makeInvisible(prevButton);
                ImageUtils.makeInvisible(nextButton);
            } else {
                if (progressSeekBar != null) {
                    progressSeekBar.setEnabled(true);
                }
                ImageUtils.show(prevButton);
                ImageUtils.show(nextButton);
            }
        } else {
            // Outside ads this branch only shows views whose check passes and never hides them.
            // Hiding on a failed check is left to the dedicated update methods, such as
            // updateEffectName and updateDownloadButton.
            ImageUtils.hide(adLabel);

            if (progressSeekBar != null) {
                progressSeekBar.setEnabled(true);
            }
            ImageUtils.show(prevButton);
            ImageUtils.show(nextButton);
            if (MusicActionUtil.isEffectSupported(music)) {
                ImageUtils.show(effectLayout);
                ImageUtils.show(qualityLayout);
            }

            if (MusicActionUtil.canLike(music)) {
                ImageUtils.show(likeButton);
            }
            ImageUtils.show(modeButton);
            if (MusicActionUtil.canDownload(music)) {
                ImageUtils.show(downloadButton);
            }
            if (MusicActionUtil.hasMv(music)) {
                ImageUtils.show(mvButton);
            }
        }
    }

    /**
     * Only chooses which image view the animator and cover loader use: the vinyl view for type 1,
     * the round cover otherwise. It falls back to the current track when given null, and to the
     * round cover when there is none.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void updateCoverView(Music music) {
        if (music == null)
            music = PlayerManager.getPlayControl().getCurPlayMusic();
        if (music == null) {
            currentCoverImage = coverImage;
        } else {
            currentCoverImage = music.musicType == 1 ? vinylCoverView : coverImage;
        }
    }

    /**
     * Visible only when the track can be downloaded, and enabled only for a positive size. The
     * label is picked in this order: already downloaded, VIP song, not purchased, plain download.
     */
    private void updateDownloadButton(Music _music) {
        if (downloadButton != null) {
            if (!MusicActionUtil.canDownload(_music)) {
                downloadButton.setVisibility(View.GONE);
                return;
            }
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setEnabled(_music.size > 0);
            if (MusicActionUtil.isDownloaded(_music)) {
                downloadButton.setText(R.string.play_download_success);
            } else if (_music.isVipSong()) {
                downloadButton.setText(R.string.play_download_vip);
            } else if (!_music.isPurchased()) {
                downloadButton.setText(R.string.play_download_pay);
            } else {
                downloadButton.setText(R.string.lyric_download);
            }
        }
    }

    /**
     * Hidden when the track doesn't support effects. Otherwise the label starts as the default
     * literal. It becomes the stored galaxy name when that switch is on, quality is enabled and a
     * name is stored, or the car effect string when the car switch is on for a car VIP.
     */
    private void updateEffectName() {
        if (!MusicActionUtil.isEffectSupported(PlayerManager.getPlayControl().getCurPlayMusic())) {
            ImageUtils.hide(effectLayout);
            return;
        } else {
            ImageUtils.show(effectLayout);
        }
        String superSoundName = "音效";
        boolean isSuperSound = ConfigFacade.getBoolean("appconfig", "key_galaxy_effect_switcher", false);
        boolean isCarEffect = ConfigFacade.getBoolean("appconfig", "key_car_effect_switcher", false);

        if (isSuperSound && MusicQualityUtils.isQualityEnabled()) {
            if (isSuperSound) {
                String galaxySSname = ConfigFacade.getString("appconfig", "key_galaxy_effect_name", null);
                if (!TextUtils.isEmpty(galaxySSname)) {
                    superSoundName = galaxySSname;
                }
            }
        } else {
            if (isCarEffect && UserInfoNative.isCarVip()) {
                if (isCarEffect) {//开启了汽车音效才显示
                    String effectName = getString(R.string.car_sound_effect);
                    superSoundName = effectName;
                }
            }
        }
        if (effectNameView != null) {
            effectNameView.setText(superSoundName);
        }
    }

    // 横向滑动超过50像素时切换上一首/下一首
    private boolean onPlaySwipe(View v, MotionEvent event) {
        // Subtracts the ACTION_UP x from the ACTION_DOWN x. Down at 300 and up at 200 gives 100,
        // which plays the previous track; up at 400 gives -100, which plays the next. The touch is
        // always consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                final float touchEndX = touchStartX - event.getX();
                touchStartX = touchEndX;
                if (touchEndX > 50) {
                    playPrevious();
                } else if (touchEndX < -50) {
                    playNext();
                }
                break;
            }
        }
        return true;
    }

    private void updateControls(Music music) {
        // With a track, the listed controls are enabled at full opacity and like, download, MV,
        // artist and VIP badge are refreshed. With no track they are dimmed to 0.3 alpha and both
        // time fields show 00.
        if (music != null) {
            setViewsEnabled(true
                    , likeButton, downloadButton, mvButton, artistLayout, vipImage, effectLayout, playlistSwitcher
                    , prevButton, nextButton, modeButton, spectrumButton, progressText, durationText, countDownText);
            updateLikeButton();
            updateDownloadButton(music);
            updateMvButton(music);
            updateArtistEntry(music);
            updateDownloadVisibility(music);
        } else {
            setViewsEnabled(false
                    , likeButton, downloadButton, mvButton, artistLayout, vipImage, effectLayout, playlistSwitcher
                    , prevButton, nextButton, modeButton, spectrumButton, progressText, durationText, countDownText);
            if (progressText != null) {
                progressText.setText("00");
            }
            if (durationText != null) {
                durationText.setText("00");
            }
        }
    }

    private void updateLikeButton() {

        // Uses PlayerStateManager's state, not the track. When favorites are disabled the button
        // is hidden; otherwise its colour and text show whether the track is collected.
        if (likeButton == null) {
            return;
        }
        PlayerState state = PlayerStateManager.getInstance().getPlayerState();
        boolean likeVisible = state.isFavoriteEnabled();
        likeButton.setVisibility(likeVisible ? View.VISIBLE : View.GONE);
        if (!likeVisible) {
            return;
        }
        if (state.isFavorite()) {
            likeButton.setTextColor(SkinManager.getInstance().getColor(R.color.unfavorite));
            likeButton.setText(getText(R.string.collected));
        } else {
            likeButton.setTextColor(SkinManager.getInstance().getColor(R.color.lyric_icon_color));
            likeButton.setText(R.string.lyric_like);
        }
    }

    private void updateSongInfo(Music music) {
        String songName = "未知歌曲";
        String artistName = "未知歌手";
        // During an ad, the ad's entry replaces the given track. An empty name or artist keeps the
        // placeholder literals.
        if (AdManager.getInstance().isAdPlaying()) {
            music = AdManager.getInstance().getCurrentAd();
        }
        if (music != null) {
            if (!TextUtils.isEmpty(music.name)) {
                songName = music.name;
            }
            if (!TextUtils.isEmpty(music.artist)) {
                artistName = music.artist;
            }
        }
        songNameView.setText(songName);
        artistNameView.setText(artistName);
    }

    private void resetPlayerUi() {
        // Hands the bus a subscriber whose body clears the page only when there is neither a
        // current track nor a list. It stops playback, sets the placeholder cover, stops rotation,
        // blanks the texts, disables the controls and resets the spectrum panel.
        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
            @Override
            public void call() {
                if (PlayerManager.getPlayControl().getCurPlayMusic() == null && PlayerManager.getPlayControl().getCurPlayList() == null) {
                    PlayerManager.getPlayControl().stop();
                    if (currentCoverImage != null) {
                        ViewUtils.setImageDrawable(getResources().getDrawable(R.drawable.music_loacl_bg), currentCoverImage);
                    }
                    pauseCoverRotation();
                    updateSongInfo(null);
                    updatePlayPauseIcon();
                    qualityNameView.setText("未知");
                    updateControls(null);
                    updateMvButton(null);
                    updateProgressDisplay();
                    CircleImageUtils.setRefreshRunning(false);

                    if (spectrumView != null) {
                        spectrumView.loadAlbumImage();
                        spectrumView.onPause();
                    }
                }
            }
        });
    }

    private void updatePlayPauseIcon() {
        // INIT, STOP and PAUSE show the play icon and PLAYING the pause icon, each in the variant
        // for the layout. Other states such as BUFFERING leave the icon alone because resId stays
        // 0. The spectrum panel runs for PLAYING, BUFFERING and INIT and pauses otherwise.
        int resId = 0;
        PlayProxy.Status status = PlayerManager.getPlayControl().getStatus();
        switch (status) {
            case INIT:
            case STOP:
            case PAUSE:
                if (verticalLayout) {
                    resId = R.drawable.vertical_lyric_btn_play;
                } else
                    resId = R.drawable.lyric_btn_play;
                break;
            case PLAYING:
                if (verticalLayout) {
                    resId = R.drawable.vertical_lyric_btn_suspend;
                } else
                    resId = R.drawable.lyric_btn_pause;
                break;
        }
        if (resId != 0) {
            playPauseButton.setImageDrawable(SkinManager.getInstance().getDrawable(resId));
        }

        if (status == PlayProxy.Status.PLAYING ||
                status == PlayProxy.Status.BUFFERING ||
                status == PlayProxy.Status.INIT) {
            if (spectrumView != null) {
                spectrumView.onPlay();
            }
        } else {
            if (spectrumView != null) {
                spectrumView.onPause();
            }
        }
    }

    private void navigateBack(View view) {
        NavController navController = Navigation.findNavController(view);
        navController.navigateUp();
    }

    private void updateProgressBar(Music music) {
        int minPos, maxPos, rightPos;
        // For a track with an audition section, the seek bar gets the section start, section end
        // and full duration, and the try-listen controls show. Otherwise the range is reset and
        // the controls turn INVISIBLE.
        if (music != null && music.hasAudition()) {
            PlayControl playControl = PlayerManager.getPlayControl();
            minPos = playControl.getStartTime();
            maxPos = playControl.getEndTime();
            rightPos = playControl.getDuration();
            progressSeekBar.setRange(minPos, maxPos, rightPos);
            ImageUtils.show(tryListenControlLayout);
        } else {
            progressSeekBar.resetRange();
            ImageUtils.makeInvisible(tryListenControlLayout);
        }
    }

    private void updateDownloadVisibility(Music music) {
        // Toggles the VIP badge: it shows for a positive-size track outside ads that is neither
        // free, chargeable nor a VIP song.
        if (music.size > 0 && !AdManager.getInstance().isAdPlaying()
                && !music.isPlayFree() && !music.isChargeable() && !music.isVipSong()) {
            ImageUtils.show(vipImage);
        } else {
            ImageUtils.hide(vipImage);
        }
    }

    /**
     * Finds the transport and action views and configures the seek bar. Progress runs from 0 to
     * 1000, in thousandths of the track, converted by KwRangeSeekBar's helpers.
     */
    private void bindControls(View v) {
        prevButton = v.findViewById(R.id.iv_pre);
        prevButton.setOnClickListener(this);
        playPauseButton = v.findViewById(R.id.iv_play_pause);
        playPauseButton.setOnClickListener(this);
        loadView = v.findViewById(R.id.lv_loading);
        // The loading view's drawable is animated only if it is an AnimationDrawable. Otherwise
        // loadingAnimation stays null and the buffering branches skip the animation.
        if (loadView.getDrawable() != null && loadView.getDrawable() instanceof AnimationDrawable) {
            loadingAnimation = (AnimationDrawable) loadView.getDrawable();
        }
        nextButton = v.findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);

        likeButton = v.findViewById(R.id.iv_like);
        modeButton = v.findViewById(R.id.iv_mode);
        modeButton.setOnClickListener(this);
        downloadButton = v.findViewById(R.id.iv_download);
        mvButton = v.findViewById(R.id.iv_mv);

        ViewUtils.setOnClickListener(this, likeButton, downloadButton, mvButton, spectrumButton);

        tryListenControlLayout = v.findViewById(R.id.layout_try_listen_control);
        View tryListenButton = v.findViewById(R.id.iv_try_listening);
        tryListenButton.setOnClickListener(this);
        progressText = v.findViewById(R.id.play_progress_txt);
        durationText = v.findViewById(R.id.play_during_txt);
        progressSeekBar = v.findViewById(R.id.seekbar_play_progress);
        progressSeekBar.setThumb(SkinManager.getInstance().getDrawable(R.drawable.seekbar_thumb_new));
        progressSeekBar.setMax(1000);
        final int colorStart = (SkinManager.getInstance().getColor(R.color.seekbar_start_color));
        final int colorEnd = (SkinManager.getInstance().getColor(R.color.seekbar_end_color));
        progressSeekBar.setGradientColors(colorStart, colorEnd);
        final int colorHighlight = (SkinManager.getInstance().getColor(R.color.progressbar_color));
        progressSeekBar.setHighlightColor(colorHighlight);

        int lineWidth = DimenUtils.getDimenPixelSize(getContext(), R.dimen.lyric_progress_bar_height);
        progressSeekBar.setLineWidth(lineWidth);
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBarTracking) {
                    // Preview of the dragged time in seconds. Progress 250 on a 240000 ms track
                    // gives 0.25 * 240000 / 1000 = 60 s, formatted with minutes 1 and seconds 0.
                    final double playPos = progress / 1000.0 * PlayerManager.getPlayControl().getDuration() / 1000.0;

                    final int minutes = (int) (playPos / 60.0);
                    final int seconds = (int) (playPos % 60.0);

                    String strPlayPos = StringUtils.format(getResources().getString(R.string.text_song_time), minutes, seconds);
                    progressText.setText(strPlayPos);
                    Logger2.info(TAG, StringUtils.format(" onProgressChanged strPlayPos:%s playPos:%s", strPlayPos, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks on release. seekBarTracking stays set until onPositionChanged, so progress
                // ticks don't pull the thumb back in between.
                final PlayControl playControl = PlayerManager.getPlayControl();
                final int pos = KwRangeSeekBar.progressToValue(seekBar.getProgress(), playControl.getDuration());
                PlayerManager.getPlayControl().seek(pos);
            }
        });
    }

    /**
     * Static entry point from any view: logs the navigation stat and delegates to
     * navigateToNowPlaying.
     */
    public static void openNowPlaying(View view) {
        StatUtils.logNavigation();
        NavController nav = Navigation.findNavController(view);
        NowPlayingFragment.navigateToNowPlaying(nav);
    }

    public static void navigateToNowPlaying(NavController nav) {
        // Refuses with a toast when nothing is loaded. Otherwise it navigates by deep link,
        // popping any existing now-playing entry inclusively and launching single-top, so one copy
        // sits on the back stack.
        if (PlayerManager.getPlayControl().getCurPlayMusic() == null) {
            ToastUtil.showToast("请选择歌曲播放");
            return;
        }
        NavOptions options = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.nowPlayingFragment, true)
                .build();
        nav.navigate(Uri.parse(CONTENT_URI), options);
    }

    public int getNavigationId() {
        return R.id.nowPlayingFragment;
    }

    @Override
    public void onShown() {
        // Registers this fragment, which implements ToggleListener, with ListenerHelper.
        ListenerHelper.bindListener(this);
    }

    @Override
    public void onDestroyView() {
        // Undoes onViewCreated. Anything left registered here would call into views that no longer
        // exist: bus and state listeners, the pending guide and try-hint callbacks, the scroll
        // runnable, the spectrum and lyric views, the old blur bitmap, the animator and the
        // free-mode timer.
        super.onDestroyView();
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        MessageBus.getInstance().removeTypedListener(MessageTypes.OBSERVER_MUSIC_LIST, musicListListener);
        MessageBus.getInstance().removeTypedListener(SlotConstants.SECOND_SLOT, lyricDownloadListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.OBSERVER_PLAYER, trackChangeListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.OBSERVER_PLAY_EVENT, eventListener);
        MessageBus.getInstance().removeTypedListener(SlotConstants.THIRD_SLOT, superSoundListener);

        if (pendingGuideCallback != null) {
            MessageBus.getInstance().removeCodeListener(pendingGuideCallback);
        }
        if (tryListenLayout != null) {
            tryListenLayout.removeCallbacks(hideTryListenRunnable);
        }

        if (spectrumView != null) {
            spectrumView.release();
        }

        if (playlistContainer != null) {
            playlistContainer.removeCallbacks(scrollToMusicRunnable);
        }
        PlayerStateManager.getInstance().removeProgressListener(playerStateListener);
        PlayerStateManager.getInstance().removePlayerStateListener(playStatusListener);

        // Listeners are kept after unregistering so a recreated view can register them again.
        if (lyricView != null) {
            lyricView.release();
        }

        ImageUtils.recycleBitmap(previousBlurBitmap);

        if (rotateAnimator != null) {
            rotateAnimator.removeAllUpdateListeners();
            // Ending and nulling the animator makes the next startCoverRotation build a fresh one
            // with the pivot of the new views.
            rotateAnimator.end();
            rotateAnimator = null;
        }
        cancelFreeModeTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads the current cover each time the fragment starts. Passing true lets the cover begin
        // turning once it arrives, if playback is running.
        loadCover(LyricsController.getInstance().getCurrentCoverUrl(), true);
    }

    @Override
    public void onClick(View v) {
        // May be null. Only the spectrum and try-listen branches need it, and both check it.
        MainActivity mainActivity = MainActivity.getActivity();
        switch (v.getId()) {
            case R.id.iv_pre:
                playPrevious();
                // The track buttons and the like button also trigger their one-time gesture
                // guides.
                showLyricSwipeGuide();
                break;
            case R.id.iv_play_pause:
                togglePlayPause();
                break;
            case R.id.iv_next:
                playNext();
                showLyricSwipeGuide();
                break;
            case R.id.ll_quality:
                openQualityDialog(v);
                break;
            case R.id.ll_effect:
                openSoundEffect(v);
                break;
            case R.id.iv_like:
                toggleLike();
                showDoubleClickGuide();
                break;
            case R.id.iv_mode:
                switchPlayMode();
                break;
            case R.id.iv_download:
                downloadCurrentMusic();
                break;
            case R.id.iv_spectrum:
                if (mainActivity != null) {
                    showSpectrumPopup(mainActivity);
                }
                break;
            case R.id.ll_artist:
                openArtistPage(v);
                break;
            case R.id.iv_mv:
                openMv();
                break;
            case R.id.page_back:
                navigateBack(v);
                break;
            case R.id.playlist_swither:
                togglePlaylist(true);
                break;
            case R.id.playlist_close:
                // The close button acts only while the drawer is visible.
                if (playlistContainer.getVisibility() == View.VISIBLE) {
                    togglePlaylist(false);
                }
                break;
            case R.id.iv_cover:
            case R.id.iv_vinyl_cover:
                // Taps on either cover view are forwarded to the ad manager.
                AdManager.getInstance().onAdClicked();
                break;
            case R.id.double_click_guide:
                ImageUtils.hide(doubleClickGuide);
                break;
            case R.id.swipe_gesture_guide:
                ImageUtils.hide(swipeGestureGuide);
                break;
            case R.id.iv_try_listening:
            case R.id.try_listening_pay:
                if (mainActivity != null) {
                    PaySwitchTryInfo paySwitchTryInfo = PayUtils.getInstance().getTryInfo();
                    // The TYR_REALLY_QUALITY try type opens the super VIP popup and returns early.
                    // Other types open the VIP song try page.
                    if (paySwitchTryInfo != null && "TYR_REALLY_QUALITY".equals(paySwitchTryInfo.getTryType())) {
                        JumpUtils.showSuperVipPopup(mainActivity, "tonequality_ZP_use", false);
                        return;
                    }
                    mainActivity.openPage("vipcontent_vipsong_try", false);
                }
                break;
            case R.id.rl_now_playing_try:
                handleTryQuality();
                break;
            default:
                break;
        }
    }

    private void handleTryQuality() {
        // The track is looked up by the current play position in the current list. Logged-out
        // users get the guide dialog instead.
        MusicList _musicList = PlayerManager.getPlayControl().getCurPlayList();
        int currentIndex = PlayerManager.getPlayControl().getCurPlayPos();
        Music music = _musicList.getMusics().get(currentIndex);
        if (UserInfoNative.isLoggedIn()) {
            PaySwitchTryInfo paySwitchTryInfo = PayUtils.getInstance().getTryInfo();
            if (paySwitchTryInfo != null) {
                // Sets try-listen mode 3 and the try type, then maps the type to a quality: TYR_HR
                // to HIRES, TYR_FLAC to LOSSLESS, TYR_SUPER_QUALITY to PERFECT, and
                // TYR_REALLY_QUALITY to the quality of the track's ZPLY resource. Each known type
                // replays the same list from the same index; an unknown type does nothing more.
                PlayerManager.getQualityMgr().setTryListenMode(3);
                String type = paySwitchTryInfo.getTryType();
                PlayerManager.getQualityMgr().setTryQuality(type);
                switch (type) {
                    case "TYR_HR":
                        PlayerManager.getQualityMgr().setQuality(MusicQuality.HIRES.ordinal());
                        PlayManager.getInstance().replaceAndPlayFromTouch(_musicList.getMusics(), currentIndex);
                        break;
                    case "TYR_FLAC":
                        PlayerManager.getQualityMgr().setQuality(MusicQuality.LOSSLESS.ordinal());
                        PlayManager.getInstance().replaceAndPlayFromTouch(_musicList.getMusics(), currentIndex);
                        break;
                    case "TYR_SUPER_QUALITY":
                        PlayerManager.getQualityMgr().setQuality(MusicQuality.PERFECT.ordinal());
                        PlayManager.getInstance().replaceAndPlayFromTouch(_musicList.getMusics(), currentIndex);
                        break;
                    case "TYR_REALLY_QUALITY":
                        NetResource resource = music.getResource(MusicQuality.ZPLY);
                        PlayerManager.getQualityMgr().setQuality(resource.quality.ordinal());
                        PlayManager.getInstance().replaceAndPlayFromTouch(_musicList.getMusics(), currentIndex);
                        break;
                    default:
                        break;
                }
            }
        } else {
            MainActivity mainActivity = MainActivity.getActivity();
            if (mainActivity == null) {
                return;
            }
            DialogUtils.showGuideDialog(mainActivity);
        }
    }

    /**
     * 打开音质选择
     */
    private void openQualityDialog(View view) {
        // Throttled. The call is also ignored for tracks whose quality can't be adjusted or when
        // switching is not allowed. The dialog reports back through onResult.
        if (!ClickGuard.canExecute(CLICK_ENABLED_KEY)) {
            return;
        }

        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        if (!MusicActionUtil.isQualityAdjustable(music)) {
            return;
        }

        if (MusicQualityUtils.canSwitchQuality()) {
            DialogUtils.showQualityListDialog(view.getContext(), view, this);
        }
    }

    private void setViewsEnabled(boolean enabled, View... views) {
        // Null entries are skipped, so views missing from a layout are tolerated. Disabled views
        // are dimmed to 0.3 alpha and enabled ones restored to full.
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view != null) {
                view.setEnabled(enabled);
                if (enabled) {
                    view.setAlpha(1.0f);
                } else {
                    view.setAlpha(0.3f);
                }
            }
        }
    }

    private void openSoundEffect(View view) {
        if (!ClickGuard.canExecute(CLICK_ENABLED_KEY))
            return;
        // Opens the effect page, passing this page's source type.
        SoundEffectFragment.open(view, getSourceType());
    }

    private void downloadCurrentMusic() {
        if (!ClickGuard.canExecute(CLICK_ENABLED_KEY)) {
            return;
        }

        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        if (music == null) {
            ToastUtil.showToast("请先播放歌曲");
            return;
        }
        MusicActionUtil.downloadMusic(getActivity(), music);
    }

    private void toggleLike() {
        if (!ClickGuard.canExecute(CLICK_ENABLED_KEY)) {
            return;
        }

        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        if (music != null) {
            // Toggles the collect state with source 1. The button itself is refreshed from
            // PlayerStateManager state in applyPlayerStatus, not here.
            MusicActionUtil.toggleCollect(music, 1);
        }
    }

    private void openMv() {
        if (!ClickGuard.canExecute(CLICK_ENABLED_KEY)) {
            return;
        }

        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        if (music == null) {
            ToastUtil.showToast("请先播放歌曲");
            return;
        }

        // MV playback is blocked silently while the driving restriction applies.
        if (DrivingRestriction.isRestricted()) {
            return;
        }

        // The MV page receives the track wrapped as a type 1 KwMusic and is told not to show the
        // play controller.
        Bundle bundle = new Bundle();
        KwMusic kwMusic = new KwMusic();

        kwMusic.setType(1);
        kwMusic.setMusic(music);
        bundle.putSerializable("kwmusic", kwMusic);
        bundle.putBoolean("BACK_SHOW_PLAY_CONTROLLER", false);
        Navigation.findNavController(getView())
                .navigate(R.id.action_nowPlayingFragment_to_mvFragment, bundle);
    }

    /**
     * 添加点击频率控制
     */
    private void switchPlayMode() {
        if (!ClickGuard.canExecute(CLICK_ENABLED_KEY)) {
            return;
        }
        // Cycles modes 0 to 3: mode 1 becomes 2 and mode 3 wraps to 0. The toast label and the
        // button text both follow the new mode.
        int next = (PlayerManager.getPlayControl().getPlayMode() + 1) % REPEAT_MODE_NAMES.length;
        PlayerManager.getPlayControl().setPlayMode(next);
        ToastUtil.showToastWithContext(getActivity(), REPEAT_MODE_NAMES[next]);
        updateModeButton();
    }

    private void playNext() {
        if (!ClickGuard.canExecute(CLICK_ENABLED_KEY)) {
            return;
        }

        // Marks the request as a touchscreen action before asking PlayManager for the next track;
        // playPrevious does the same for the previous one.
        PlayFrom from = PlayFrom.TOUCHSCREEN;
        KwCarPlay.setPlayFrom(from);
        PlayManager.getInstance().playNext(from.getCode());
    }

    private void togglePlayPause() {
        if (!ClickGuard.canExecute(CLICK_ENABLED_KEY)) {
            return;
        }
        KwCarPlay.setPlayFrom(PlayFrom.TOUCHSCREEN);
        PlayManager.getInstance().togglePlayPause();
    }

    private void playPrevious() {
        if (!ClickGuard.canExecute(CLICK_ENABLED_KEY)) {
            return;
        }

        PlayFrom from = PlayFrom.TOUCHSCREEN;
        KwCarPlay.setPlayFrom(from);
        PlayManager.getInstance().playPrevious(from.getCode());
    }

    private boolean handleBackPressed() {
        // Back closes, in order, the swipe guide, the double-tap guide, then the playlist drawer.
        // It returns false when none of them is open.
        if (swipeGestureGuide != null && swipeGestureGuide.getVisibility() == View.VISIBLE) {
            swipeGestureGuide.setVisibility(View.GONE);
            return true;
        }
        if (doubleClickGuide != null && doubleClickGuide.getVisibility() == View.VISIBLE) {
            doubleClickGuide.setVisibility(View.GONE);
            return true;
        }
        if (playlistContainer.getVisibility() != View.VISIBLE) {
            return false;
        }
        togglePlaylist(false);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the spectrum picker popup above the spectrum button. The width is the y800 dimension,
     * or the screen width minus 30 when the dimension is wider, so 800 on a 720 px screen becomes
     * 690.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void showSpectrumPopup(Activity musicActivity) {
        AnchorPopup popupWindow = new AnchorPopup(getActivity());
        View view = musicActivity.getLayoutInflater().inflate(R.layout.layout_select_spectrum, null);
        popupWindow.attachContent(view);
        int width = getResources().getDimensionPixelOffset(R.dimen.y800);
        int maxWidth = ScreenUtils.isPortraitByDefault() ? ActivityUtils.portraitWidth : ActivityUtils.landscapeWidth;
        if (width > maxWidth) {
            width = maxWidth - 30;
        }
        popupWindow.setWidth(width);
        popupWindow.showAtAnchor(spectrumButton, Gravity.TOP
                , 0.0F, ScreenUtils.isPortraitByDefault() ? 0 : 1);
        RecyclerView selectSpectrumRv = view.findViewById(R.id.rv_select_spectrum);
        ImageView closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        KwLinearLayoutManager mLayoutManager = new KwLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        TopLeftSpacingDecoration topLeftSpacingDecoration = new TopLeftSpacingDecoration(1, (int) getResources().getDimension(R.dimen.x1));
        selectSpectrumRv.setLayoutManager(mLayoutManager);
        selectSpectrumRv.addItemDecoration(topLeftSpacingDecoration);
        selectSpectrumAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                // Items other than AudioInfo are ignored. The item whose artist equals the pdfmdx0
                // literal is applied without a VIP check; any other item goes through
                // checkVipFeature with its artist as the feature code.
                Object item = adapter.getItem(position);
                if (item instanceof AudioInfo) {
                    popupWindow.dismiss();
                    AudioInfo audioInfo = (AudioInfo) item;
                    if (!"pdfmdx0".equals(audioInfo.getArtist())) {
                        VipFeatureRequest _request = new VipFeatureRequest();
                        _request.setFeatureCode("" + audioInfo.getArtist());
                        _request.setFeatureType(VipFeatureType.PLAYER_EFFECT);
                        UserInfoNative.checkVipFeature(_request, new UserInfoNative.ProgressListener() {
                            @Override
                            public void onDone(boolean complete, String type) {
                                // A passed check applies the spectrum at once, with a tip chosen
                                // by the returned type. A failed check routes by type to the car
                                // VIP page, the super VIP store, or, for logged-out users, the
                                // guide dialog.
                                if (complete) {
                                    SpectrumPanel.setSpectrumId(audioInfo.getArtist());
                                    SpectrumPanel.setSpectrumIndex(position);
                                    if (spectrumView != null) {
                                        spectrumView.initView();
                                        audioInfo.setFavorite(true);
                                        selectSpectrumAdapter.refreshSelection();
                                        PlayerManager.getPlayControl().setFFTDataEnable(SpectrumPanel.isFftEnabled());
                                        Resources resources = getResources();
                                        String strTips = resources.getString(R.string.play_spectrum_set_success_tips);
                                        if ("CARPLAY_VIP".equals(type)) {
                                            strTips = resources.getString(R.string.play_spectrum_car_vip_set_success_tips);
                                        } else if ("CATEGRAY_SUPER_VIP".equals(type)) {
                                            strTips = resources.getString(R.string.play_spectrum_super_vip_set_success_tips);
                                        }
                                        updatePlayPauseIcon();
                                        ToastUtil.showToast(strTips);
                                    }
                                } else {
                                    MainActivity mainActivity = MainActivity.getActivity();
                                    if (mainActivity != null) {
                                        if ("CARPLAY_VIP".equals(type)) {
                                            mainActivity.openPage(audioInfo.getUrl(), false);
                                        } else if ("CATEGRAY_SUPER_VIP".equals(type)) {
                                            JumpUtils.jumpToSuperVipStore(mainActivity, audioInfo.getUrl());
                                        } else {
                                            if (!UserInfoNative.isLoggedIn()) {
                                                DialogUtils.showGuideDialog(mainActivity);
                                            } else {
                                                Logger2.warn(TAG, "没有通过 也不知道开通什么vip");
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                // If the check itself errors, selectSpectrum decides from the
                                // item's local sort order instead.
                                Logger2.debug(TAG, " checkVipFeature error:" + errorMsg);
                                selectSpectrum(audioInfo, position);
                            }
                        });
                    } else {
                        selectSpectrum(audioInfo, position);
                    }
                }
            }
        });
        selectSpectrumRv.setAdapter(selectSpectrumAdapter);
        selectSpectrumRv.scrollToPosition(SpectrumPanel.getSpectrumIndex());
        selectSpectrumAdapter.notifyDataSetChanged();
    }

    private void selectSpectrum(AudioInfo audioInfo, int position) {

        // Local gate: sort order 1 needs car or super VIP, and sort order 2 needs super VIP.
        // Otherwise the spectrum id and index are stored, the panel rebuilt, FFT delivery matched
        // to it, and updatePlayPauseIcon re-syncs the panel's running state.
        if (audioInfo.getSortOrder() == 1
                && !(UserInfoNative.isCarVip() || UserInfoNative.isSuperVip())) {
            MainActivity mainActivity = MainActivity.getActivity();
            if (mainActivity != null) {
                mainActivity.openPage(audioInfo.getUrl(), false);
            }
        } else if (audioInfo.getSortOrder() == 2 && !UserInfoNative.isSuperVip()) {
            JumpUtils.jumpToSuperVipStore(MainActivity.getActivity(), audioInfo.getUrl());
        } else {
            SpectrumPanel.setSpectrumId(audioInfo.getArtist());
            SpectrumPanel.setSpectrumIndex(position);
            if (spectrumView != null) {
                spectrumView.initView();
                audioInfo.setFavorite(true);
                selectSpectrumAdapter.refreshSelection();
                PlayerManager.getPlayControl().setFFTDataEnable(SpectrumPanel.isFftEnabled());
                Resources resources = getResources();
                String strTips = resources.getString(R.string.play_spectrum_set_success_tips);
                if (audioInfo.getSortOrder() == 1) {
                    strTips = resources.getString(R.string.play_spectrum_car_vip_set_success_tips);
                } else if (audioInfo.getSortOrder() == 2) {
                    strTips = resources.getString(R.string.play_spectrum_super_vip_set_success_tips);
                }
                updatePlayPauseIcon();
                ToastUtil.showToast(strTips);
            }
        }
    }

    public String getPageId() {
        return "MusicPlaying";
    }

    public String getPageTitle() {
        // Cached on first call; getSourceType appends it under ROOT.
        if (pageTitle == null) {
            pageTitle = getString(R.string.lyric_page_name);
        }
        return pageTitle;
    }

    @Override
    public SourceType getSourceType() {
        // 根
        if (sourceType == null) {
            sourceType = new SourceType(SourceType.ROOT)
                    .appendChild(
                            // 当前
                            getPageTitle());
        }
        return sourceType;

    }

    private void scheduleGuideHide(final View guide) {
        // Registers a bus callback under code 10000 that hides the given guide. A missing context
        // is only logged, and the hide runs anyway.
        pendingGuideCallback = new MessageBus.Subscriber() {
            @Override
            public void call() {
                try {
                    requireContext();
                } catch (Throwable ignored) {
                    Logger2.error(TAG, "NowPlayingFragment not attached to a context");
                }
                ImageUtils.hide(guide);
            }
        };
        MessageBus.getInstance().addCodeListener(10000, pendingGuideCallback);
    }


    /************ 播放列表相关 *************/
    public void bindRecyclerView(View view) {
        // Sets up the playlist with a vertical list, adapter, tap handler and delete handler, then
        // loads the current list into it.
        playlistRecycler = view.findViewById(R.id.rv_playlist);
        playlistRecycler.setLayoutManager(new KwLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        playlistAdapter = new PlayingListAdapter(getContext());
        bindRecyclerView(playlistRecycler);
        playlistRecycler.setAdapter(playlistAdapter);
        playlistAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, int position) {
                // Tapping another row plays that track. Tapping the current row toggles it: it
                // resumes when not playing or buffering and pauses otherwise. Every row is redrawn
                // afterwards.
                int playPosition = PlayerManager.getPlayControl().getCurPlayPos();
                MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();
                PlayFrom from = PlayFrom.TOUCHSCREEN;
                KwCarPlay.setPlayFrom(from);
                if (playPosition != position) {
                    PlayManager.getInstance().playInNowPlaying(musicList.getMusicAt(position));
                } else {
                    PlayProxy.Status playStatus = PlayerManager.getPlayControl().getStatus();
                    if (playStatus != PlayProxy.Status.PLAYING && playStatus != PlayProxy.Status.BUFFERING) {
                        PlayManager.getInstance().continuePlayType(1);
                    } else {
                        KwCarPlay.setPlayFrom(from);
                        PlayerManager.getPlayControl().pause();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        playlistAdapter.setDeleteListener((parent, position) -> confirmDeleteItem(parent, position));

        MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();
        playlistAdapter.setData(musicList);
    }

    private void scrollToMusic(Music music) {
        MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();
        if (music == null || playlistAdapter == null || musicList == null) {
            return;
        }
        // Scrolls only when the track is in the current list, meaning indexOf returns a
        // non-negative position.
        int position = musicList.indexOf(music);
        if (position >= 0 && playlistRecycler != null) {
            playlistRecycler.smoothScrollToPosition(position);
            playlistAdapter.notifyDataSetChanged();
        }
    }

    /********* 播放列表 ************/

    public void onPlaylistItemClick(int position) {
        MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();

        // A missing list and out-of-range positions are ignored.
        if (musicList == null || position < 0 || position >= musicList.size()) {
            return;
        }

        PlayManager.getInstance().playInNowPlaying(musicList.getMusicAt(position));
    }

    public boolean isPlaylistVisible() {
        if (playlistContainer == null) {
            return false;
        }
        return playlistContainer.getVisibility() == View.VISIBLE;
    }

    public void updateProgressDisplay() {
        // Refreshes the mode button, playlist switcher, time texts and seek bar. With no list both
        // progress bars are zeroed; a radio list hides the switcher and the drawer.
        updateModeButton();

        ServiceLogger.recordTime(SystemClock.elapsedRealtime());
        MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();
        if (musicList == null) {
            ImageUtils.hide(playlistSwitcher);
            progressSeekBar.setProgress(0);
            progressSeekBar.setSecondaryProgress(0);
            return;
        }

        if (musicList.getListType() == ListType.LIST_RADIO) {
            ImageUtils.hide(playlistSwitcher);
            ViewUtils.setVisibility(View.GONE, playlistContainer);
        } else {
            if (playlistContainer != null) {
                if (playlistContainer.getVisibility() != View.VISIBLE) {
                    ImageUtils.show(playlistSwitcher);
                }
            }
        }

        PlayControl playControl = PlayerManager.getPlayControl();
        int duration = playControl.getDuration();
        if (AdManager.getInstance().isAdPlaying()) {
            // Ad durations are in seconds and are converted to ms here.
            duration = AdManager.getInstance().getCurrentAd().duration * 1000;
        }

        // The position includes PlayManager's offset and is capped at the duration. For example,
        // 125400 ms on a 240000 ms track shows 02:05 of 04:00.
        int currentPos = playControl.getCurrentPos() + PlayManager.getInstance().getPositionOffset();

        if (currentPos > duration) {
            currentPos = duration;
        }

        int playPosInt = currentPos / 1000;

        final int minutes = playPosInt / 60;

        final int seconds = playPosInt % 60;
        final int durationInt = duration / 1000;
        final int minutesDur = durationInt / 60;
        final int secondsDur = durationInt % 60;

        final String playPos = StringUtils.format("%02d:%02d", minutes, seconds);
        final String text = StringUtils.format("%02d:%02d", minutesDur, secondsDur);
        durationText.setText(text);

        // The thumb and elapsed text move only while the user isn't dragging. The buffer bar and
        // duration always update.
        if (!seekBarTracking) {
            progressText.setText(playPos);

            int value = KwRangeSeekBar.valueToProgress(currentPos, duration);
            progressSeekBar.setProgress(value);

        }
        final int bufferValue = KwRangeSeekBar.valueToProgress(playControl.getBufferProgress(), duration);
        progressSeekBar.setSecondaryProgress(bufferValue);
    }

    /*************** 免费模式 *******************/
    public void cancelFreeModeTimer() {
        if (freeModeTimer != null) {
            freeModeTimer.cancel();
        }
    }

    @Override
    public void onFreeModeChanged(FreeModeType freeMode, long time) {
        // OPEN starts a fresh countdown from time in seconds. CLOSE cancels it and shows the
        // closed banner, and HIDDEN cancels it and hides the banner.
        switch (freeMode) {
            case OPEN:
                cancelFreeModeTimer();
                freeModeTimer = new CountDownTimer(time * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Converts the remaining ms to hours, minutes and seconds: 3725000 ms is
                        // 3725 s, which gives 01:02:05.
                        int mSecond = (int) (millisUntilFinished / 1000);
                        int mHour = mSecond / 3600;
                        int mMinute = mSecond / 60 % 60;
                        int mSecondText = mSecond % 60;
                        ViewUtils.setVisibility(View.GONE, freeModeCloseLayout);
                        ViewUtils.setVisibility(View.VISIBLE, freeModeOpenLayout);
                        ViewUtils.setVisibility(View.VISIBLE, freeModeLayout);
                        String mResult = StringUtils.format("%02d:%02d:%02d", mHour, mMinute, mSecondText);
                        ViewUtils.setText(mResult, countDownText);
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out the banner switches to its closed state, as it does
                        // on CLOSE.
                        cancel();
                        ViewUtils.setVisibility(View.VISIBLE, freeModeCloseLayout);
                        ViewUtils.setVisibility(View.VISIBLE, freeModeLayout);
                        ViewUtils.setVisibility(View.GONE, freeModeOpenLayout);
                    }
                };
                freeModeTimer.start();
                break;
            case CLOSE:
                cancelFreeModeTimer();
                ViewUtils.setVisibility(View.VISIBLE, freeModeCloseLayout);
                ViewUtils.setVisibility(View.VISIBLE, freeModeLayout);
                ViewUtils.setVisibility(View.GONE, freeModeOpenLayout);
                break;
            case HIDDEN:
                cancelFreeModeTimer();
                ViewUtils.setVisibility(View.GONE, freeModeLayout);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Applies the animator's angle to whichever cover view is current. Values run from the
        // start angle to start + 360 and then restart.
        final float value = (float) animation.getAnimatedValue();
        if (currentCoverImage == null)
            updateCoverView(null);
        if (currentCoverImage != null) {
            currentCoverImage.setRotation(value);
        }
    }

    /**
     * 根据封面设置模糊背景
     *
     * @param bitmap
     */
    private void updateBlurBackground(Bitmap bitmap) {
        // A missing or recycled cover leaves the plain background colour. A real one gets a mask
        // and a radius-30 blur, native first, with the Java blur tried when native returns null.
        // An OutOfMemoryError there leaves blurredBitmap null, so the background image is cleared.
        if (ImageUtils.isBitmapNullOrRecycled(bitmap)) {
            maskView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.bg_now_playing));
        } else {
            maskView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.mask_now_playing));
            final int RADIUS = 30;
            // The bitmap currently shown is recycled before the new blur is made.
            if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
                blurredBitmap.recycle();
            }
            blurredBitmap = NativeBlurProcess.blur(bitmap, RADIUS);
            if (blurredBitmap == null) {
                JavaBlurProcess helper = new JavaBlurProcess();
                try {
                    blurredBitmap = helper.blur(bitmap, RADIUS);
                } catch (OutOfMemoryError e) {
                }
            }
            blurBackground.setImageBitmap(blurredBitmap);
            ImageUtils.recycleBitmap(previousBlurBitmap);
            previousBlurBitmap = blurredBitmap;
        }
    }

    private void onCoverDownloadStatus(LyricsDefine.DownloadStatus status, String coverPath) {
        Logger2.info(TAG, "setCover: status :" + status + " bitmap: " + coverPath);
        if (currentCoverImage == null) {
            updateCoverView(null);
        }
        // A successful download loads the cover from the given path without starting rotation. Any
        // other status falls back to the spectrum panel's album image or to the placeholder
        // drawable.
        if (status == LyricsDefine.DownloadStatus.SUCCESS) {
            loadCover(coverPath, false);
        } else {
            if (spectrumView != null) {
                spectrumView.loadAlbumImage();
            } else {
                ViewUtils.setImageDrawable(getResources().getDrawable(R.drawable.music_loacl_bg), currentCoverImage);
            }
        }
    }


    /*********
     * 歌词封面、背景图、音箱封面图
     ***************/
    private void loadCover(String coverPath, boolean startAfterLoad) {
        final Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        // Nothing happens without a current track. Otherwise the vinyl or round cover container is
        // shown by track type, and Glide loads the path with options built once: no timeout, PNG,
        // ARGB_8888 and placeholder fallback.
        if (music == null) {
            return;
        }
        if (music.musicType == 1) {
            ViewUtils.setVisibility(View.VISIBLE, vinylCoverLayout);
            ViewUtils.setVisibility(View.GONE, coverLayout);
        } else {
            ViewUtils.setVisibility(View.GONE, vinylCoverLayout);
            ViewUtils.setVisibility(View.VISIBLE, coverLayout);
        }
        if (requestOptions == null)
            requestOptions = GlideManager.getDefaultOptions()
                    .setTimeout(-1)
                    .setCompressFormat(KwRequestOptions.CompressFormat.PNG)
                    .setDecodeFormat(KwRequestOptions.DecodeFormat.PREFER_ARGB_8888)
                    .setFallbackId(R.drawable.music_loacl_bg)
                    .setPlaceholder(R.drawable.music_loacl_bg);
        this.coverUrl = coverPath;
        if (FileUtils.isValidPath(coverPath)) {
            GlideManager.getFragmentManager(this).asBitmap()
                    .loadUrl(coverPath)
                    .apply(requestOptions)
                    .intoTarget(new ResourceTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            setTarget(null);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable ResourceTransition transition) {
                            // A detached fragment is only logged, and the cover is still applied.
                            // The bitmap goes to the spectrum panel when there is one, otherwise
                            // to the current cover view, and then feeds the blur.
                            try {
                                requireContext();
                            } catch (Throwable ignored) {
                                Logger2.error(TAG, "NowPlayingFragment not attached to a context");
                            }
                            if (currentCoverImage == null)
                                updateCoverView(music);
                            if (spectrumView != null) {
                                spectrumView.updateAlbumImage(resource);
                            } else {
                                ViewUtils.setImageBitmap(resource, currentCoverImage);
                            }
                            final PlayProxy.Status state = PlayerManager.getPlayControl().getStatus();
                            // Rotation starts here only for a load requested with startAfterLoad
                            // while playing. Loads triggered by a download leave rotation to
                            // player events.
                            if (startAfterLoad && state == PlayProxy.Status.PLAYING) {
                                startCoverRotation();
                            }
                            updateBlurBackground(resource);
                            setTarget(null);
                        }
                    });
        } else {
            // Without a valid path the cover stops turning and shows the default image, and the
            // background falls back to its plain colour.
            pauseCoverRotation();
            if (currentCoverImage == null)
                updateCoverView(music);
            if (spectrumView != null) {
                spectrumView.loadAlbumImage();
            } else {
                ViewUtils.setImageResource(R.drawable.music_loacl_bg, currentCoverImage);
            }
            updateBlurBackground(null);

        }
    }

    private void updateLyricView(Music music) {
        // The lyric view shows only for tracks that MusicActionUtil reports as having lyrics.
        ViewUtils.setVisibility(MusicActionUtil.hasLyric(music) ? View.VISIBLE : View.GONE, lyricView);
    }

    private void showBufferingAnimation() {
        // Replaces the play button image with the buffering drawable and tints the loading
        // animation with the skin's buffer colour.
        Drawable playBackground = SkinManager.getInstance().getDrawable(R.drawable.play_buffer);
        playPauseButton.setImageDrawable(playBackground);
        if (loadingAnimation != null) {
            int color = SkinManager.getInstance().getColor(R.color.player_buffer_amin_color);
            SkinTintFilter.getInstance().applyTint(loadingAnimation, color);
        }
    }

    private void setLoadingState(boolean loading) {
        // Acts only on a change and only when both views exist. Ending the load restores the play
        // or pause icon through updatePlayPauseIcon.
        if (loadView != null && playPauseButton != null && this.loading != loading) {
            this.loading = loading;
            if (loading) {
                loadView.setVisibility(View.VISIBLE);
                if (loadingAnimation != null) {
                    showBufferingAnimation();
                    loadingAnimation.start();
                }
            } else {
                loadView.setVisibility(View.GONE);
                updatePlayPauseIcon();
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
            }
        }
    }

    private void updateQualityText(Music music) {
        // Type 1 and type 3 tracks show their fixed name and hide the lower row. Otherwise
        // ultimate sound shows its own label and leaves lowerLayout as it was, or the quality name
        // is shown by index. Each special mode plays its Lottie animation once, guarded by a
        // VoiceSaveDataUtil flag set after playing.
        if (music == null) {
            return;
        }

        //黑胶和51
        if (music.musicType == 1) {
            qualityNameView.setText(getResources().getText(R.string.text_item_name_vinyl));
            ImageUtils.hide(lowerLayout);

            return;
        } else if (music.musicType == 3) {
            qualityNameView.setText(getResources().getText(R.string.text_item_name_51));
            ImageUtils.hide(lowerLayout);

            return;
        }

        if (PlayerManager.getSoundEffects().isUltimateSoundOn()) {
            if (!VoiceSaveDataUtil.getInstance().isAnimationZp2Enabled()) {
                lottieView.setVisibility(View.VISIBLE);
                lottieView.setAnimation(SUPER_SOUND_ANIMATION);
                lottieView.playAnimation();
                VoiceSaveDataUtil.getInstance().setAnimationZp2Flag(true);
            }
            qualityNameView.setText("至臻2.0");
        } else {
            ImageUtils.show(lowerLayout);
            int index = MusicQualityUtils.getPlayQuality(music);

            if (QUALITY_NAMES.length > index) {
                qualityNameView.setText(QUALITY_NAMES[index]);
            }
            if (index == MusicQuality.ZPGA501.ordinal()) {
                if (!VoiceSaveDataUtil.getInstance().isAnimationZpga201Enabled()) {
                    lottieView.setVisibility(View.VISIBLE);
                    lottieView.setAnimation(ZP_501_ANIMATION);
                    lottieView.playAnimation();
                    VoiceSaveDataUtil.getInstance().setAnimationZpga201Flag(true);
                }
            } else if (index == MusicQuality.ZPLY.ordinal()) {
                if (!VoiceSaveDataUtil.getInstance().isAnimationZplyEnabled()) {
                    lottieView.setVisibility(View.VISIBLE);
                    lottieView.setAnimation(LYRIC_ANIMATION);
                    lottieView.playAnimation();
                    VoiceSaveDataUtil.getInstance().setAnimationZplyFlag(true);
                }
            }
        }

    }

    private void updateMvButton(Music _music) {
        if (mvButton == null) {
            return;
        }

        // Visibility follows MusicActionUtil.hasMv, while the enabled state and colour follow the
        // track's hasMv field. A null track is disabled.
        mvButton.setVisibility(MusicActionUtil.hasMv(_music) ? View.VISIBLE : View.GONE);

        if (_music != null) {
            if (_music.hasMv) {
                mvButton.setEnabled(true);
                mvButton.setTextColor(activeColor);
            } else {
                mvButton.setEnabled(false);
                mvButton.setTextColor(disabledColor);
            }
        } else {
            mvButton.setEnabled(false);
            mvButton.setTextColor(disabledColor);
        }
    }

    private void updateModeButton() {
        // With no list or a radio list the button is disabled, and the radio case also shows the
        // random-mode text. Otherwise modes 0 to 3 map to mode_single_circle, mode_all_order,
        // mode_all_circle and mode_all_random.
        MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();

        if (musicList == null) {
            modeButton.setEnabled(false);
            modeButton.setTextColor(disabledColor);
            Logger2.error(TAG, "updateModeIcon-musicList==null");
            return;
        }

        ListType listType = musicList.getListType();
        if (listType == ListType.LIST_RADIO) {
            modeButton.setEnabled(false);
            modeButton.setTextColor(disabledColor);
            Logger2.error(TAG, "updateModeIcon-listRadio");
            modeButton.setText(R.string.mode_all_random);
            return;
        }

        int resId = -1;
        switch (PlayerManager.getPlayControl().getPlayMode()) {
            case 0:
                resId = R.string.mode_single_circle;
                break;
            case 1:
                resId = R.string.mode_all_order;
                break;
            case 2:
                resId = R.string.mode_all_circle;
                break;
            case 3:
                resId = R.string.mode_all_random;
                break;
        }

        modeButton.setEnabled(true);
        modeButton.setTextColor(activeColor);
        modeButton.setText(resId);
    }

    @Override
    public void onResult(boolean success) {
        // Quality dialog callback. Success redraws the quality label for the current track;
        // failure shows a toast.
        if (success) {
            updateQualityText(PlayerManager.getPlayControl().getCurPlayMusic());
        } else {
            ToastUtil.showToast("设置至臻2.0失败");
        }
    }

    private void applyPlayerStatus(final PlayerState status) {
        // Refreshes the like button, then toggles the loading indicator: on for BUFFERING, off for
        // the listed settled states, and unchanged for any other state.
        updateLikeButton();

        switch (status.getStatus()) {
            case BUFFERING:
                setLoadingState(true);
                break;
            case FAILED:
            case STOP:
            case INIT:
            case PAUSE:
            case PLAYING:
                setLoadingState(false);
                break;
            default:
                break;
        }
    }

    private void confirmDeleteItem(PlayingListAdapter parent, int position) {
        // Deletes one row through MusicActionUtil. On success an emptied list leaves the page
        // through navigateBack, using the recycler as the anchor view; otherwise the song info is
        // refreshed.
        MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();
        List<Music> list = new ArrayList<>();
        list.add(parent.getItem(position));
        MusicActionUtil.deleteFromList(getActivity(), musicList, list, new MusicActionUtil.DeleteCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(getString(R.string.delete_success));
                MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();
                if (musicList == null || musicList.isEmpty()) {
                    navigateBack(playlistRecycler);
                } else {
                    Music music = PlayerManager.getPlayControl().getCurPlayMusic();
                    updateSongInfo(music);
                }

            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void onPlayerInfoChanged(PlayerState playerState) {
        updateProgressDisplay();
    }

    private void onPlayerStatusChanged(PlayerState playerState) {
        applyPlayerStatus(playerState);
    }

    private void showPlaylist() {
        togglePlaylist(true);
    }

    public void togglePlaylist(boolean show) {
        // Slides the drawer along Y in the vertical layout or along X in landscape, over 500 ms.
        // Showing makes it visible at animation start and posts the scroll to the current track.
        // Hiding moves it off by its own height or width and sets it INVISIBLE at the end, which
        // keeps its size measured for the next slide.
        ViewPropertyAnimator animator = playlistContainer.animate();
        if (show) {
            if (verticalLayout) {
                animator.translationY(0.0F);
            } else {
                ImageUtils.hide(playlistSwitcher);
                animator.translationX(0.0F);
            }
            animator.setDuration(500L).setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            Logger2.info(TAG, " showOrHidePlayList onAnimationStart ");
                            ViewUtils.setVisibility(View.VISIBLE, playlistContainer);
                            playlistContainer.post(scrollToMusicRunnable);
                        }
                    }).start();
        } else {
            if (verticalLayout) {
                animator.translationY(playlistContainer.getHeight());
            } else {
                ImageUtils.show(playlistSwitcher);
                animator.translationX(playlistContainer.getWidth());
            }
            animator.setDuration(500L).setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewUtils.setVisibility(View.INVISIBLE, playlistContainer);
                        }
                    }).start();
        }
    }

    private void pauseCoverRotation() {
        // Does nothing in spectrum mode or before the animator exists. Pausing keeps the current
        // angle, so startCoverRotation resumes from it.
        if (spectrumView != null) {
            return;
        }
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }
}
