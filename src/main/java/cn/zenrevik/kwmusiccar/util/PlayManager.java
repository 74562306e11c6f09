/*
 * Routes playback commands from the touch screen, external controls and system audio focus to one
 * of three players, chosen by the play type stored in the shared PlayerState. Type 1 goes to
 * PlayerManager.getPlayControl(), type 5 to PlayerManager.getPlayDelegate(), and type 4 to
 * PlayControlManager. Each start, skip or resume path first checks for a playing ad, then calls
 * requestAudioFocus, then stops the other players before starting one. The inner focus listener
 * pauses, ducks or resumes through three shared flags. Most methods begin with a SwordSwitches bit
 * test; when that bit is set and SwordProxy reports isSupported, the method returns at once, or
 * returns the proxy's result, and skips its body.
 */
package cn.zenrevik.kwmusiccar.util;

import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;

import cn.zenrevik.application.App;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.fm.FMContent;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.PlaybackUtil;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.core.play.PlayProxy;
import cn.zenrevik.changtingkit.mgr.playcontrol.ChangtingPlayer;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.kwmusiccar.ui.mv.MvFragment;
import cn.zenrevik.mod.playcontrol.DelegatePlayer;
import cn.zenrevik.mod.playcontrol.PlayControl;
import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.unkeep.base.bean.PlayFrom;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import cn.zenrevik.kwmusic.car.R;

import app.customizer.CustomizerProvider;
import playback.FmPlayHelper;
import playback.MusicPlayHelper;
import player.PlayerManager;

import java.util.List;

public class PlayManager {
    private static final String TAG = "KwPlayController";

    /**
     * Created on the first requestAudioFocus call and reused afterwards, so every focus request
     * passes the same listener object.
     */
    private AudioFocusListener focusListener;
    /**
     * When set, this gets the first look at every focus change, and a true result from intercept
     * makes the listener drop that change with no state update.
     */
    private FocusInterceptor focusInterceptor;
    private AudioManager audioManager;
    /**
     * Created eagerly when the class loads, so the constructor's init call needs
     * KwApp.getInstance() to be usable by then.
     */
    private static PlayManager INSTANCE = new PlayManager();
    /**
     * Set on focus loss to whether playback was active at that moment. onGainAudioFocus reads it
     * to decide whether to resume, and autoPlayNext reads it to stay idle while focus is gone.
     */
    private boolean pauseByFocusChange;
    /**
     * Starts true, so it only becomes false after a grant or a gain callback. With
     * pauseByFocusChange starting false, autoPlayNext is not blocked before the first loss.
     */
    private boolean isLostAudioFoucus = true;
    /**
     * True only between a duck in lowerVolume and the next resumeVolume. Gain callbacks and
     * continuePlayType check it to undo the duck.
     */
    private boolean volumeLowered = false;

    public static PlayManager getInstance() {
        return INSTANCE;
    }

    private PlayManager() {
        this.init();
    }

    /**
     * Maps the numeric play-source codes that callers pass to PlayFrom. A code of 0 or less skips
     * the switch and stays AUTOPLAY, and 1 also stays AUTOPLAY because its case only breaks. For
     * example, 3 gives EXTERNALOPERATIONS and 8 gives OTHER. This mapping differs from
     * findPlayFrom, which matches PlayFrom.getValue().
     */
    private PlayFrom convertPlayFrom(int playFromCode) {
        PlayFrom playFrom = PlayFrom.AUTOPLAY;
        if (playFromCode > 0)
            switch (playFromCode) {
                case 1:
                    break;
                case 2:
                    playFrom = PlayFrom.TOUCHSCREEN;
                    break;
                case 3:
                    playFrom = PlayFrom.EXTERNALOPERATIONS;
                    break;
                case 4:
                    playFrom = PlayFrom.FANGCONTROL;
                    break;
                case 5:
                    playFrom = PlayFrom.REARSCREEN;
                    break;
                case 6:
                    playFrom = PlayFrom.H5;
                    break;
                case 7:
                    playFrom = PlayFrom.VOICE;
                    break;
                default:
                    playFrom = PlayFrom.OTHER;
                    break;
            }
        return playFrom;
    }

    private void init() {
        byte[] switches1 = SwordSwitches.switches1;
        // If the proxy takes over here, audioManager stays null. requestAudioFocus then throws
        // inside its try block, and the caught Throwable makes it report "not granted".
        if (switches1 != null && (switches1[696] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5576).isSupported) {
            return;
        }
        Logger2.info(TAG, "init");
        // The only assignment of audioManager. Every focus request in requestAudioFocus goes
        // through this field.
        audioManager = (AudioManager) KwApp.getInstance().getSystemService("audio");
    }

