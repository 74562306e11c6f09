/*
 * Shows a full-screen relaxation scene by playing a looping video in a FullScreenVideoView and a
 * separate audio track through a MusicPlayer, both for the SoundSceneInfo passed in the fragment
 * arguments. Each stream first tries a URL cached by SoundScenePresenter; on the first error it
 * retries once with a freshly built URL and refreshes that cache entry. Audio starts only after
 * audio focus is granted: focus loss pauses both streams, and a later gain resumes them only if
 * the loss did the pausing. Tearing the view down releases both players, abandons focus and
 * resumes the main player's queue if it was playing on entry. Every method first checks one bit of
 * SwordSwitches.switches1 and, when that bit is set and SwordProxy reports the call supported,
 * uses the proxy's outcome instead of its own body.
 */
package cn.zenrevik.kwmusiccar.ui.relax;

import app.messaging.MessageBus;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import cn.zenrevik.base.bean.quku.SoundSceneInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.uilib.FullScreenVideoView;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.DimenUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseListFragment;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mvp.presenter.SoundScenePresenter;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayErrorInfo;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.kwplayer.MusicPlayer;
import cn.zenrevik.service.kwplayer.core.tencent.PlayerFactory;
import cn.zenrevik.service.kwplayer.PlayerEventListener;

import app.callback2.ApiCallback;
import player.PlayerManager;
import app.image.ImageUtils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Expects arguments holding a Serializable SoundSceneInfo under SCENE_INFO_KEY and an int array
 * under PAY_PAUSE_RIDS_KEY, whose index 0 is the icon shown while playing and index 1 the icon
 * shown while paused.
 */
