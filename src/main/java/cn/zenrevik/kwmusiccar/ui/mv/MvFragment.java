/*
 * Plays a queue of music videos in a navigation page, with its own transport controls, playlist
 * panel, quality menu and audio-focus handling. onCreate builds playlist from the "kwmusic"
 * argument, and onViewCreated binds the views and calls loadMusic for the entry at currentIndex.
 * loadMusic fetches a song's video list when needed, loadQualityList fetches the available formats
 * and picks one with chooseAvailableQuality, and videoCallback then posts playVideo to the main
 * handler while the app is in the foreground. KwVideoPlayer callbacks drive tips, one retry and
 * auto-advance, while the LyricHelper ticker (started in onResume, stopped in onPause) calls
 * updateUi through its listener. Shared flags such as paused, pausedWhilePlaying, resumeAfterFocus
 * and pendingVideo let lifecycle, focus and media-button events pause or resume the same playback,
 * and page entry, start, pause, completion, error and exit are announced with
 * KwCarPlay.sendMVStatusBroadcast.
 */
package cn.zenrevik.kwmusiccar.ui.mv;

import app.customizer.CustomizerProvider;
import app.image.ImageUtils;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.ui.decoration.SpanAwareSpacingDecoration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import observer.MusicChangeListener;

import cn.zenrevik.application.App;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.video.Video;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.base.log.sevicelevel.bean.PlayLog;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.LyricHelper;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.base.view.KwVideoPlayer;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.adapter.QualityAdapter2;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.bean.KwMusic;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.view.KwLinearLayoutManager;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.open.base.OpenRequest;
import cn.zenrevik.open.OpenCallback;
import cn.zenrevik.open.OpenVideoApi;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.unkeep.base.http.HttpRequestTask;
import cn.zenrevik.unkeep.mod.playcontrol.MVAntistealing;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;

import org.ijkplayer.IMediaPlayer;

/**
 * Registers itself with the player in onViewCreated, so onPrepared, onStartPlaying,
 * onBufferingUpdate, onSeekComplete, onCompletion and onError below are driven by KwVideoPlayer
 * rather than called from this class.
 */
public class MvFragment extends BaseFragment implements KwVideoPlayer.VideoListener {

    /** The deferred steps run after the current event on the main thread. */
    private static final android.os.Handler MAIN_HANDLER = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Argument key read in onCreate with a default of true; onDestroyView shows the main
     * activity's play bar again only when the stored value is true.
     */
    public static final String KEY_BACK_SHOW_PLAY_CONTROLLER = "BACK_SHOW_PLAY_CONTROLLER";

    private static final String TAG12 = MvFragment.class.getSimpleName();
    /**
     * Queue of entries whose order defines previous and next; it is handed to playlistAdapter in
     * onViewCreated, and playNext and playPrevious index it with wrap-around.
     */
    public List<KwMusic> playlist = new ArrayList<>();
    private View rootLayout;
    private TextView songNameView;
    private TextView artistNameView;
    private KwVideoPlayer videoPlayer = null;
    private KwMusic currentMusic = null;
    /**
     * Video last handed to the player by playVideo; startVideo compares it with pendingVideo to
     * decide between resuming and starting a new video.
     */
    private Video currentVideo;
    /**
     * Most recent video delivered by onVideoLoaded; it is kept even when playback is skipped in
     * the background, so onResume and startVideo can still find it.
     */
    private Video pendingVideo;
    /**
     * Index into playlist of the entry being played; it starts at 0 and onCreate overrides it with
     * the argument's position for a video list.
     */
    private int currentIndex;
    /**
     * For a list argument this ends up holding the cover string of the last video added;
     * onViewCreated hides the quality controls when it equals "8".
     */
    private String videoFormat;
    private View prevButton;
    private View nextButton;
    private boolean backShowPlayController;
    private MVAntistealing.Quality quality;
    /**
     * The chained assignment starts both fields at LOW. userQuality is what the user asked for and
     * is reused for every later load; quality is what loadQualityList actually chose and may be a
     * different format.
     */
    private MVAntistealing.Quality userQuality = quality = MVAntistealing.Quality.LOW;
    private View tipLayout;
    private ProgressBar loadingBar;
    private TextView tipText;
    private ImageView playPauseView;
    private TextView qualityButton;
    private TextView highQualityView, lowQualityView, bdQualityView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar progressBar;
    /**
     * True from the start of a seek-bar drag until onSeekComplete; while it is set updateUi leaves
     * the bar and time labels alone so the thumb does not jump back under the finger.
     */
    private boolean seeking;
    /**
     * Created in the constructor; its ready callback calls updateUi, so starting and stopping it
     * in onResume and onPause controls UI refresh.
     */
    private LyricHelper ticker = null;
    private RecyclerView playlistView;
    private NowPlayingAdapter playlistAdapter = null;
    private HttpRequestTask<String> pendingRequest;
    /**
     * Format names from the last successful quality response, split on "|"; it stays null until
     * then, and showQualityMenu does nothing while it is null or empty.
     */
    private List<String> qualityList;
    private View playlistLayout;
    private View qualitySelectLayout;
    private View playControlLayout;
    private View titleBarLayout;
    private MusicChangeListener musicStartListener;
    /**
     * 1 for the loading spinner and 2 for an error message; a tap on the tip reloads the current
     * entry only when the value is 2.
     */
    private int tipType = 1;
    /**
     * Set by pauseVideo and cleared by startVideo; showPlaylist reads it to show a paused or
     * playing marker in the adapter.
     */
    private boolean paused = false;
    private AudioManager audioManager = null;
    /**
     * status stays -1 until an event writes it: 1 for user skips, 2 after onError, 0 after natural
     * completion. User navigation writes 1 only when status is not 2, so an error status survives
     * until a completion resets it.
     */
    PlayState playState = new PlayState();
    /**
     * Time of the last click, scroll or control reveal; updateUi hides the controls in landscape
     * once more than 5000 ms have passed since it.
     */
    private AtomicLong lastUserActionTime = new AtomicLong(0L);
    /**
     * Written by updateUi with the player position on each refresh.
     */
    private long lastPosition = -1;
    /**
     * Percentage from onBufferingUpdate, turned into the seek bar's secondary progress in
     * updateUi.
     */
    private int bufferPercent = 0;
    /**
     * Limits onError to one automatic reload; it is cleared again in onStartPlaying, so each
     * successful start allows one more retry.
     */
    private boolean retried = false;
    /**
     * Receives the three stages of a load from loadMusic and loadQualityList and turns them into a
     * tip, playback or an error tip.
     */
    private VideoLoadCallback videoCallback = new VideoLoadCallback() {
        @Override
        public void onLoadStart(KwMusic music) {
            // When the checked bit is set in SwordSwitches.switches1 and the proxy call reports
            // isSupported, the proxy handles the call and the rest of the body is skipped; many
            // methods below open with this same guard.
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[580] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(music, this, 4647).isSupported) {
                return;
            }
            // Type 1 shows the spinner with the text hidden until onStartPlaying or a failure
            // replaces it.
            showTip(KwApp.getAppContext().getString(R.string.alert_loading), 1);
        }