    private void lowerVolume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[714] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5720).isSupported) {
            return;
        }
        // Ducks only when something is playing or buffering. A duck event while paused leaves the
        // volume and the flag unchanged.
        boolean isPlayOrBuffer = isPlayingOrBuffering();
        Logger2.info(TAG, "lowerVolume isPlayOrBuffer:" + isPlayOrBuffer);
        if (isPlayOrBuffer) {
            // The flag is set before the volume call, so it stays true even if getting or setting
            // the rate throws, and the exception is swallowed.
            volumeLowered = true;
            try {
                float playerVolume = PlayerManager.getQualityMgr().getDuckVolumeRate();
                // A zero or negative configured duck rate falls back to 0.3. For example, a rate
                // of 0 gives a player volume of 0.3 of full.
                if (playerVolume <= 0) {
                    playerVolume = 0.3f;
                }
                PlayerManager.getPlayControl().setPlayerVolumeRate(playerVolume);
            } catch (Exception e) {
            }
        }

    }

    private void resumeVolume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[716] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5729).isSupported) {
            return;
        }
        boolean isPlayOrBuffer = isPlayingOrBuffering();
        Logger2.info(TAG, "resumeVolume isPlayOrBuffer:" + isPlayOrBuffer);
        // The flag is cleared even when nothing is playing, so later gains or resumes do not call
        // this again for the same duck.
        volumeLowered = false;
        if (isPlayOrBuffer) {
            try {
                // 1f is full player volume, which undoes the rate set in lowerVolume.
                PlayerManager.getPlayControl().setPlayerVolumeRate(1f);
            } catch (Exception e) {
            }
        }
    }

    /**
     * A non-static inner class, so it reads and writes the outer manager's focus flags and calls
     * its pause and resume helpers directly.
     */
    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[681] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(focusChange, this, 5453).isSupported) {
                return;
            }
            Logger2.info(TAG, "m:onAudioFocusChange focusChange:" + focusChange);
            // The interceptor is checked before any flag changes, so an intercepted change leaves
            // the flags exactly as they were.
            if (focusInterceptor != null) {
                if (focusInterceptor.intercept(focusChange)) {
                    return;
                }
            }
            switch (focusChange) {
                // On any gain, a pending duck is undone first. Then focus is marked as held and
                // onGainAudioFocus may resume playback. The broadcast uses code 2, the same value
                // requestAudioFocus sends on a grant.
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    Logger2.info(TAG, "lowerVolumeByFocusChange:" + volumeLowered);
                    if (volumeLowered) {
                        resumeVolume();
                    }

                    isLostAudioFoucus = false;
                    onGainAudioFocus();
                    KwCarPlay.sendAudioFocusBroadcast(KwApp.getApp(), 2, false);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A change value of 0 is handled like a full or transient loss. It pauses through
                // onLostAudioFocus and broadcasts code 1.
                case 0:
                    isLostAudioFoucus = true;
                    onLostAudioFocus();
                    KwCarPlay.sendAudioFocusBroadcast(KwApp.getApp(), 1, false);
                    break;
                // A duckable loss only lowers the volume. It does not mark focus as lost and does
                // not pause, so autoPlayNext keeps working during a duck.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    //降低音量
                    Logger2.info(TAG, "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK : true");
                    lowerVolume();
                    break;
            }
        }
    };

    private void onGainAudioFocus() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[712] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5701).isSupported) {
            return;
        }
        Logger2.info(TAG, " onGainAudioFocus pauseByFocusChange " + pauseByFocusChange);
        // Resumes only if the loss paused active playback. The flag is cleared first, so a second
        // gain callback does not resume again.
        if (pauseByFocusChange) {
            pauseByFocusChange = false;
            boolean pause=KwCarPlay.isReceiverPaused();
            Logger2.info(TAG, " onGainAudioFocus receiverPause " + pause);
            // If KwCarPlay reports a receiver pause, playback stays paused after focus returns.
            // This state is reset in onLostAudioFocus.
            if (!pause) {
                resumePlayback();
            }
        }
    }

    private void onLostAudioFocus() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[712] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5704).isSupported) {
            return;
        }
        // remember whether playback was running so it can resume on regain
        pauseByFocusChange = isPlayingOrBuffering();
        Logger2.info(TAG, " onLostAudioFocus pauseByFocusChange:" + pauseByFocusChange);
        // Pauses without a toast, because this path comes from the system and not from the user.
        pauseCurrent(false);
        // Resets KwCarPlay's receiver-pause state after pausing. onGainAudioFocus later reads it
        // through isReceiverPaused.
        KwCarPlay.resetReceiverPause();
    }

    /**
     * Called by requestAudioFocus on every granted request. It does nothing here.
     */
    private void onFocusAcquired() {
    }

    /**
     * Plays a track that should already be in the now-playing list. If it is no longer found,
     * nothing is stopped and the call returns after focus was granted. {@code from} is the position
     * (ms) to resume at.
     */
    public void playFromNowPlaying(Music targetMusic, int from, int playFrom) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[704] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{targetMusic, from, playFrom}, this, 5638).isSupported) {
            return;
        }
        Logger2.info(TAG, "play2");
        if (requestAudioFocus()) {
            MusicList playList = PlayerManager.getPlayControl().getCurPlayList();
            int index = playList.indexOfMusic(targetMusic);
            // Rejects both a missing track (-1) and an index at or past the list size before
            // anything is stopped.
            if (index <= -1 || playList.size() <= index) {
                Logger2.debug(TAG, " NowPlayingList Changed!! curMusic can't find");
                return;
            }

            // The book player and the delegate player are stopped so that only the type 1 player
            // runs once playType is set to 1.
            PlayControlManager.getInstance().stop();
            PlayerManager.getPlayDelegate().stop();
            updateFocusForMusic(playList.getMusic(index));
            PlayerStateManager.getInstance().getPlayerState().setPlayType(1);
            // Starts at index in the current list and at offset from in ms. The play source is set
            // afterwards through applyPlayFrom.
            PlayerManager.getPlayControl().playListFromPosition(playList, index, from);
            applyPlayFrom(playFrom);

        } else {
            sendErrorState(null);
            ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail));
        }

    }

    public void playTemporaryList(List<Music> dataList, int position, int playFrom) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[706] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{dataList, position, playFrom}, this, 5650).isSupported) {
            return;
        }
        Logger2.info(TAG, "play1");
        // The ad check comes before the focus request, so an ad blocks the call without touching
        // focus or the other players.
        if (AdManager.getInstance().isAdPlaying()) {
            AdManager.getInstance().notifyAdPlaying();
            Logger2.info(TAG, "tme audio Ad");
            return;
        }

        if (requestAudioFocus()) {
            PlayControlManager.getInstance().stop();

            PlayerManager.getPlayDelegate().stop();
            // The items are added at the head of the temporary list before position is checked. An
            // out-of-range position still leaves them added.
            PlayerManager.getListMgr().addMusicsAt(ListType.LIST_TEMPORARY.getName(), dataList, 0);
            // For example, with three items and position 3, the check fails and shows the
            // play_error toast, but the three items are already in the temporary list.
            if (dataList.size() > position) {

                updateFocusForMusic(dataList.get(position));
                PlayerStateManager.getInstance().getPlayerState().setPlayType(1);
                // The temporary list is looked up again after the insert, and position is used on
                // it directly. This relies on dataList landing at its head in order.
                MusicList playList = PlayerManager.getListMgr().getListByName(ListType.LIST_TEMPORARY.getName());
                PlayerManager.getPlayControl().play(playList, position);
                applyPlayFrom(playFrom);
            } else {
                Logger2.info(TAG, "index 小于 pos");
                ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.play_error));
            }
        } else {
            sendErrorState(null);
            ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail));
        }
    }

    public void playAndAddToPlayList(Music target) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[699] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(target, this, 5596).isSupported) {
            return;
        }
        Logger2.info(TAG, "playAndAddToPlayList");
        if (AdManager.getInstance().isAdPlaying()) {
            AdManager.getInstance().notifyAdPlaying();
            Logger2.info(TAG, "tme audio Ad");
            return;
        }

        // The other players are not stopped here. Only the play type is switched to 1 before
        // MusicPlayHelper.addAndPlay handles the list insert and start.
        if (requestAudioFocus()) {
            PlayerStateManager.getInstance().getPlayerState().setPlayType(1);
            MusicPlayHelper.addAndPlay(target);
        } else {
            sendErrorState(null);
            ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail));
        }
    }

    public void playFmList(List<FMContent> fmList, int index) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[710] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{fmList, index}, this, 5686).isSupported) {
            return;
        }
        if (requestAudioFocus()) {
            // FM runs on the delegate player (type 5), so the book player and the type 1 player
            // are stopped. Music actions are reset and PlaybackUtil is disabled before
            // FmPlayHelper starts.
            PlayControlManager.getInstance().stop();
            PlayerManager.getPlayControl().stop();
            MusicActionUtil.reset();
            PlaybackUtil.getInstance().disable();
            PlayerStateManager.getInstance().getPlayerState().setPlayType(5);
            FmPlayHelper.play(fmList, index);
        } else {
            sendErrorState(null);
            ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail));
        }
    }

    /**
     * Static, so the proxy check passes a null receiver. It scans the enum in declaration order
     * and returns the first value whose getValue() equals id. It returns null when none match, and
     * callers then skip setPlayFrom.
     */
    public static PlayFrom findPlayFrom(int id) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[730] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(id, null, 5844);
            if (result.isSupported) {
                return (PlayFrom) result.result;
            }
        }
        for (PlayFrom from : PlayFrom.values()) {
            if (from.getValue() == id) {
                return from;
            }
        }
        return null;
    }

    public void playNext(int id) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[725] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(id, this, 5803).isSupported) {
            return;
        }
        // During an ad the skip is refused and AdManager is notified. The current track and the
        // play source stay untouched.
        if (AdManager.getInstance().isAdPlaying()) {
            AdManager.getInstance().notifyAdPlaying();
            Logger2.info(TAG, "playnext tme audio Ad");
            return;
        }
        PlayerState playerState = PlayerStateManager.getInstance().getPlayerState();
        Music curPlay = playerState.getCurMusic();
        // Without a current track the skip is a no-op. The toast appears only while the app is in
        // the foreground.
        if (curPlay == null) {
            if (KwApp.isForeground()) {
                ToastUtil.show("当前还没有播放节目");
            }
            return;
        }
        // The play source is recorded before focus is requested, so it is set even when the skip
        // then fails for lack of focus.
        PlayFrom from = findPlayFrom(id);
        if (from != null) {
            PlayerManager.getPlayControl().setPlayFrom(from);
        }
        if (requestAudioFocus()) {
            int playType = playerState.getPlayType();
            // For type 1, applyPlayFrom runs after playNext and sets the source again through
            // convertPlayFrom's code mapping, so that mapping is the one left in place. Types 5
            // and 4 keep the value from findPlayFrom. Any other type requests focus and then does
            // nothing.
            switch (playType) {
                case 1: {
                    PlayerManager.getPlayControl().playNext();
                    applyPlayFrom(id);
                    break;
                }
                case 5: {
                    PlayerManager.getPlayDelegate().playNext();
                    break;
                }
                case 4: {
                    PlayControlManager.getInstance().playNext();
                    break;
                }
                default:
                    break;
            }
        } else {
            sendErrorState(null);
            ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail));
        }

    }

    /**
     * Converts a numeric source code with convertPlayFrom and stores it on the type 1 player,
     * whatever player is active.
     */
    private void applyPlayFrom(int playFrom) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[734] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(playFrom, this, 5879).isSupported) {
            return;
        }
        PlayerManager.getPlayControl().setPlayFrom(convertPlayFrom(playFrom));
    }

    public void togglePlayPause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[722] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5777).isSupported) {
            return;
        }
        // Has no ad check and no focus request of its own. Pausing needs no focus, and the resume
        // path gets focus inside continuePlayType.
        PlayerState playerState = PlayerStateManager.getInstance().getPlayerState();
        Music curPlay = playerState.getCurMusic();
        if (curPlay == null) {
            if (KwApp.isForeground()) {
                ToastUtil.show("当前还没有播放节目");
            }
            return;
        }

        int type = playerState.getPlayType();
        switch (type) {

            case 1: {
                PlayControl playProxy = PlayerManager.getPlayControl();
                // This PlayProxy is the cn.zenrevik.service class, not the imported one used for
                // type 4. Any status other than PLAYING, including BUFFERING, takes the resume
                // branch through continuePlayType(1).
                if (playProxy.getStatus() == cn.zenrevik.service.PlayProxy.Status.PLAYING) {
                    playProxy.pause();
                } else {
                    continuePlayType(1);
                }
                break;
            }

            case 5: {
                DelegatePlayer playDelegate = PlayerManager.getPlayDelegate();
                // Same toggle rule for the delegate player: only PLAYING pauses, and every other
                // status resumes through continuePlayType(5).
                if (playDelegate.getStatus() == PlayDelegate.Status.PLAYING) {
                    playDelegate.pause();
                } else {
                    continuePlayType(5);
                }
                break;
            }

            case 4: {
                // The book player's status uses the imported changtingkit PlayProxy.Status.
                if (PlayControlManager.getInstance().getStatus() == PlayProxy.Status.PLAYING) {
                    PlayControlManager.getInstance().pause();
                } else {
                    continuePlayType(4);
                }
                break;
            }
            default:
                break;
        }
    }

    public void playPrevious(int id) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[731] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(id, this, 5852).isSupported) {
            return;
        }
        // Follows the same steps as playNext: ad check, current-track check, source from
        // findPlayFrom, then focus and dispatch by play type.
        if (AdManager.getInstance().isAdPlaying()) {
            AdManager.getInstance().notifyAdPlaying();
            Logger2.info(TAG, "playPre tme audio Ad");
            return;
        }

        PlayerState playerState = PlayerStateManager.getInstance().getPlayerState();
        Music curPlay = playerState.getCurMusic();
        if (curPlay == null) {
            if (KwApp.isForeground()) {
                ToastUtil.show("当前还没有播放节目");
            }
            return;
        }

        PlayFrom from = findPlayFrom(id);
        if (from != null) {
            PlayerManager.getPlayControl().setPlayFrom(from);
        }

        if (requestAudioFocus()) {
            int type = playerState.getPlayType();

            switch (type) {
                // As in playNext, type 1 resets the source through applyPlayFrom after the skip.
                // The other types keep the findPlayFrom value.
                case 1: {
                    PlayerManager.getPlayControl().playPre();
                    applyPlayFrom(id);
                    break;
                }
                case 5: {
                    PlayerManager.getPlayDelegate().playPrev();
                    break;
                }
                case 4: {
                    PlayControlManager.getInstance().playPrev();
                    break;
                }
                default:
                    break;
            }
        } else {
            sendErrorState(null);
            ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail));
        }

    }

    public void playSpecial(int pos, String startTime, String endTime, int playFrom) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[709] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{pos, startTime, endTime, playFrom}, this, 5678).isSupported) {
            return;
        }
        // Starts a radio run on the type 1 player. The book and delegate players are stopped,
        // music actions are reset and PlaybackUtil is disabled before the run starts.
        if (requestAudioFocus()) {
            PlayControlManager.getInstance().stop();
            PlayerManager.getPlayDelegate().stop();
            MusicActionUtil.reset();
            PlaybackUtil.getInstance().disable();

            PlayerStateManager.getInstance().getPlayerState().setPlayType(1);
            // startTime and endTime are passed on unparsed. The numeric source code is converted
            // here, not through applyPlayFrom.
            PlayerManager.getRadioMgr().startRadio(pos, startTime, endTime, convertPlayFrom(playFrom));
        } else {
            sendErrorState(null);
            ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail));
        }

    }

    public void playBook(BookBean bookBean, List<ChapterBean> chapterList, int index) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[711] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{bookBean, chapterList, index}, this, 5693).isSupported) {
            return;
        }
        // Unlike the other start paths, this one has no ad check, leaves the play type unchanged,
        // and sends no failure broadcast when focus is refused.
        if (requestAudioFocus()) {
            // Stops the type 1 and delegate players and clears the music-specific state before the
            // book player starts.
            PlayerManager.getPlayControl().stop();
            PlayerManager.getPlayDelegate().stop();
            MusicActionUtil.reset();
            PlaybackUtil.getInstance().disable();
            PlayControlManager.getInstance().playBook(bookBean, chapterList, index);
        } else {
            ToastUtil.show("获取焦点失败");
        }
    }

    //触屏入口
    public void replaceAndPlayFromTouch(List<Music> playlist, int index) {
        // Records TOUCHSCREEN with KwCarPlay and then passes its getValue() as a numeric code.
        // replaceAndPlay runs that code through convertPlayFrom, which maps 2 to TOUCHSCREEN, so
        // the round trip keeps TOUCHSCREEN only when that value is 2.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[700] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{playlist, index}, this, 5605).isSupported) {
            return;
        }
        Logger2.info(TAG, "replaceAndPlay");
        PlayFrom from = PlayFrom.TOUCHSCREEN;
        KwCarPlay.setPlayFrom(from);
        replaceAndPlay(playlist, index, from.getValue());
    }

    public void replaceAndPlay(List<Music> playlist, int index, int playFrom) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[701] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{playlist, index, playFrom}, this, 5612).isSupported) {
            return;
        }
        Logger2.info(TAG, "replaceAndPlay");
        if (AdManager.getInstance().isAdPlaying()) {
            AdManager.getInstance().notifyAdPlaying();
            Logger2.info(TAG, "tme audio Ad");
            return;
        }
        if (requestAudioFocus()) {
            // Only the book and delegate players are stopped, and this happens before the index
            // check. A rejected index leaves those two players stopped and the type 1 player as it
            // was.
            PlayControlManager.getInstance().stop();
            PlayerManager.getPlayDelegate().stop();

            MusicActionUtil.reset();

            // Both bounds are checked. For example, index -1 or index 5 in a five-item list shows
            // the play_error toast and starts nothing.
            if (index >= 0 && playlist.size() > index) {

                updateFocusForMusic(playlist.get(index));

                PlayerStateManager.getInstance().getPlayerState().setPlayType(1);
                // PlaybackUtil is updated for the chosen track and the type is set to 1 before the
                // list is replaced, so status queries made during the start are routed to the type
                // 1 player.
                MusicPlayHelper.replaceAndPlay(playlist, index);
                applyPlayFrom(playFrom);

            } else {
                Logger2.info(TAG, "index 小于 pos: " + index);
                ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.play_error));
            }
        } else {
            sendErrorState(null);
            ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail));
        }
    }

    /**
     * The offset (ms) added to the player's position for the shown time and the lyrics; always 0
     * in this class.
     */
    public int getPositionOffset() {
        return 0;
    }


    public boolean isPlayModeSupported() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[739] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5913);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Play modes are allowed for any current list except a radio list. A missing list also
        // reports false.
        MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();
        if (musicList == null) {
            Logger2.error(TAG, "isNowPlayListSupportSetPlayMode-musicList==null");
            return false;
        } else if (musicList.getType() == ListType.LIST_RADIO) {
            Logger2.error(TAG, "isNowPlayListSupportSetPlayMode-listRadio");
            return false;
        } else {
            return true;
        }
    }

    public void autoPlayNext() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[727] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5824).isSupported) {
            return;
        }
        if (AdManager.getInstance().isAdPlaying()) {
            AdManager.getInstance().notifyAdPlaying();
            Logger2.info(TAG, "autoPlayNext tme audio Ad");
            return;
        }
        Logger2.info(TAG, "autoPlayNext");
        PlayerState playerState = PlayerStateManager.getInstance().getPlayerState();
        Music curPlay = playerState.getCurMusic();
        // Unlike playNext, a missing current track returns quietly with no toast.
        if (curPlay == null) {
            return;
        }
        // While focus is lost and the loss paused playback, the call returns before
        // requestAudioFocus, so a track change here does not take focus back.
        if (isLostAudioFoucus && pauseByFocusChange) {
            Logger2.info(TAG, " autoPlayNext isLostAudioFoucus:true pauseByFocusChange:true");
            return;
        }
        if (requestAudioFocus()) {
            int type = playerState.getPlayType();
            switch (type) {

                case 1:
                    // For type 1, the player's completion handling is used instead of playNext.
                    // The delegate and book players simply skip forward.
                    PlayerManager.getPlayControl().onPlayComplete(false);
                    break;
                case 5: {
                    PlayerManager.getPlayDelegate().playNext();
                    break;
                }
                case 4: {
                    PlayControlManager.getInstance().playNext();
                    break;
                }
                default:
                    break;
            }
        } else {
            sendErrorState(null);
            ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail));
        }
    }


    public boolean requestAudioFocus() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[707] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5664);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean state = false;
        // A pending pay web page is closed before focus is requested, whether or not the request
        // succeeds.
        if (JumpUtils.restartAfterPay) {
            JumpUtils.closeWebPayActivity();
        }
        try {
            Logger2.info(TAG, "requestAudioFocus isLostAudioFocus: " + this.isLostAudioFoucus);

            if (this.focusListener == null) {
                this.focusListener = new AudioFocusListener();
            }

            // Requests permanent focus on the music stream with the shared listener. Later focus
            // changes arrive in AudioFocusListener.
            int status = this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, android.media.AudioManager.AUDIOFOCUS_GAIN);
            Logger2.info(TAG, "requestAudioFocus status: " + status);
            // On a grant, focus is marked as held and gain code 2 is broadcast. This does not go
            // through onGainAudioFocus, so it neither resumes playback nor clears
            // pauseByFocusChange. The route session is then marked active.
            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == status) {
                state = true;
                this.isLostAudioFoucus = false;
                KwCarPlay.sendAudioFocusBroadcast(KwApp.getApp(), 2, false);
                this.onFocusAcquired();

                CustomizerProvider.instance.getRouteHelper().setSessionActive(true);
                return state;
            }

        } catch (Throwable e) {
            Logger2.warn(TAG, "requestAudioFocus Throwable : " + Log.getStackTraceString(e));
        }

        // Reached on refusal and after any Throwable. The exception is created only so its stack
        // trace appears in the warning log, and it is never thrown.
        Logger2.warn(TAG, Log.getStackTraceString(new IllegalArgumentException("requestAudioFocus 申请焦点可能失败了 : " + state)));

        return state;

    }

    public void addAndPlayUri(Uri uri) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[735] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(uri, this, 5884).isSupported) {
            return;
        }
        // The Uri path is used as the key into the local music store. An unknown path, or a list
        // manager that is not initialized, ends the call with no log.
        String localMusicPath = uri.getPath();
        Music localMusic = PlayerManager.getLocalMgr().getMusicByPath(localMusicPath);
        if (localMusic != null && PlayerManager.getListMgr().isInitialized()) {
            String listId = "local.all";
            // Inserts the track at position 0 of the local all-songs list before reading that list
            // back.
            PlayerManager.getListMgr().insertMusic2(listId, localMusic, 0);
            MusicList musicList = PlayerManager.getListMgr().getListByName(listId);
            if (musicList != null && !musicList.isEmpty()) {
                // First looks the track up by object match. If that gives -1, it looks it up by
                // rid.
                int index = musicList.indexOf(localMusic);
                if (index == -1) {
                    index = musicList.indexOfRid(localMusic);
                }
                if (index >= 0) {
                    // The stored list-origin key is overwritten before playback starts through the
                    // touch-screen entry.
                    ConfigFacade.setString("appconfig", "key_pre_play_list_from", "-1", true);
                    replaceAndPlayFromTouch(musicList.toMusicList(), index);
                } else {
                    Logger2.warn(TAG, " addAndPlayUri index = -1");
                }


            } else {
                Logger2.warn(TAG, " addAndPlayUri Local musicList is Null");
            }

        }
    }

    public void continuePlayType(int type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[697] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(type, this, 5583).isSupported) {
            return;
        }
        Logger2.info(TAG, "continuePlay " + type);
        // Focus is requested for every type, including unsupported ones, which only log after the
        // grant.
        if (requestAudioFocus()) {
            if (type == 5) {
                PlayerManager.getPlayDelegate().continuePlay();
            } else if (type == 1) {
                // For type 1, PlaybackUtil is set from the current track before resuming, as on
                // the other type 1 start paths.
                Music music = PlayerManager.getPlayControl().getCurPlayMusic();
                updateFocusForMusic(music);
                PlayerManager.getPlayControl().continuePlay();
            } else if (type == 4) {
                PlayControlManager.getInstance().continuePlay();
            } else {
                Logger2.info(TAG, " not support type");
            }

            // A pending duck is undone after resuming. resumeVolume restores full volume only when
            // the player now reports playing or buffering.
            if (volumeLowered)
                resumeVolume();
        } else {
            sendErrorState(null);
            ToastUtil.show((KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail)));
        }

    }

    public void resumePlayback() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[697] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5581).isSupported) {
            return;
        }
        // Resumes whatever player the shared PlayerState names. Type 0 or any unknown type only
        // logs after focus is granted.
        continuePlayType(PlayerStateManager.getInstance().getPlayerState().getPlayType());
    }

    public boolean isPlayingOrBuffering() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[736] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 5894);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        PlayerState playerState = PlayerStateManager.getInstance().getPlayerState();
        Music curPlay = playerState.getCurMusic();
        // Reports false when there is no current track or the play type is unknown. Only PLAYING
        // and BUFFERING count for the active player.
        if (curPlay == null) {
            return false;
        } else {
            int playerCode = playerState.getPlayType();
            switch (playerCode) {
                case 1:
                    PlayControl playProxy = PlayerManager.getPlayControl();


                    return playProxy.getStatus() == cn.zenrevik.service.PlayProxy.Status.PLAYING || playProxy.getStatus() == cn.zenrevik.service.PlayProxy.Status.BUFFERING;
                case 5: {
                    PlayDelegate.Status status = PlayerManager.getPlayDelegate().getStatus();
                    return status == PlayDelegate.Status.PLAYING || status == PlayDelegate.Status.BUFFERING;
                }
                case 4: {
                    // For type 4, the status is read from the player object returned by
                    // getPlayer(), not from PlayControlManager itself.
                    ChangtingPlayer mgr = PlayControlManager.getInstance().getPlayer();
                    return mgr.getStatus() == PlayProxy.Status.PLAYING || mgr.getStatus() == PlayProxy.Status.BUFFERING;
                }
            }
            return false;
        }
    }

    public void pausePlayback() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[717] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 5739).isSupported) {
            return;
        }
        // The user-facing pause, so a toast may explain that nothing is playing.
        pauseCurrent(true);
    }

    public void pauseByType(int type) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[719] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(type, this, 5758).isSupported) {
            return;
        }
        Logger2.warn(TAG, "pause playType : " + type);
        // Pausing needs no focus. Unknown types are ignored after the warning log.
        switch (type) {
            case 1:
                PlayerManager.getPlayControl().pause();
                break;
            case 5:
                PlayerManager.getPlayDelegate().pause();
                break;
            case 4:
                PlayControlManager.getInstance().pause();
                break;
        }

    }

    public void pauseCurrent(boolean showToast) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[717] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(showToast, this, 5743).isSupported) {
            return;
        }
        PlayerState playerState = PlayerStateManager.getInstance().getPlayerState();
        Music curPlay = playerState.getCurMusic();
        if (curPlay == null) {
            // The toast needs all three conditions: the app is in the foreground, showToast is
            // true, and the current fragment is not an MvFragment.
            if (KwApp.isForeground()&&showToast) {
                if (!(NavigationUtil.getCurrentFragment() instanceof MvFragment)) {
                    ToastUtil.show("当前还没有播放节目");
                }
            }
            return;
        }
        int picked = playerState.getPlayType();
        pauseByType(picked);
    }

    public void playInNowPlaying(Music target) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[703] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(target, this, 5630).isSupported) {
            return;
        }
        Logger2.info(TAG, "play3");
        if (AdManager.getInstance().isAdPlaying()) {
            AdManager.getInstance().notifyAdPlaying();
            Logger2.info(TAG, "tme audio Ad");
            return;
        }

        if (requestAudioFocus()) {
            MusicList playList = PlayerManager.getPlayControl().getCurPlayList();
            int index = playList.indexOfMusic(target);
            // Only checks that the track is in the current list. It plays from the start of that
            // track, sets no play source and does not reset music actions.
            if (index > -1) {
                PlayControlManager.getInstance().stop();
                PlayerManager.getPlayDelegate().stop();

                updateFocusForMusic(target);
                PlayerStateManager.getInstance().getPlayerState().setPlayType(1);

                PlayerManager.getPlayControl().play(playList, index);
            } else {
                Logger2.debug(TAG, " NowPlayingList Changed!! curMusic can't find");
            }

        } else {
            sendErrorState(null);

            ToastUtil.show(KwApp.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.req_audio_focus_fail));
        }

    }

    private void sendErrorState(Music music) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[702] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(music, this, 5621).isSupported) {
            return;
        }

        // Builds a new PlayerState for the broadcast only. The shared state in PlayerStateManager
        // is left unchanged, and every caller in this class passes null.
        PlayerState playerState = new PlayerState();
        playerState.setStatus(PlayerState.Status.FAILED);
        playerState.setSourceType(1);
        if (music != null) {
            playerState.setTitle(music.name);
            playerState.setArtist(music.artist);
            playerState.setAlbum(music.album);
            playerState.setRid(music.rid);
        } else {
            // With no track, the broadcast shows the app name and slogan, an empty album and rid
            // 0.
            playerState.setTitle(App.getContext().getString(R.string.app_name));
            playerState.setArtist(App.getContext().getString(cn.zenrevik.kwmusic.car.R.string.play_slogan));
            playerState.setAlbum("");
            playerState.setRid(0L);
        }
        KwCarPlay.sendPlayerStatusBroadcast(playerState);
    }

    private void updateFocusForMusic(Music music) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[703] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(music, this, 5625).isSupported) {
            return;
        }
        // A null track leaves PlaybackUtil as it is. Otherwise PlaybackUtil is enabled or disabled
        // according to MusicActionUtil.shouldEnable for that track.
        if (music == null) {
            return;
        }
        if (MusicActionUtil.shouldEnable(music)) {
            PlaybackUtil.getInstance().enable();
        } else {
            PlaybackUtil.getInstance().disable();
        }
    }

}