public class RelaxSubFragment extends BaseListFragment<ApiCallback, SoundScenePresenter> implements ApiCallback,
        View.OnClickListener, AudioManager.OnAudioFocusChangeListener {

    private SoundSceneInfo sceneInfo;
    public static final String SCENE_INFO_KEY = "soundSceneInfo";
    public static final String PAY_PAUSE_RIDS_KEY = "payPauseRids";
    private FullScreenVideoView videoView;
    private MusicPlayer audioPlayer;
    private int[] iconResIds;
    private ImageView playPauseButton;
    private StateView loadingHelper;
    /**
     * Rid of the main player's state, read in onViewCreated and handed to continuePlayType when
     * the scene is released.
     */
    private int currentRid;
    /**
     * wasPlayingBefore is set in onViewCreated when either PlayProxy or PlayDelegate reports
     * PLAYING or BUFFERING. pausedByFocus is set by a focus loss that pauses playback and cleared
     * by the next gain.
     */
    private boolean wasPlayingBefore, pausedByFocus;
    private AudioManager audioManager;
    /**
     * True while the current audio or video URL came from the presenter cache; the first error
     * clears the flag, so a second error on the fresh URL is not retried again.
     */
    private boolean audioFromCache, videoFromCache;
    /**
     * Last non-empty URL given to playAudio; PlayerListener.onIdle replays it.
     */
    private String audioUrl;

    /**
     * Taken from ScreenUtils.isPortraitByDefault(); it picks the detail or content video URL, is
     * passed to every cache call, and moves the play button.
     */
    private boolean useAltUrl;

    public RelaxSubFragment() {
        setLayoutRes(R.layout.fragment_sub_relax);
    }

    private String getAudioUrl() {
        byte[] switches1 = SwordSwitches.switches1;
        // When bit 0 of switches1[635] is set and the proxy reports the call supported, its result
        // is returned. The same guard, each with its own index, bit and id, opens every method
        // below.
        if (switches1 != null && (switches1[635] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5081);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Without the proxy, the audio URL is built from sceneInfo by the presenter rather than
        // read from a stored field.
        return SoundScenePresenter.buildAudioUrl(this.sceneInfo);
    }

    private String getVideoUrl() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[635] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5082);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // With useAltUrl true the video comes from getDetail(), otherwise from getContent().
        return (this.useAltUrl) ? this.sceneInfo.getDetail() : this.sceneInfo.getContent();
    }

    private boolean isPlaying(MusicPlayer player) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[633] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(player, this, 5066);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Compares the player's int status with PlayDelegate.Status ordinals, so it relies on that
        // enum's order. BUFFERING counts as playing, so a tap during buffering pauses instead of
        // starting again.
        return player.getPlayerStatus() == PlayDelegate.Status.PLAYING.ordinal() || player
                .getPlayerStatus() == PlayDelegate.Status.BUFFERING.ordinal();
    }

    /**
     * Called from PlayerListener.onPlayError with the player's error code and message.
     */
    private void onPlayFailed(int errorCode, String msg) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[637] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{errorCode, msg}, this, 5097).isSupported) {
            return;
        }
        // The flag is cleared before the retry, so if the fresh URL also fails the next call goes
        // to showPlayError instead of retrying forever.
        if (this.audioFromCache) {
            this.audioFromCache = false;
            try {
                playAudio(getAudioUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The second argument true selects the audio entry; the video error listener passes
            // false for the video entry.
            createPresenter().updateCache(this.sceneInfo, true, this.useAltUrl);
            Logger2.info("soundSceneInfo", "relax play a err: " + errorCode + ", " + msg);
        } else {
            showPlayError(errorCode);
        }
    }

    private void pausePlayback() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[631] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5054).isSupported) {
            return;
        }
        // Does nothing when no player exists or it is already paused, so repeated focus losses are
        // harmless.
        if (this.audioPlayer != null && isPlaying(this.audioPlayer)) {
            this.audioPlayer.pause();
            if (this.videoView != null)
                this.videoView.pauseVideo();
            updatePlayIcon(false);
        }
    }

    private void togglePlayPause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[631] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5052).isSupported) {
            return;
        }
        // Needs both players; after releasePlayer has nulled them, taps are ignored.
        if (this.videoView == null || this.audioPlayer == null)
            return;
        if (isPlaying(this.audioPlayer)) {
            this.audioPlayer.pause();
            this.videoView.pauseVideo();
            updatePlayIcon(false);
        } else if (requestAudioFocus()) {
            this.audioPlayer.start();
            this.videoView.startVideo();
            updatePlayIcon(true);
        } else {
            ToastUtil.show(getString(R.string.req_audio_focus_fail));
        }
    }

    /**
     * Shows a toast chosen by the error code, then releases both players and shows the paused
     * icon.
     */
    private void showPlayError(int error) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[634] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(error, this, 5073).isSupported) {
            return;
        }
        MessageBus.getInstance().post(new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] switches11 = SwordSwitches.switches1;
                if (switches11 != null && (switches11[616] >> 4 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 4933).isSupported) {
                    return;
                }
                switch (error) {
                    // -110 is the value the video error listener passes for a timeout
                    // (MediaPlayer's MEDIA_ERROR_TIMED_OUT); 101 shows the no-network message, and
                    // any other code shows the generic play error.
                    case -110:
                        ToastUtil.show(RelaxSubFragment.this.getString(R.string.network_timeout));
                        break;
                    case 101:
                        ToastUtil.show(RelaxSubFragment.this.getString(R.string.network_no_available));
                        break;
                    default:
                        ToastUtil.show(RelaxSubFragment.this.getString(R.string.play_error));
                        break;
                }
            }
        });
        // The release runs through MessageBus.run, separately from the toast posted above.
        MessageBus.getInstance().run(new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[616] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 4930).isSupported) {
                    return;
                }
                RelaxSubFragment.this.releasePlayer();
                RelaxSubFragment.this.updatePlayIcon(false);
            }
        });
    }

    /**
     * The null checks let this run after an earlier release, but abandonAudioFocus and the
     * continuePlayType step run on every call. Detaching the video listeners stops late callbacks
     * from reaching this fragment.
     */
    private void releasePlayer() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[632] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5062).isSupported) {
            return;
        }
        if (this.audioPlayer != null) {
            this.audioPlayer.stop();
            this.audioPlayer.release();
            this.audioPlayer = null;
        }
        if (this.videoView != null) {
            this.videoView.stopVideo();
            this.videoView.setInfoListener(null);
            this.videoView.setErrorListener(null);
            this.videoView = null;
        }
        abandonAudioFocus();
        // Resumes the main player's queue at currentRid only if it was playing or buffering when
        // the scene opened.
        if (this.wasPlayingBefore)
            PlayManager.getInstance().continuePlayType(this.currentRid);
    }

    private boolean requestAudioFocus() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[635] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5085);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // audioManager is set in onViewCreated, so any earlier call is refused and logged.
        if (this.audioManager == null) {
            Logger2.info("soundSceneInfo", "relax audioManager null");
            return false;
        }
        // STREAM_MUSIC, AUDIOFOCUS_GAIN; 1 means the request was granted
        return this.audioManager.requestAudioFocus(this, 3, 1) == 1;
    }

    private void resumePlayback() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[632] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5057).isSupported) {
            return;
        }
        // Resumes only a paused player, so a gain while audio is already playing changes nothing.
        if (this.audioPlayer != null && !isPlaying(this.audioPlayer)) {
            this.audioPlayer.start();
            if (this.videoView != null)
                this.videoView.startVideo();
            updatePlayIcon(true);
        }
    }

    /**
     * Needs playPauseButton and an iconResIds array of at least two entries; the image change runs
     * inside a MessageBus.post subscriber.
     */
    private void updatePlayIcon(boolean playing) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[630] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(playing, this, 5048).isSupported) {
            return;
        }
        MessageBus.getInstance().post(new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] switches11 = SwordSwitches.switches1;
                if (switches11 != null && (switches11[616] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 4929).isSupported) {
                    return;
                }
                if (playing) {
                    RelaxSubFragment.this.playPauseButton
                            .setImageResource(RelaxSubFragment.this.iconResIds[0]);
                } else {
                    RelaxSubFragment.this.playPauseButton
                            .setImageResource(RelaxSubFragment.this.iconResIds[1]);
                }
            }
        });
    }

    private void playAudio(String url) throws Exception {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[637] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(url, this, 5100).isSupported) {
            return;
        }
        // The previous player is released before the URL is checked, so an empty URL leaves no
        // audio player at all.
        if (this.audioPlayer != null) {
            this.audioPlayer.release();
            this.audioPlayer = null;
        }
        if (TextUtils.isEmpty(url)) {
            Logger2.error("soundSceneInfo", "relax play err: url is null");
            return;
        }
        // Stored only for non-empty URLs and before the focus request, so onIdle replays the last
        // real URL.
        this.audioUrl = url;
        // Without focus no player is created; audioPlayer stays null and later pause or resume
        // calls skip it.
        if (requestAudioFocus()) {
            this.audioPlayer = PlayerFactory.create(
                    new PlayerListener(), 1);
            // Routes the sound to the music stream, the same stream the focus request names.
            this.audioPlayer.setStreamType(3);
            this.audioPlayer.play(url, 0, 1);
        } else {
            ToastUtil.show(getString(R.string.req_audio_focus_fail));
        }
    }

    private void abandonAudioFocus() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[636] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5090).isSupported) {
            return;
        }
        if (this.audioManager != null) {
            this.audioManager.abandonAudioFocus(this);
        } else {
            Logger2.info("soundSceneInfo", "relax abound audioManager null");
        }
    }

    /**
     * Lazily creates one presenter and returns it from then on; the fragment calls this as its
     * presenter accessor.
     */
    @Override
    public SoundScenePresenter createPresenter() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[638] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5109);
            if (result.isSupported) {
                return (SoundScenePresenter) result.result;
            }
        }
        if (this.presenter == null)
            this.presenter = new SoundScenePresenter();
        return this.presenter;
    }

    @Override
    public void onAudioFocusChange(int change) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[636] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(change, this, 5094).isSupported) {
            return;
        }
        // Android focus codes: zero and negative values are losses, positive values are gains.
        switch (change) {
            case -3:
            case -2:
            case -1:
            case 0:
                // ORing keeps the flag once set. A transient loss while playing sets it, and a
                // following full loss while already paused keeps it, so the eventual gain still
                // resumes.
                this.pausedByFocus = this.pausedByFocus
                        || (this.audioPlayer != null && isPlaying(this.audioPlayer));
                pausePlayback();
                break;
            case 1:
            case 2:
            case 3:
                // Playback the user paused stays paused on a gain, because only a focus loss sets
                // the flag.
                if (this.pausedByFocus) {
                    resumePlayback();
                    this.pausedByFocus = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[626] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5015);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Every instance reports the fixed page type "Any".
        return "Any";
    }

    @Override
    public void onClick(View v) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[634] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(v, this, 5077).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.relax_play_pause) {
            togglePlayPause();
        } else if (id == R.id.tv_icon_back) {
            // Navigating up destroys this view, which runs onDestroyView and so releases the
            // players.
            Navigation.findNavController(v).navigateUp();
        }
    }

    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[630] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5043).isSupported) {
            return;
        }
        // Shows the play bar again that onViewCreated hid, then releases the players and focus.
        super.onDestroyView();
        MainActivity activity = MainActivity.getActivity();
        if (activity != null)
            activity.setPlayBarVisible(true);
        releasePlayer();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[627] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 5018).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Must be set before getVideoUrl and the cache lookups below, which all depend on it.
        this.useAltUrl = ScreenUtils.isPortraitByDefault();
        MainActivity activity = MainActivity.getActivity();
        if (activity != null)
            activity.setPlayBarVisible(false);
        // Assigned before playAudio, whose focus request fails while audioManager is still null.
        this.audioManager = (AudioManager) getContext().getSystemService("audio");
        // The literal keys equal SCENE_INFO_KEY and PAY_PAUSE_RIDS_KEY.
        this.sceneInfo = (SoundSceneInfo) getArguments().getSerializable("soundSceneInfo");
        this.iconResIds = getArguments().getIntArray("payPauseRids");
        ImageUtils.hide(view.findViewById(R.id.text_title));
        ImageUtils.hide(view.findViewById(R.id.iv_search));
        ImageUtils.hide(view.findViewById(R.id.iv_top_relax));
        ImageUtils.hide(view.findViewById(R.id.iv_top_home));
        TextView backButton = (TextView) view.findViewById(R.id.tv_icon_back);
        backButton.setTextColor(getResources().getColor(R.color.white));
        backButton.setOnClickListener(this);
        this.playPauseButton = (ImageView) view.findViewById(R.id.relax_play_pause);
        // Only layouts that are portrait by default move the play button to the x58 and y73
        // dimension margins.
        if (this.useAltUrl) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.playPauseButton
                    .getLayoutParams();
            marginLayoutParams.leftMargin = DimenUtils.getPixelSize(getContext(), R.dimen.x58);
            marginLayoutParams.bottomMargin = DimenUtils.getPixelSize(getContext(), R.dimen.y73);
            this.playPauseButton.setLayoutParams(marginLayoutParams);
        }
        this.playPauseButton.setOnClickListener(this);
        // The loading state stays until the video reports its first rendered frame; the icon
        // starts as paused.
        this.loadingHelper = new StateView(view, null);
        this.loadingHelper.showLoading();
        updatePlayIcon(false);
        this.videoView = (FullScreenVideoView) view.findViewById(R.id.video_view);
        this.videoView.setInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[615] >> 6 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{mp, what, extra}, this, 4927);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: the loading state is hidden
                // and the play button shown once the first frame renders.
                if (3 == what) {
                    if (RelaxSubFragment.this.loadingHelper != null)
                        RelaxSubFragment.this.loadingHelper.hideState();
                    ImageUtils.show(RelaxSubFragment.this.playPauseButton);
                }
                return false;
            }
        });
        this.videoView.setErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                byte[] switches1 = SwordSwitches.switches1;
                if (switches1 != null && (switches1[616] >> 5 & 1) > 0) {
                    SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{mp, what, extra}, this, 4934);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                // A cached video URL that fails is replaced once by the fresh URL from
                // getVideoUrl, and the video cache entry is refreshed.
                if (RelaxSubFragment.this.videoFromCache) {
                    RelaxSubFragment.this.videoFromCache = false;
                    RelaxSubFragment.this.videoView.setVideoUrl(RelaxSubFragment.this.getVideoUrl());
                    RelaxSubFragment.this.videoView.startVideo();
                    RelaxSubFragment.this.createPresenter().updateCache(RelaxSubFragment.this.sceneInfo, false, RelaxSubFragment.this.useAltUrl);
                    Logger2.info("soundSceneInfo", "relax play v err: " + what + ", " + extra);
                } else if (what == -110 || extra == -110) {
                    RelaxSubFragment.this.showPlayError(-110);
                }
                // Returning true marks the error handled, so MediaPlayer does not go on to call
                // its completion listener.
                return true;
            }
        });
        // On a cache miss the fresh URL is used and updateCache is called so a later visit can
        // find a cached entry.
        String videoCache = createPresenter().getCachedUrl(this.sceneInfo, false, this.useAltUrl);
        if (TextUtils.isEmpty(videoCache)) {
            this.videoFromCache = false;
            videoCache = getVideoUrl();
            createPresenter().updateCache(this.sceneInfo, false, this.useAltUrl);
            Logger2.info("soundSceneInfo", "relax no v cache");
        } else {
            this.videoFromCache = true;
        }
        Logger2.info("soundSceneInfo", "relax video:" + videoCache);
        this.videoView.setLooping(true);
        this.videoView.setVideoUrl(videoCache);
        this.videoView.startVideo();
        // playAudio declares Exception; if it throws, currentRid and wasPlayingBefore keep their
        // defaults, 0 and false, so release will not resume the main player.
        try {
            String audioCache = createPresenter().getCachedUrl(this.sceneInfo, true, this.useAltUrl);
            if (TextUtils.isEmpty(audioCache)) {
                this.audioFromCache = false;
                audioCache = getAudioUrl();
                createPresenter().updateCache(this.sceneInfo, true, this.useAltUrl);
                Logger2.info("soundSceneInfo", "relax no a cache");
            } else {
                this.audioFromCache = true;
            }
            Logger2.info("soundSceneInfo", "relax audio:" + audioCache);
            playAudio(audioCache);
            // Read after playAudio has started the scene audio, from the global player state.
            this.currentRid = (int) PlayerStateManager.getInstance().getPlayerState().getRid();
            PlayProxy.Status playProxyStatus = PlayerManager.getPlayProxy().getStatus();
            PlayDelegate.Status playDelegateStatus = PlayerManager.getPlayDelegate().getStatus();
            if (playProxyStatus != null && (playProxyStatus == PlayProxy.Status.PLAYING ||
                    playProxyStatus == PlayProxy.Status.BUFFERING))
                this.wasPlayingBefore = true;
            if (playDelegateStatus != null && (playDelegateStatus == PlayDelegate.Status.PLAYING ||
                    playDelegateStatus == PlayDelegate.Status.BUFFERING))
                this.wasPlayingBefore = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns audio player callbacks into play icon updates and sends errors to onPlayFailed; onIdle
     * restarts the last URL.
     */
    private class PlayerListener implements PlayerEventListener {
        @Override
        public void onIdle() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[620] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 4967).isSupported) {
                return;
            }
            // Restarting goes through playAudio, which releases the current player and builds a
            // new one with a new listener.
            if (!TextUtils.isEmpty(RelaxSubFragment.this.audioUrl))
                try {
                    RelaxSubFragment.this.playAudio(RelaxSubFragment.this.audioUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        @Override
        public void onProgress(float p) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[618] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(p, this, 4951).isSupported) {
                return;
            }
            RelaxSubFragment.this.updatePlayIcon(true);
        }

        @Override
        public void onPlayStop() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[619] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 4955).isSupported) {
                return;
            }
            RelaxSubFragment.this.updatePlayIcon(true);
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onPlayError(PlayErrorInfo errorInfo) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[621] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(errorInfo, this, 4973).isSupported) {
                return;
            }
            RelaxSubFragment.this.onPlayFailed(errorInfo.errorCode, errorInfo.errorMessage);
        }

        @Override
        public void onPlayPause() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[618] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 4950).isSupported) {
                return;
            }
            RelaxSubFragment.this.updatePlayIcon(true);
        }

        @Override
        public void onPlayComplete() {
        }

        @Override
        public void update(int duration, long bytes) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[618] >> 2 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{duration, bytes}, this, 4947).isSupported) {
                return;
            }
            RelaxSubFragment.this.updatePlayIcon(true);
        }

        @Override
        public void onBufferProgress(int p) {
        }

        @Override
        public void onStateChanged(PlayDelegate.Status status) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[620] >> 1 & 1) > 0
                    && SwordProxy.proxyOneArg(status, this, 4962).isSupported) {
                return;
            }
            // Any state change shows the paused icon; later onProgress, update or onPlay callbacks
            // switch it back to the playing icon.
            RelaxSubFragment.this.updatePlayIcon(false);
        }

        @Override
        public void onPlay(int type) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[620] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(type, this, 4961).isSupported) {
                return;
            }
            RelaxSubFragment.this.updatePlayIcon(true);
        }
    }
}