        @Override
        public void onVideoLoaded(Video video) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[581] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(video, this, 4651).isSupported) {
                return;
            }
            // Stored before posting so startVideo and onResume can still start this video when
            // playVideoIfReady skips it because the app is in the background.
            pendingVideo = video;
            // Playback is started from the main handler after the current callback returns, not
            // from inside the network callback.
            MAIN_HANDLER.post(() -> playVideoIfReady(video));
        }

        // Plays only while KwApp reports the app in the foreground; otherwise the video waits in
        // pendingVideo. The guard here returns the proxy's result in place of running the body.
        private Unit playVideoIfReady(Video video) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[582] >> 0 & 1) > 0) {
                SwordProxyResult sr = SwordProxy.proxyOneArg(video, this, 4657);
                if (sr.isSupported) {
                    return (Unit) sr.result;
                }
            }
            if (KwApp.isForeground()) {
                playVideo(video);
            }
            return null;
        }

        @Override
        public void onLoadFailed(KwMusic music) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[581] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(music, this, 4653).isSupported) {
                return;
            }
            // Type 2 shows the text without the spinner and makes the tip tappable, which reloads
            // the entry in clickListener.
            showTip("加载失败", 2);
        }
    };
    /**
     * Kept so onDestroy can cancel an outstanding video-list request.
     */
    private OpenRequest videoListRequest;
    /**
     * Kept so onDestroy can cancel an outstanding quality-list request.
     */
    private OpenRequest qualityRequest;
    /**
     * Written by focusListener: true after a loss, false after a gain.
     */
    private boolean pausedByFocusLoss;
    /**
     * Set by onPause when the video was playing; onResume uses it to restart playback and
     * resumeAfterPause clears it.
     */
    private boolean pausedWhilePlaying;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[579] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(view, this, 4637).isSupported) {
                return;
            }
            // Each click counts as user activity, which postpones the landscape auto-hide of the
            // controls in updateUi.
            lastUserActionTime.set(System.currentTimeMillis());
            switch (view.getId()) {
                case R.id.layout_play_control:
                case R.id.layout_title_bar:
                    // playlistShown is set by showQualityMenu and cleared by hideQualityMenu, so a
                    // tap on the bars closes the inline quality selector and otherwise does
                    // nothing.
                    if (playlistShown) {
                        hideQualityMenu();
                    }
                    break;
                case R.id.iv_back:
                case R.id.iv_back_2:
                    exitPage();
                    break;
                case R.id.iv_play_pre:
                    // Status 2 from an error is kept; otherwise the skip is marked as user-caused
                    // before playPrevious reports the play log.
                    if (playState.status != 2) {
                        playState.status = 1;
                    }
                    playPrevious();
                    break;
                case R.id.iv_play_pause:
                    // Toggles on the player's live state, not on the paused flag.
                    if (videoPlayer.isPlaying()) {
                        pauseVideo();
                    } else {
                        // playOrResume asks for audio focus first and pauses instead when focus is
                        // refused.
                        playOrResume();
                    }
                    break;
                case R.id.iv_play_list:
                    showPlaylist();
                    break;
                case R.id.layout_playlist:
                    hidePlaylist();
                    break;
                case R.id.iv_play_next:
                    if (playState.status != 2) {
                        playState.status = 1;
                    }
                    playNext(true);
                    break;
                case R.id.ll_quality:
                case R.id.tv_quality:
                    showQualityMenu();
                    break;
                case R.id.tv_high_quaity:
                    // The quality change is posted and runs later, while the menu closes right
                    // away.
                    requestQuality(MVAntistealing.Quality.HIGH);
                    hideQualityMenu();
                    break;
                case R.id.tv_low_quaity:
                    requestQuality(MVAntistealing.Quality.LOW);
                    hideQualityMenu();
                    break;
                case R.id.tv_bd_quaity:
                    requestQuality(MVAntistealing.Quality.BD);
                    hideQualityMenu();
                    break;
                case R.id.rootview:
                case R.id.videoview:
                    // With the inline quality selector open, a background tap only closes it;
                    // otherwise it flips controls between shown and hidden.
                    if (playlistShown) {
                        hideQualityMenu();
                    } else {
                        showControls(!controlsVisible);
                    }
                    break;
                case R.id.layout_tip:
                    // Only an error tip retries: the play log is reported as a user action and the
                    // current entry reloads with isUserAction true, which bypasses the
                    // already-loaded check.
                    if (tipType == 2) {
                        reportPlayLog(null, true);
                        loadMusic(currentMusic, userQuality, true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Defers applyQuality to the main handler, so a menu or dialog click returns before the player
     * switches formats.
     */
    private void requestQuality(MVAntistealing.Quality quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[636] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(quality, this, 5093).isSupported) {
            return;
        }
        MAIN_HANDLER.post(() -> applyQuality(quality));
    }

    /**
     * Set only while the inline quality selector is open; the back key and bar or background taps
     * check it before anything else.
     */
    private boolean playlistShown = false;
    /**
     * Set to null by abandonAudioFocus, so after the view is destroyed no further focus changes
     * reach this fragment.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[578] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(focusChange, this, 4629).isSupported) {
                return;
            }
            Logger2.debug(TAG12, "focusChange:" + focusChange);
            switch (focusChange) {
                // Any gain resumes only if resumeAfterFocus was set by an earlier focus pause,
                // then broadcasts focus state 2.
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    //重新获取到焦点，继续播放
                    resumeOnFocusGain();
                    KwCarPlay.sendAudioFocusBroadcast(App.getInstance(), 2, true);
                    pausedByFocusLoss = false;
                    break;
                // Permanent and transient loss both pause and broadcast focus state 1; other
                // values, such as a loss that allows ducking, match no case and are only logged.
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 暂停播放
                    pauseOnFocusLoss();
                    KwCarPlay.sendAudioFocusBroadcast(App.getInstance(), 1, true);
                    pausedByFocusLoss = true;
                    break;
            }
        }
    };
    /**
     * Set by pauseOnFocusLoss only when a video was actually playing, so a gain never starts a
     * video the user had paused.
     */
    private boolean resumeAfterFocus = false;
    /**
     * Tracks whether the control bars are shown, so a background tap flips them.
     */
    private boolean controlsVisible = true;
    /**
     * Registered in onCreate and unregistered in onDestroy; unregisterMediaReceiver sets it to
     * null so a second unregister is skipped.
     */
    private MediaButtonReceiver mediaButtonReceiver = new MediaButtonReceiver();

    /**
     * Picks the portrait or landscape layout from the default screen orientation; the same check
     * later chooses the player style and the play and pause drawables.
     */
    public MvFragment() {
        MVAntistealing.Quality quality = MVAntistealing.Quality.HIGH;
        PlayerState.Status status = PlayerState.Status.BUFFERING;
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_mv_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_mv);
        }
        // The ticker's ready callback refreshes the whole UI, which is how progress and labels
        // keep moving while the ticker runs.
        ticker = new LyricHelper(new LyricHelper.LyricDownloadListener() {
            @Override
            public void onLyricReady(LyricHelper lyricHelper) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[578] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(lyricHelper, this, 4625).isSupported) {
                    return;
                }
                updateUi();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[617] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(savedInstanceState, this, 4938).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        currentIndex = 0;
        // The argument is expected to be a KwMusic; a missing value exits, and a value of another
        // type would fail at the cast below.
        Serializable obj = getArguments().getSerializable("kwmusic");
        backShowPlayController = getArguments().getBoolean(KEY_BACK_SHOW_PLAY_CONTROLLER, true);
        // With no view yet, exitPage only reports the log; playlist stays empty, so the lookup in
        // onViewCreated fails and leaves the page there.
        if (obj == null) {
            exitPage();
        }
        final KwMusic musicObject = (KwMusic) obj;
        // Type 3 carries a list of videos: each is wrapped in a new type-2 KwMusic, and the
        // argument's position selects the entry to start with.
        if (musicObject != null && musicObject.getType() == 3) {
            List<Video> vList = musicObject.getVideoList();
            if (!vList.isEmpty()) {
                for (Video video : vList) {
                    KwMusic musicItem = new KwMusic();
                    musicItem.setType(2);
                    musicItem.setVideo(video);
                    videoFormat = video.getCover();
                    playlist.add(musicItem);
                }
            }
            currentIndex = musicObject.getPosition();
        } else if (musicObject != null) {
            // Any other type is played as a single-entry queue starting at index 0.
            playlist.add(musicObject);
        }
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Registered here and not in onViewCreated so media buttons keep working across view
        // recreation until onDestroy.
        registerMediaReceiver(getContext());
        // When ordinary music starts playing through the message bus, the video is paused so the
        // two never play together, and resumeAfterFocus is set if a video was playing.
        MessageBus.getInstance().addTypedListener(MessageTypes.PLAY_START, musicStartListener = new MusicChangeListener() {
            @Override
            public void onMusicStart(Music music) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[578] >> 2 & 1) > 0
                        && SwordProxy.proxyOneArg(music, this, 4627).isSupported) {
                    return;
                }
                pauseOnFocusLoss();
                Logger3.info(TAG12, "音乐开始播放");
            }
        });
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[619] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 4954).isSupported) {
            return;
        }
        super.onDestroy();
        // Undoes the registrations from onCreate; the listener reference is kept in
        // musicStartListener for this removal.
        unregisterMediaReceiver(getContext());
        MessageBus.getInstance().removeTypedListener(MessageTypes.PLAY_START, musicStartListener);
        // Cancels whichever loads are still pending so their callbacks do not act on a destroyed
        // page; the callbacks also check isAttached.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        if (videoListRequest != null) {
            videoListRequest.cancel();
        }
        if (qualityRequest != null) {
            qualityRequest.cancel();
        }
        // Status code 1 is the exit counterpart of the code 0 sent from onViewCreated.
        KwCarPlay.sendMVStatusBroadcast(getContext(), 1, currentMusic);
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[620] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 4963).isSupported) {
            return;
        }
        super.onDestroyView();
        Logger2.debug(TAG12, "onDestroyView backShowPlayController:" + backShowPlayController);
        final MainActivity activity = MainActivity.getActivity();
        // Restores the main play bar hidden in onResume, unless the caller passed false for
        // KEY_BACK_SHOW_PLAY_CONTROLLER.
        if (activity != null && backShowPlayController)
            activity.setPlayBarVisible(true);
        ticker.stop();
        if (videoPlayer != null) {
            // The player belongs to the view, so it is released with it; videoPlayer itself is not
            // set to null here.
            videoPlayer.release();
        }
        abandonAudioFocus();
        PlayerState.Status status = PlayerState.Status.INIT;
    }

    /**
     * Gives up focus once: the listener is set to null after abandoning, so later calls skip the
     * body.
     */
    private void abandonAudioFocus() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[643] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5152).isSupported) {
            return;
        }
        if (focusListener != null) {
            audioManager.abandonAudioFocus(focusListener);
            focusListener = null;
            // Marks the route session inactive, the reverse of the true set by requestAudioFocus.
            CustomizerProvider.instance.getRouteHelper().setSessionActive(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[621] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 4971).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        KwMusic currentKwMusic;
        // Fails for an empty queue or an out-of-range position from the argument, and the page
        // leaves before any view is bound.
        try {
            currentKwMusic = playlist.get(currentIndex);
        } catch (Exception e) {
            exitPage();
            return;
        }
        rootLayout = view.findViewById(R.id.rootview);
        ViewUtils.setOnClickListener(clickListener, rootLayout);
        currentTimeView = view.findViewById(R.id.tv_current_time);
        totalTimeView = view.findViewById(R.id.tv_total_time);
        playControlLayout = view.findViewById(R.id.layout_play_control);
        playlistLayout = view.findViewById(R.id.layout_playlist);
        playlistLayout.setOnClickListener(clickListener);
        playlistView = view.findViewById(R.id.rv_playlist);
        playlistView.setLayoutManager(new KwLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Only the landscape layout spaces its playlist rows with the decoration.
        if (!ScreenUtils.isPortraitByDefault()) {
            playlistView.addItemDecoration(new SpanAwareSpacingDecoration(0, 2));
        }
        playlistView.setOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[578] >> 7 & 1) > 0
                                && SwordProxy.proxyMoreArgs(new Object[]{recyclerView, dx, dy}, this, 4632).isSupported) {
                            return;
                        }
                        // Scrolling the playlist counts as activity, so the controls stay up while
                        // the user browses.
                        lastUserActionTime.set(System.currentTimeMillis());
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    }
                }
        );
        playlistAdapter = new NowPlayingAdapter(getContext());
        playlistAdapter.setListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, int position) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[579] >> 2 & 1) > 0
                        && SwordProxy.proxyMoreArgs(new Object[]{baseRecyclerAdapter, position}, this, 4635).isSupported) {
                    return;
                }
                NowPlayingAdapter playingAdapter = (NowPlayingAdapter) baseRecyclerAdapter;
                KwMusic selectMusic = playingAdapter.getItem(position);
                // Picking the entry already loaded only closes the panel; a different entry moves
                // currentIndex, reports the log and reloads with the user's quality.
                if (currentMusic != null && !currentMusic.isSameMusic(selectMusic)) {
                    currentIndex = position;
                    if (playState.status != 2) {
                        playState.status = 1;
                    }
                    reportPlayLog(null, true);
                    loadMusic(selectMusic, userQuality, true);
                }
                lastUserActionTime.set(System.currentTimeMillis());
                hidePlaylist();
            }
        });
        // The adapter gets the same playlist reference, so later index changes use the same list.
        playlistAdapter.setMusicList(playlist);
        playlistView.setAdapter(playlistAdapter);
        songNameView = (TextView) view.findViewById(R.id.tv_song_name);
        artistNameView = view.findViewById(R.id.tv_artist_name);
        videoPlayer = (KwVideoPlayer) view.findViewById(R.id.videoview);
        // Portrait and landscape use different player styles; only in landscape does a tap on the
        // video reach clickListener to toggle controls.
        if (ScreenUtils.isPortraitByDefault()) {
            videoPlayer.setStyle(false, true, ActivityUtils.screenWidth, ActivityUtils.screenHeight);
        } else {
            videoPlayer.setStyle(false, false, ActivityUtils.screenWidth, ActivityUtils.screenHeight);
            videoPlayer.setOnClickListener(clickListener);
        }
        videoPlayer.setVideoListener(this);
        tipLayout = view.findViewById(R.id.layout_tip);
        loadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        tipText = (TextView) view.findViewById(R.id.tv_tip);
        playPauseView = view.findViewById(R.id.iv_play_pause);
        playPauseView.setOnClickListener(clickListener);
        qualitySelectLayout = view.findViewById(R.id.layout_quality_select);
        prevButton = view.findViewById(R.id.iv_play_pre);
        nextButton = view.findViewById(R.id.iv_play_next);
        view.findViewById(R.id.iv_back).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_back_2).setOnClickListener(clickListener);
        prevButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        view.findViewById(R.id.iv_play_list).setOnClickListener(clickListener);
        view.findViewById(R.id.layout_play_control).setOnClickListener(clickListener);
        titleBarLayout = view.findViewById(R.id.layout_title_bar);
        titleBarLayout.setOnClickListener(clickListener);
        highQualityView = view.findViewById(R.id.tv_high_quaity);
        lowQualityView = view.findViewById(R.id.tv_low_quaity);
        bdQualityView = view.findViewById(R.id.tv_bd_quaity);
        ViewUtils.setOnClickListener(clickListener, lowQualityView, highQualityView, bdQualityView);
        progressBar = (SeekBar) view.findViewById(R.id.seekbar_play_progress);
        tipLayout.setOnClickListener(clickListener);
        View qualityGroup = view.findViewById(R.id.ll_quality);
        qualityButton = (TextView) view.findViewById(R.id.tv_quality);
        // Hides both the quality text and its group when videoFormat is "8"; otherwise they stay
        // visible.
        ViewUtils.setVisibility("8".equals(videoFormat) ? View.GONE : View.VISIBLE, qualityButton, qualityGroup);
        qualityButton.setOnClickListener(clickListener);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[579] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(seekBar, this, 4639).isSupported) {
                    return;
                }
                // Pauses progress updates from updateUi until onSeekComplete clears the flag.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[580] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(seekBar, this, 4642).isSupported) {
                    return;
                }
                if (videoPlayer != null) {
                    // The bar's max is the duration in milliseconds, so its progress is passed
                    // straight to seekTo as a position.
                    videoPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        // The first load always asks for LOW, not the user's quality, and passes isUserAction
        // false so an already-loaded check can skip it.
        loadMusic(currentKwMusic, MVAntistealing.Quality.LOW, false);
        updateUi();
        // Status code 0 announces that the page opened for this entry.
        KwCarPlay.sendMVStatusBroadcast(getContext(), 0, currentKwMusic);
    }

    /**
     * Returns the user's quality if its format is listed, else the nearest lower ordinal that is
     * listed, else the nearest higher one. For example, with a request of ordinal 2 and only
     * ordinal 0 and 3 formats listed, the downward scan finds ordinal 0 first.
     */
    private static MVAntistealing.Quality chooseAvailableQuality(List<String> qualityList, MVAntistealing.Quality userQuality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[634] >> 6 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyMoreArgs(new Object[]{qualityList, userQuality}, null, 5079);
            if (sr.isSupported) {
                return (MVAntistealing.Quality) sr.result;
            }
        }
        // Formats are compared by getFormatName against the names returned by the server.
        if (qualityList.contains(userQuality.getFormatName())) {
            return userQuality;
        }

        int ordinal = userQuality.ordinal();
        for (int i = ordinal - 1; i >= 0; i--) {
            MVAntistealing.Quality q = MVAntistealing.Quality.values()[i];
            if (qualityList.contains(q.getFormatName())) {
                return q;
            }
        }

        // Runs only when nothing at or below the request is available.
        for (int i = ordinal + 1; i < MVAntistealing.Quality.values().length; i++) {
            MVAntistealing.Quality q = MVAntistealing.Quality.values()[i];
            if (qualityList.contains(q.getFormatName())) {
                return q;
            }
        }

        // An empty or unmatched list falls back to the request unchanged, and loadQualityList then
        // plays that format name anyway.
        return userQuality;
    }

    private void showControls(boolean visible) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[644] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(visible, this, 5153).isSupported) {
            return;
        }
        // Showing stamps the activity time so the auto-hide in updateUi cannot fire on the next
        // tick; hiding also closes the playlist and quality menu so they do not float without
        // bars.
        if (visible) {
            lastUserActionTime.set(System.currentTimeMillis());
        } else {
            hidePlaylist();
            hideQualityMenu();
        }
        controlsVisible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Each view is null-checked because updateUi can call this before onViewCreated has bound
        // them.
        if (playControlLayout != null) {
            playControlLayout.setVisibility(visibility);
        }
        if (titleBarLayout != null) {
            titleBarLayout.setVisibility(visibility);
        }
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    private void showPlaylist() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[640] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5123).isSupported) {
            return;
        }
        // Brings the playing entry into view before the panel appears.
        playlistView.scrollToPosition(currentIndex);
        playlistLayout.setVisibility(View.VISIBLE);
        if (playlistAdapter != null) {
            playlistAdapter.setPlayStatus(paused ? PlayProxy.Status.PAUSE : PlayProxy.Status.PLAYING);
        }
    }

    private void showQualityMenu() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[636] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5096).isSupported) {
            return;
        }
        // 码率列表尚未加载
        if (qualityList == null || qualityList.isEmpty()) {
            return;
        }
        // Items for the dialog; the inline views are shown or hidden for the same formats.
        List<QualityAdapter2.QualityItem> list = new ArrayList<>();
        // The body does not use i; each format present adds its item unless the list already
        // contains an equal one, and each missing format hides its inline option.
        for (int i = 0; i < qualityList.size(); i++) {
            if (qualityList.contains("MP4")) {
                ImageUtils.show(lowQualityView);
                QualityAdapter2.QualityItem qualityVideo = new QualityAdapter2.QualityItem();
                qualityVideo.setTitle(getString(R.string.mv_low_quaity));
                qualityVideo.setQuality(MVAntistealing.Quality.LOW.ordinal());
                if (!list.contains(qualityVideo)) {
                    list.add(qualityVideo);
                }

            } else {
                ImageUtils.hide(lowQualityView);
            }
            if (qualityList.contains("MP4UL")) {
                ImageUtils.show(highQualityView);
                QualityAdapter2.QualityItem qualityVideo = new QualityAdapter2.QualityItem();
                qualityVideo.setTitle(getString(R.string.mv_high_quaity));
                qualityVideo.setQuality(MVAntistealing.Quality.HIGH.ordinal());
                if (!list.contains(qualityVideo)) {
                    list.add(qualityVideo);
                }

            } else {
                ImageUtils.hide(highQualityView);
            }
            if (qualityList.contains("MP4BD")) {
                ImageUtils.show(bdQualityView);
                QualityAdapter2.QualityItem qualityVideo = new QualityAdapter2.QualityItem();
                qualityVideo.setTitle(getString(R.string.mv_bd_quaity));
                qualityVideo.setQuality(MVAntistealing.Quality.BD.ordinal());
                if (!list.contains(qualityVideo)) {
                    list.add(qualityVideo);
                }
            } else {
                ImageUtils.hide(bdQualityView);
            }
            // The playing format gets the normal text colour and the others the dimmed colour.
            if (quality.getFormatName().equals("MP4")) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.text_color), lowQualityView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.text_color_down), highQualityView, bdQualityView);
            } else if (quality.getFormatName().equals("MP4UL")) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.text_color), highQualityView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.text_color_down), bdQualityView, lowQualityView);
            } else if (quality.getFormatName().equals("MP4BD")) {
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.text_color), bdQualityView);
                ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.text_color_down), highQualityView, lowQualityView);
            }
        }
        // The flag is set before the inline menu shows; the back key and bar taps use it to close
        // the menu.
        // Layouts without the inline selector fall back to a dialog. It preselects the item whose
        // stored ordinal matches the current quality, or the first item.
        if (qualitySelectLayout != null) {
            playlistShown = true;
            qualitySelectLayout.setVisibility(View.VISIBLE);
        } else {
            // index counts positions and selected keeps the last item whose stored ordinal equals
            // quality's, staying 0 when none match.
            int index = 0;
            int selected = 0;
            for (QualityAdapter2.QualityItem item : list) {
                if (item != null && item.getQuality() == quality.ordinal()) {
                    selected = index;
                }
                ++index;
            }
            DialogUtils.showListSelectDialog(getContext(), list, selected, new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, int position) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[578] >> 1 & 1) > 0
                            && SwordProxy.proxyMoreArgs(new Object[]{baseRecyclerAdapter, position}, this, 4626).isSupported) {
                        return;
                    }
                    QualityAdapter2.QualityItem item = (QualityAdapter2.QualityItem) baseRecyclerAdapter.getItem(position);
                    if (item != null) {
                        // Items store the quality's ordinal, so values() maps the pick back to the
                        // enum before the deferred change.
                        MVAntistealing.Quality quality = MVAntistealing.Quality.values()[item.getQuality()];
                        requestQuality(quality);
                    }
                    baseRecyclerAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void unregisterMediaReceiver(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[650] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(context, this, 5206).isSupported) {
            return;
        }
        if (mediaButtonReceiver != null) {
            context.unregisterReceiver(mediaButtonReceiver);
            mediaButtonReceiver = null;
        }
    }

    /**
     * With one entry or none, previous and next are disabled and drawn at half alpha.
     */
    private void updateNavButtons() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[651] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5212).isSupported) {
            return;
        }
        if (prevButton == null || nextButton == null) {
            return;
        }
        if (playlist == null || playlist.size() <= 1) {
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
            prevButton.setAlpha(0.5f);
            nextButton.setAlpha(0.5f);
        } else {
            prevButton.setEnabled(true);
            nextButton.setEnabled(true);
            prevButton.setAlpha(1.0f);
            nextButton.setAlpha(1.0f);
        }
    }

    /**
     * The drawable is looked up through SkinManager so it follows the current skin.
     */
    private void updatePlayPauseIcon(boolean isPlaying) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[648] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(isPlaying, this, 5190).isSupported) {
            return;
        }
        int resId;
        boolean isPortrait = ScreenUtils.isPortraitByDefault();
        if (isPlaying) {
            resId = isPortrait ?
                    R.drawable.vertical_lyric_btn_suspend : R.drawable.btn_pause;
        } else {
            resId = isPortrait ?
                    R.drawable.vertical_lyric_btn_play : R.drawable.btn_play;
        }
        playPauseView.setImageDrawable(SkinManager.getInstance().getDrawable(resId));
    }

    private void pauseVideo() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[631] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5055).isSupported) {
            return;
        }
        if (videoPlayer != null) {
            Logger2.debug(TAG12, "videoPause isPlaying:" + videoPlayer.isPlaying());
            // Acts only on a playing video, so repeated pauses do not re-broadcast or touch the
            // icon.
            if (videoPlayer.isPlaying()) {
                paused = true;
                videoPlayer.pause();
                updatePlayPauseIcon(false);
                playlistAdapter.notifyDataSetChanged();
                // Status code 3 announces the pause.
                KwCarPlay.sendMVStatusBroadcast(getContext(), 3, currentMusic);
            }
        }
    }

    /**
     * Starts or resumes the video: it first pauses the music player if it is playing or buffering
     * so the two never overlap.
     */
    private void startVideo() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[631] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5049).isSupported) {
            return;
        }
        Logger2.debug(TAG12, "videoStart isPlaying:" + videoPlayer.isPlaying());
        PlayerState localPlayerState = PlayerStateManager.getInstance().getPlayerState();
        if (localPlayerState.getStatus() == PlayerState.Status.PLAYING
                || localPlayerState.getStatus() == PlayerState.Status.BUFFERING) {
            PlayManager.getInstance().pausePlayback();
        }
        paused = false;
        boolean updateIcon = false;
        // Same video as before means resume; a newer pendingVideo is started from the beginning.
        // When pendingVideo is null, continuePlay still runs but the icon is not changed.
        if (pendingVideo == currentVideo) {
            updateIcon = currentVideo != null;
            videoPlayer.continuePlay();
        } else if (pendingVideo != null) {
            playVideo(pendingVideo);
            updateIcon = true;
        }
        if (updateIcon) {
            playlistAdapter.notifyDataSetChanged();
            updatePlayPauseIcon(true);
        }
    }

    /**
     * Ignores a request for the quality already playing; otherwise it becomes both the user's and
     * the current quality, the play log is reported, and the player switches formats.
     */
    private Unit applyQuality(MVAntistealing.Quality newQuality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[653] >> 5 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyOneArg(newQuality, this, 5230);
            if (sr.isSupported) {
                return (Unit) sr.result;
            }
        }
        // Comparing with quality rather than userQuality means a fallback choice can be overridden
        // by picking the originally requested format.
        if (newQuality != quality) {
            userQuality = newQuality;
            quality = newQuality;
            reportPlayLog(null, true);
            Logger2.info(TAG12, "changeQuality " + newQuality.getFormatName());
            videoPlayer.changeQuality(quality, -1L);
        }
        return null;
    }

    private boolean isPlaylistVisible() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[639] >> 5 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyOneArg(null, this, 5118);
            if (sr.isSupported) {
                return (Boolean) sr.result;
            }
        }
        // Reads the panel's visibility directly, so it is correct however the panel was opened or
        // closed.
        return playlistLayout != null && playlistLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Refreshes position, duration, buffer, titles, quality label and control visibility; it is
     * called by the ticker and after a quality list arrives.
     */
    private void updateUi() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[613] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 4910).isSupported) {
            return;
        }
        if (videoPlayer != null) {
            long position = videoPlayer.getCurrentPosition();
            lastPosition = position;
            updatePlayPauseIcon(videoPlayer.isPlaying());
            long videoDuration = videoPlayer.getDuration();
            int videoProgress = (int) position;
            // Multiplies in long before dividing, so large durations do not overflow; 200000 ms at
            // 30 percent gives a secondary progress of 60000.
            int bufferProgress = (int) (videoDuration * bufferPercent / 100);
            // The landscape and portrait layouts differ: with a separate artist view the fields
            // are split, otherwise one view shows "artist-name".
            if (artistNameView != null) {
                songNameView.setText(currentMusic.getName());
                artistNameView.setText(currentMusic.getArtist());
            } else {
                songNameView.setText(currentMusic.getArtist() + "-" + currentMusic.getName());
            }
            final long rdp = videoDuration;
            playlistAdapter.setCurrentIndex(currentIndex);
            // While seeking, the user's thumb position is left untouched.
            if (!seeking) {
                progressBar.setMax((int) rdp);
                progressBar.setProgress(videoProgress);
                progressBar.setSecondaryProgress(bufferProgress);
                // Milliseconds to minutes and seconds: 125000 ms gives 125 seconds, so min 2 and
                // sec 5, shown as "02:05".
                long sec = position / 1000 % 60;
                long min = position / 1000 / 60;
                long displayDuration = rdp;
                long displaySec = displayDuration / 1000 % 60;
                long displayMin = displayDuration / 1000 / 60;
                String curTimeStr = StringUtils.format("%02d:%02d", min, sec);
                String duraTimeStr = StringUtils.format("%02d:%02d", displayMin, displaySec);
                currentTimeView.setText(curTimeStr);
                totalTimeView.setText(duraTimeStr);
            }
        }
        // Label for the quality actually chosen, not the one requested.
        if (quality == MVAntistealing.Quality.LOW) {
            qualityButton.setText("标清");
        } else if (quality == MVAntistealing.Quality.HIGH) {
            qualityButton.setText("超清");
        } else if (quality == MVAntistealing.Quality.BD) {
            qualityButton.setText("蓝光");
        }
        long now = System.currentTimeMillis();
        // Auto-hides after 5000 ms without activity, and only in landscape.
        if (now - lastUserActionTime.get() > 5000) {
            if (!ScreenUtils.isPortraitByDefault()) {
                showControls(false);
            }
            // 竖屏时不隐藏
        }
        qualityButton.setEnabled(true);
        updateNavButtons();
    }

    /**
     * Stages of one load: start, a playable video with its format chosen, or failure.
     */
    public interface VideoLoadCallback {
        void onLoadStart(KwMusic music);

        void onVideoLoaded(Video video);

        void onLoadFailed(KwMusic music);
    }

    /**
     * Fields used by reportPlayLog: status holds -1, 0, 1 or 2 as set elsewhere, and music is a
     * clone of the current song.
     */
    static class PlayState {
        int status = -1;
        Music music;
    }

    /**
     * Nothing is handed to the player without audio focus; on refusal only a toast appears and
     * currentVideo stays as it was.
     */
    private void playVideo(Video video) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[630] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(video, this, 5042).isSupported) {
            return;
        }
        boolean focusGranted = requestAudioFocus();
        if (focusGranted) {
            if (videoPlayer != null) {
                videoPlayer.playVideo(video);
                // Recorded after handing the video over, so startVideo treats it as the one to
                // resume.
                currentVideo = video;
            }
        } else {
            ToastUtil.show("获取音频焦点失败");
        }
    }

    @Override
    public void onStartPlaying() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[623] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 4989).isSupported) {
            return;
        }
        // A successful start re-arms the one automatic retry in onError and removes any loading or
        // error tip.
        retried = false;
        hideTip();
        PlayerState.Status status = PlayerState.Status.PLAYING;
        KwCarPlay.sendMVStatusBroadcast(getContext(), 2, currentMusic);
    }

    /**
     * isUserAction is false only for auto-advance from onCompletion, which reaches the play log as
     * an end rather than a user skip.
     */
    private void playNext(boolean isUserAction) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[642] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(isUserAction, this, 5139).isSupported) {
            return;
        }
        Logger2.debug(TAG12, " playNext");
        // Wraps forward: with 3 entries, index 2 becomes 0.
        currentIndex = (currentIndex + 1) % playlist.size();
        KwMusic nextKwMusic = playlist.get(currentIndex);
        reportPlayLog(null, isUserAction);
        loadMusic(nextKwMusic, userQuality, true);
    }

    private void playPrevious() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[641] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5135).isSupported) {
            return;
        }
        Logger2.debug(TAG12, " playPre");
        // Adds the size before the remainder because Java's % keeps the sign: with 3 entries,
        // index 0 becomes (0 + 3 - 1) % 3 = 2.
        currentIndex = (currentIndex + playlist.size() - 1) % playlist.size();
        KwMusic preKwMusic = playlist.get(currentIndex);
        reportPlayLog(null, true);
        loadMusic(preKwMusic, userQuality, true);
    }

    private void registerMediaReceiver(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[650] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(context, this, 5201).isSupported) {
            return;
        }
        // Listens for the app's media-button action; MediaButtonReceiver filters the sender and
        // the foreground state further.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
        context.registerReceiver(mediaButtonReceiver, filter);
    }

    /**
     * Returns true only when the system grants focus; success also broadcasts focus state 2 and
     * marks the route session active.
     */
    private boolean requestAudioFocus() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[642] >> 6 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyOneArg(null, this, 5143);
            if (sr.isSupported) {
                return (Boolean) sr.result;
            }
        }
        Logger2.debug(TAG12, "requestAudioFocus");
        try {
            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return false;
            }
            KwCarPlay.sendAudioFocusBroadcast(App.getInstance(), 2, true);
            CustomizerProvider.instance.getRouteHelper().setSessionActive(true);
            return true;
        } catch (Throwable th) {
            ToastUtil.show("获取音频焦点失败");
            return false;
        }
    }

    /**
     * Second load stage: needs currentMusic with a video attached, and ends in onVideoLoaded or
     * onLoadFailed.
     */
    private void loadQualityList() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[633] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5068).isSupported) {
            return;
        }
        if (currentMusic == null) {
            Logger2.info(TAG12, "requestQuality-currentKwMusic==null");
            return;
        }
        Logger2.debug(TAG12, "loadMv requestQuality:" + currentMusic.getType() + "quality" + userQuality.getFormatName());
        final Video video = currentMusic.getVideo();
        if (video != null) {
            qualityRequest = OpenVideoApi.fetchQualityList(video.getVideoId(), new OpenCallback<String>() {
                @Override
                public void onResult(int code, String msg, String result) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[580] >> 5 & 1) > 0
                            && SwordProxy.proxyMoreArgs(new Object[]{code, msg, result}, this, 4646).isSupported) {
                        return;
                    }
                    // Responses that arrive after the fragment is detached are dropped.
                    if (!isAttached()) {
                        return;
                    }
                    if (code == 0) {
                        // The server answer is one string of format names separated by "|", for
                        // example "MP4|MP4UL" gives two names.
                        qualityList = Arrays.asList(result.split("\\|"));
                        quality = chooseAvailableQuality(qualityList, userQuality);
                        Logger2.info(TAG12, "qualityList is " + result + ", user selected quality is " + userQuality.getFormatName() + ", real quality is " + quality.getFormatName());
                        updateUi();
                        // The chosen format name is stored on the video's description before
                        // handing it on for playback.
                        video.setDescription(quality.getFormatName());
                        videoCallback.onVideoLoaded(video);
                    } else {
                        ToastUtil.show("请求视频码率失败");
                        videoCallback.onLoadFailed(currentMusic);
                    }
                }
            });
        }
    }

    /**
     * Entry point for every load; isUserAction true forces a reload even when the same song and
     * quality are already in the player.
     */
    public void loadMusic(KwMusic music, MVAntistealing.Quality quality, boolean isUserAction) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[632] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{music, quality, isUserAction}, this, 5059).isSupported) {
            return;
        }
        // Skips a load that would replay what the player already holds, unless the user asked for
        // it.
        if (isCurrentMusicLoaded(music, quality) && !isUserAction) {
            return;
        }
        // Set before the requests, so their callbacks and retries act on this entry.
        currentMusic = music;
        videoCallback.onLoadStart(music);
        Logger2.debug(TAG12, "loadMv currentKwMusic:" + currentMusic.getType() + "quality" + quality.getFormatName());
        // Type 1 is a song without a video yet: its rid fetches a video list and the first video
        // is used; other types already carry their video.
        if (music.getType() == 1) {
            videoListRequest = OpenVideoApi.fetchVideoList(music.getMusic().rid, new OpenCallback<List<Video>>() {
                @Override
                public void onResult(int code, String msg, List<Video> videos) {
                    byte[] switches1 = SwordSwitches.switches1;
                    if (switches1 != null && (switches1[580] >> 3 & 1) > 0
                            && SwordProxy.proxyMoreArgs(new Object[]{code, msg, videos}, this, 4644).isSupported) {
                        return;
                    }
                    if (!isAttached()) {
                        return;
                    }
                    if (code == 0 && videos != null && videos.size() > 0) {
                        currentMusic.setVideo(videos.get(0));
                        loadQualityList();
                    } else {
                        ToastUtil.show("请求歌曲视频失败");
                        videoCallback.onLoadFailed(currentMusic);
                    }
                }
            });
        } else {
            loadQualityList();
        }
    }

    /**
     * Stores the type first so a tip tap can retry even when the views are not bound yet.
     */
    public void showTip(String tip, int type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[627] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{tip, type}, this, 5021).isSupported) {
            return;
        }
        tipType = type;
        if (tipLayout != null && tipText != null && loadingBar != null) {
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(tip);
            // Type 1 keeps the text invisible rather than gone, so only the spinner shows.
            if (type == 1) {
                tipText.setVisibility(View.INVISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadingBar.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
            }
        }
        if (type == 1) {
            PlayerState.Status status = PlayerState.Status.BUFFERING;
        } else if (type == 2) {
            PlayerState.Status status = PlayerState.Status.FAILED;
        }
    }

    /**
     * Focus is requested synchronously, but the start is posted; a refusal pauses instead and
     * tells the user.
     */
    public void playOrResume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[630] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5041).isSupported) {
            return;
        }
        boolean focusGranted = requestAudioFocus();
        if (focusGranted) {
            MAIN_HANDLER.post(() -> startAfterFocus());
        } else {
            pauseVideo();
            ToastUtil.show(getString(R.string.req_audio_focus_fail));
        }
    }

    /**
     * Resumes only what a focus loss paused, and the flag is cleared before posting so a second
     * gain does not queue a second start.
     */
    private void resumeOnFocusGain() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[644] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5160).isSupported) {
            return;
        }
        if (videoPlayer != null && !videoPlayer.isPlaying() && resumeAfterFocus) {
            clearFocusResume();
            // startPlayback checks the foreground again when it runs.
            MAIN_HANDLER.post(() -> startPlayback());
        }
    }

    /**
     * Also used by the music-start listener; hiding the tip avoids leaving a spinner over a paused
     * video.
     */
    public void pauseOnFocusLoss() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[645] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5163).isSupported) {
            return;
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            pauseVideo();
            hideTip();
            resumeAfterFocus = true;
        }
    }

    public void clearFocusResume() {
        resumeAfterFocus = false;
    }

    /**
     * Reports the log first so the current song is recorded even when no view exists to navigate
     * from.
     */
    private void exitPage() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[646] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5174).isSupported) {
            return;
        }
        reportPlayLog(null, true);
        // Without a view yet, onViewCreated leaves the page once the view exists.
        if (getView() != null) {
            Navigation.findNavController(getView()).navigateUp();
        }
    }

    @Override
    public void onCompletion() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[624] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 4997).isSupported) {
            return;
        }
        // Status code 4 announces completion before moving on.
        KwCarPlay.sendMVStatusBroadcast(getContext(), 4, currentMusic);
        playState.status = 0;
        // Auto-advance wraps to the first entry after the last, so the queue loops.
        playNext(false);
    }

    /**
     * True only when the player has a positive duration and the same song at the same quality is
     * current; before any media is loaded the duration check makes it false.
     */
    private boolean isCurrentMusicLoaded(KwMusic kwMusic, MVAntistealing.Quality quality) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[635] >> 5 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyMoreArgs(new Object[]{kwMusic, quality}, this, 5086);
            if (sr.isSupported) {
                return (Boolean) sr.result;
            }
        }
        long duration = videoPlayer.getDuration();
        boolean loaded = !(currentMusic == null || this.quality == null || duration <= 0) && currentMusic.isSameMusic(kwMusic)
                && this.quality.equals(quality);
        return loaded;
    }

    @Override
    public void onResume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[628] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5030).isSupported) {
            return;
        }
        super.onResume();
        Logger2.debug(TAG12, " onResume ");
        MainActivity activity = MainActivity.getActivity();
        if (activity != null) {
            // Hides the main play bar while this page is in front; onDestroyView may show it
            // again.
            activity.setPlayBarVisible(false);
        }
        // Restarts UI refresh; onPause stops it so a hidden page does no work.
        ticker.start(500);
        boolean focusGranted = requestAudioFocus();
        if (focusGranted) {
            // A delivered video takes priority: the player continues it. Otherwise a video that
            // onPause stopped while playing is restarted.
            if (pendingVideo != null) {
                MAIN_HANDLER.post(() -> resumeOnResume());
            } else if ((videoPlayer != null && !videoPlayer.isPlaying()) && pausedWhilePlaying) {
                MAIN_HANDLER.post(() -> resumeAfterPause());
            }
        } else {
            ToastUtil.show("获取音频焦点失败");
        }
    }

    @Override
    public void onPause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[629] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5039).isSupported) {
            return;
        }
        super.onPause();
        Logger2.debug(TAG12, "onPause");
        ticker.stop();
        // Records the state before pauseVideo changes it, so onResume knows whether to restart.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            pausedWhilePlaying = true;
        }
        pauseVideo();
    }

    /**
     * Clears the flag first so a later resume does not restart a video the user paused after
     * returning.
     */
    private Unit resumeAfterPause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[654] >> 7 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyOneArg(null, this, 5240);
            if (sr.isSupported) {
                return (Unit) sr.result;
            }
        }
        pausedWhilePlaying = false;
        startVideo();
        return null;
    }

    /**
     * Deferred target of playOrResume.
     */
    private Unit startAfterFocus() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[654] >> 1 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyOneArg(null, this, 5234);
            if (sr.isSupported) {
                return (Unit) sr.result;
            }
        }
        startVideo();
        return null;
    }

    /**
     * Deferred target of onResume when pendingVideo is set.
     */
    private Unit resumeOnResume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[655] >> 2 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyOneArg(null, this, 5243);
            if (sr.isSupported) {
                return (Unit) sr.result;
            }
        }
        resumeVideo();
        return null;
    }

    /**
     * Lets updateUi move the seek bar again.
     */
    @Override
    public void onSeekComplete() {
        seeking = false;
    }

    /**
     * Continues the current player state without checking which video is loaded or whether focus
     * is held.
     */
    private void resumeVideo() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[630] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5046).isSupported) {
            return;
        }
        if (videoPlayer != null) {
            videoPlayer.continuePlay();
            PlayerState.Status status = PlayerState.Status.PLAYING;
        }
    }

    @Override
    public void onBufferStart() {
        PlayerState.Status status = PlayerState.Status.BUFFERING;
    }

    @Override
    public void onBufferEnd() {
        PlayerState.Status status = PlayerState.Status.PLAYING;
    }

    /**
     * Used by the next updateUi as a percentage of the duration.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        bufferPercent = percent;
    }

    private void hideTip() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[628] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5029).isSupported) {
            return;
        }
        tipLayout.setVisibility(View.GONE);
    }

    @Override
    public String getPageType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[612] >> 7 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyOneArg(null, this, 4904);
            if (sr.isSupported) {
                return (String) sr.result;
            }
        }
        return "Any";
    }

    /**
     * Checks again 500 ms after preparation and pauses if the app has gone to the background
     * meanwhile, so audio does not start behind another screen.
     */
    @Override
    public void onPrepared() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[625] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5004).isSupported) {
            return;
        }
        Logger2.debug(TAG12, StringUtils.format(" onPrepared isPlaying:%s", videoPlayer == null ? "" : Boolean.valueOf(videoPlayer.isPlaying())));
        MessageBus.getInstance().postDelayed(500, new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[579] >> 7 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 4640).isSupported) {
                    return;
                }
                if (!KwApp.isForeground()) {
                    pauseVideo();
                }
            }
        });
    }

    /**
     * Deferred target of resumeOnFocusGain; it starts only while the app is in the foreground.
     */
    private Unit startPlayback() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[652] >> 5 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyOneArg(null, this, 5222);
            if (sr.isSupported) {
                return (Unit) sr.result;
            }
        }
        if (KwApp.isForeground()) {
            startVideo();
        }
        return null;
    }

    /**
     * Marks the play state as failed and broadcasts status code 5 before either retrying or
     * showing the error tip.
     */
    @Override
    public void onError(IMediaPlayer mp, int what, int extra) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[626] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{mp, what, extra}, this, 5012).isSupported) {
            return;
        }
        PlayerState.Status status = PlayerState.Status.FAILED;
        playState.status = 2;
        KwCarPlay.sendMVStatusBroadcast(getContext(), 5, currentMusic);
        // 首次出错时重试一次
        if (!retried) {
            retried = true;
            // isUserAction true bypasses isCurrentMusicLoaded so the same entry reloads at the
            // user's quality.
            loadMusic(currentMusic, userQuality, true);
        } else {
            // A second error without a successful start in between shows a tappable error tip
            // instead of looping.
            showTip("播放错误", 2);
        }
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
    }

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[645] >> 6 & 1) > 0) {
            SwordProxyResult sr = SwordProxy.proxyMoreArgs(new Object[]{keyCode, event}, this, 5167);
            if (sr.isSupported) {
                return (Boolean) sr.result;
            }
        }
        // Back closes the quality selector first, then the playlist panel, and only then reports
        // the log and falls through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playlistShown) {
                hideQualityMenu();
                return true;
            } else if (isPlaylistVisible()) {
                hidePlaylist();
                return true;
            }
            reportPlayLog(null, true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity hands keys to the current page; the player's key events take the same path.
        return onKeyEvent(keyCode, event);
    }

    /**
     * Only hides the panel; it does not touch activity time or the quality menu.
     */
    private void hidePlaylist() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[641] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5131).isSupported) {
            return;
        }
        playlistLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the flag even when the layout has no inline selector, so the back key stops
     * intercepting.
     */
    private void hideQualityMenu() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[639] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 5115).isSupported) {
            return;
        }
        playlistShown = false;
        if (qualitySelectLayout != null) {
            qualitySelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Captures a clone of the current song into playState; with no song it returns before looking
     * at the status.
     */
    private void reportPlayLog(String bitRate, boolean userClick) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[647] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{bitRate, userClick}, this, 5177).isSupported) {
            return;
        }
        if (currentMusic != null && currentMusic.getMusic() != null) {
            playState.music = currentMusic.getMusic().clone();
        }
        try {
            if (playState == null || playState.music == null) {
                return;
            }
            // For a status other than 2 the result is User when userClick is true and End
            // otherwise.
            if (playState.status != 2) {
                PlayLog.Result playResult = PlayLog.Result.End;
                if (userClick) {
                    playResult = PlayLog.Result.User;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Turns the app's media-button broadcast into the same actions as the on-screen buttons.
     */
    private class MediaButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[581] >> 3 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{context, intent}, this, 4652).isSupported) {
                return;
            }
            String action = intent.getAction();
            Log.d(TAG12, "action:" + action);
            if (action != null && action.equals("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON")) {
                // 过滤来源。
                boolean isHardwareMediaButton = intent
                        .getBooleanExtra("Hardware_MediaButton", false);
                if (!isHardwareMediaButton &&
                        !KwApp.checkKey(intent.getStringExtra("kuwo_key"))) {
                    // 检查來源，只接收硬件事件广播 和 通过鉴权的来源
                    return;
                }
                // Background presses are ignored even from accepted sources.
                if (!KwApp.isForeground()) {
                    return;
                }
                // The command is read from the "EXTRA" string; unknown values fall through every
                // branch and do nothing.
                String pressAction = intent.getStringExtra("EXTRA");
                if ("MEDIA_PRE".equals(pressAction)) {
                    playPrevious();
                } else if ("MEDIA_NEXT".equals(pressAction)) {
                    playNext(true);
                } else if ("MEDIA_PLAY".equals(pressAction)) {
                    playOrResume();
                } else if ("MEDIA_PAUSE".equals(pressAction)) {
                    pauseVideo();
                } else if ("MEDIA_MUTE".equals(pressAction)) {
                    // 静音不处理
                } else if ("MEDIA_PLAY_PAUSE".equals(pressAction)) {
                    // Play-pause toggles on the player's live state, like the on-screen button.
                    if (videoPlayer.isPlaying()) {
                        pauseVideo();
                    } else {
                        playOrResume();
                    }
                }
            }
        }
    }
}
