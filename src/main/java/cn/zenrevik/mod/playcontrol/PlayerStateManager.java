/*
 * Keeps a single shared PlayerState for whatever plays now (music as type 1, books as type 4, FM
 * as type 5) and pushes it to UI listeners and, when asked, to KwCarPlay broadcasts. Observers
 * attached in initialize receive player, list, lyric, login, VIP, position and book events, and
 * each one funnels into an update method that rebuilds title, artist, favorite and status before
 * notifyPlayerStateChanged fans the same object out. A 300 ms tick timer drives progress refreshes
 * while a song or chapter plays. Start-up auto-play is held in resumePlayback until the player,
 * the play control of the saved type, login and VIP status are ready. For non-members it also
 * counts trial listens and, near a song's end, fades the volume, plays a voice tip, then shows a
 * purchase dialog and skips.
 */
package cn.zenrevik.mod.playcontrol;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import login.LoginResultListener;
import adapters.LyricObserver;
import observer.MusicChangeListener;
import observer.MusicListListener;
import observer.VipInfoListener;

import observer.BookListener;

import changting.ChangtingMessageBus;
import changting.ChangtingMessageTypes;

import cn.zenrevik.application.App;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.bean.VipUserInfo;
import cn.zenrevik.base.bean.fm.FMContent;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.PlayContentUtils;
import cn.zenrevik.base.util.LyricHelper;
import cn.zenrevik.base.util.MathUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeCallbacks;
import cn.zenrevik.changtingkit.mgr.subscribe.SubscribeManager;
import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.commercialization.FreeModeType;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ad.AudioAdPlayer;
import cn.zenrevik.kwmusiccar.ad.LaunchAdManager;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.MainUiHelper;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.util.CircleImageUtils;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.MusicQualityUtils;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.kwmusiccar.util.TryListenRecorder;
import cn.zenrevik.kwmusiccar.util.UserDataCache;
import cn.zenrevik.kwmusiccar.util.VoiceTipConfig;
import cn.zenrevik.mod.Vinyl.CollectResultCallback;
import cn.zenrevik.mod.Vinyl.VinylCollectManager;
import cn.zenrevik.mod.Vinyl.VinylRefreshListener;
import cn.zenrevik.mod.audioeffect.AudioEffectManager;
import cn.zenrevik.mod.lyric.LyricsDefine;
import cn.zenrevik.mod.stronglogin.LoginManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.FmFavoriteApi;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import cn.zenrevik.unkeep.mod.userinfo.vip.VipStateManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import listening.PlayObserver;

import managers.FmModules;
import player.PlayerManager;

import app.messaging.MessageBus;
import app.messaging.MessageSubscriber;
import app.messaging.MessageTypes;

import notify.NotifyTypes;

import player.callback.AlbumListener;
import player.callback.FmListener;
import player.callback.PlaybackListener;
import player.callback.PositionListener;
import player.callback.TextListener;

import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;

import app.pay.model.UserProfile;

/**
 * A process-wide singleton reached through getInstance; only InstanceHolder calls the private
 * constructor. No callback reaches it until initialize attaches the observers, and release
 * detaches them again. Most methods and callbacks are driven by bus events rather than direct
 * calls, so their order follows the players' event order.
 */
public class PlayerStateManager {
    private static final String TAG = "PlayerStateManager";
    // 进度回调计数，每10次输出一次进度日志
    private static long playTickCount;
    // 定时器触发间隔，每300毫秒触发一次
    private static final int TICK_INTERVAL_MS = 300;
    /**
     * Set by the first FM load while FM is the active type; until then resumePlayback refuses to
     * continue FM playback.
     */
    private boolean fmControlInited;
    /**
     * Set by the first music indexing while music is active. That first pass does the full refresh
     * and may retry auto-play; later indexings take the lighter updateSongInfo path.
     * resumePlayback will not continue music while this is false.
     */
    private boolean playControlInited;
    // 获取用户信息状态（0 获取中、1 成功、2 失败）
    private int loginStatus;
    // 获取VIP信息状态（0 获取中、1 成功、2 失败）
    private int vipStatus;
    /**
     * Set when a chapter fails to play while books are active, and cleared again when a chapter
     * really plays or continues.
     */
    private boolean tingShuPlayFailed;
    /**
     * One-shot latch for book auto-play: once resumePlayback has asked the book player to
     * continue, any later call returns before reaching that step.
     */
    private boolean tingShuPlayReady;
    // 本首歌是否已经播放过试听提示
    private boolean tryListenTipShown;
    // 当前播放音乐
    private Music currentMusic;
    // 播放器音量，播放VIP提示语音时渐变降低
    private float playerVolume;
    // 是否正在播放VIP提示语音
    private boolean voiceTipPlaying;
    // 播放来源变更监听器
    private final HashSet<PlayFromListener> playFromListeners = new HashSet<>();
    // 播放模式变更监听器
    private final HashSet<PlayModeListener> playModeListeners = new HashSet<>();
    /**
     * Turned on by the first player-ready event and never turned off in this class; music, book
     * and FM auto-play all require it.
     */
    private boolean playerReady = false;
    /**
     * Only setAutoPlay(true) sets this flag, and nothing in this class clears it.
     */
    private boolean autoPlay = false;
    /**
     * Cleared the moment resumePlayback continues any play type, so start-up auto-play happens at
     * most once for this instance.
     */
    private boolean canAutoPlay = true;
    // 本首歌是否已计入试听次数
    private boolean tryListenTipPlayed = false;
    // 用于平滑降低播放器音量的定时器
    private LyricHelper volumeFader = null;

    /**
     * Player-ready observer. The first event flips playerReady and retries auto-play; every event,
     * first or not, marks the shared state as ready.
     */
    AlbumListener playerObserver = new AlbumListener() {
        @Override
        public void onAlbumChanged() {
            // Guard repeated at the top of most methods and callbacks here: when the switch table
            // exists, the tested bit is set and SwordProxy reports the call supported, the body is
            // skipped and the method returns. With a null table or a clear bit the normal code
            // below runs.
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[762] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6099).isSupported) {
                return;
            }
            Logger2.debug(TAG, "IPlayerObserver_ready");
            // Only the first ready event retries auto-play; later ones just keep the state's ready
            // flag set.
            if (!playerReady) {
                playerReady = true;
                Logger2.info("applog", "_autoPlay playerInitEnd");
                resumePlayback();
            }
            playerState.setPlayerReady(true);
        }
    };

    /**
     * Music play-control observer. Its callbacks keep the shared state, the tick timer and the
     * KwCarPlay message id and play source in step with the music player, and some of them stop
     * the music player when another content type is the active one.
     */
    private final PlaybackListener playControlObserver = new MusicChangeListener() {
        @Override
        public void onMusicStart(Music music) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[781] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(music, this, 6252).isSupported) {
                return;
            }
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_RealPlay");
            // Restarts the progress-log counter so the first progress callback of each new song is
            // logged.
            playTickCount = 0L;
            // Only while music is the active type does a started song refresh the UI, join the
            // recent list and start progress ticks; under any other type the music player is
            // stopped here instead.
            if (getPlayerState().getPlayType() == 1) {
                MainActivity activity = MainActivity.getActivity();
                if (activity != null) {
                    activity.onMusicPlay();
                }
                refreshSongStatus();
                String recentListName;
                // Recent-play lists are kept per music type: types 1 and 3 have their own list
                // names and every other type shares the default list.
                if (music.musicType == 1) {
                    recentListName = "黑胶最近播放";
                } else if (music.musicType == 3) {
                    recentListName = "51最近播放";
                } else {
                    recentListName = "最近播放";
                }
                MusicList list = PlayerManager.getListMgr().getListByName(recentListName);
                // The >= 0 check skips songs not already in that recent list, so moveMusic is only
                // called with a real index; addRecentPlay runs either way.
                if (list != null && list.indexOfRid(music.rid) >= 0) {
                    int index = list.indexOfRid(music.rid);
                    PlayerManager.getListMgr().moveMusic(recentListName, index, 1);
                }
                MusicActionUtil.addRecentPlay(music);
                // tickTimer becomes null after release, which is why every start and stop of it in
                // this class is guarded.
                if (tickTimer != null) {
                    tickTimer.start(TICK_INTERVAL_MS);
                }
            } else {
                PlayerManager.getPlayControl().stop();
            }
            // A new song cancels any volume fade still running from the previous song's voice tip.
            if (volumeFader != null) {
                volumeFader.stop();
            }
            // 试听音质结束后恢复为对应音质
            String tryQualityType = PlayerManager.getQualityMgr().getTryQualityType();
            // Restoring needs both a recorded trial type and remaining points. Example: TYR_FLAC
            // with 2 points left selects LOSSLESS; with 0 points, or with an unrecognised type
            // string, the quality stays as it is.
            if (!TextUtils.isEmpty(tryQualityType) && PlayerManager.getQualityMgr().getRemainingPoint() > 0) {
                switch (tryQualityType) {
                    case "TYR_HR":
                        PlayerManager.getQualityMgr().setQuality(MusicQuality.HIRES.ordinal());
                        break;
                    case "TYR_FLAC":
                        PlayerManager.getQualityMgr().setQuality(MusicQuality.LOSSLESS.ordinal());
                        break;
                    case "TYR_SUPER_QUALITY":
                        PlayerManager.getQualityMgr().setQuality(MusicQuality.PERFECT.ordinal());
                        break;
                    default:
                        break;
                }
            }
            // The per-song trial flags are reset here so the counting and tip logic in
            // onProgressRange can fire once more for the new song.
            currentMusic = music;
            tryListenTipShown = false;
            tryListenTipPlayed = false;
            // The message id is reset on start, pause, resume, error and stop in this observer;
            // the play source goes back to OTHER on start, resume and error.
            KwCarPlay.setMsgId("");
            KwCarPlay.setPlayFrom(PlayFrom.OTHER);
            // Runs last because it may pause playback and open a dialog, which should happen only
            // after all per-song state above is in place.
            checkSuperSoundQuality(music);
        }

        @Override
        public void onMusicPrepared(Music music) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[772] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(music, this, 6182).isSupported) {
                return;
            }
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_Play");
            // Once the song is prepared, status is refreshed with a broadcast and the favorite
            // flag is read again, since it depends on which song is now current.
            refreshSongStatus();
            queryMusicFavorite();
        }

        @Override
        public void onMusicIndexed(Music music, int preloadSource) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[772] >> 2 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{music, preloadSource}, this, 6179).isSupported) {
                return;
            }
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_ReadyPlay source:" + preloadSource
                    + " mPlayControlInit：" + playControlInited);
            // Indexing only matters while music is active. The head picture is cleared first so
            // the previous song's image is not shown until onHeadPicDownload supplies the new one.
            if (playerState.getPlayType() == 1) {
                playerState.setHeadPic(null);
                // First indexing after start: a refresh without broadcast, position and favorite,
                // and an auto-play retry only when preloadSource is 1.
                if (!playControlInited) {
                    playControlInited = true;
                    updatePlayInfo(false, false, false);
                    updateTimeDisplay(false);
                    queryMusicFavorite();
                    Logger2.info("applog", "_autoPlay mPlayControlInit");
                    if (preloadSource == 1) {
                        resumePlayback();
                    }
                } else {
                    // Later indexings pass fromReady=true and broadcast only when preloadSource is
                    // 2; in that case updateSongInfo reports a PLAYING or STOP player as INIT.
                    // updateTimeDisplay(true) shows position 0 and resets the cover rotation.
                    updateSongInfo(true, false, false, preloadSource == 2);
                    updateTimeDisplay(true);
                    queryMusicFavorite();
                    // Quality and MV flags are fetched for a one-element list holding just the
                    // indexed song.
                    MusicQualityUtils.fetchQualityAndMvFlag(new ArrayList<Music>() {
                        {
                            add(music);
                        }
                    });
                }
            }
        }

        @Override
        public void onPlayPaused() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[786] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6289).isSupported) {
                return;
            }
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_Pause");
            refreshSongStatus();
            // Pausing stops progress ticks; onPlayResumed starts them again, so the progress bar
            // stays still while paused.
            if (tickTimer != null) {
                tickTimer.stop();
            }
            KwCarPlay.setMsgId("");
        }

        @Override
        public void onProgressRange(int playPos, int bufferPos) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[789] >> 2 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{playPos, bufferPos}, this, 6315).isSupported) {
                return;
            }
            // Logs only every tenth progress callback: counts 0, 10, 20 and so on are logged, the
            // rest are skipped.
            if (playTickCount % 10L == 0L) {
                Logger2.verbose(TAG, StringUtils.format("playControlObserver IPlayControlObserver_Progress playPos:%s bufferPos:%s ", playPos, bufferPos));
            }
            playTickCount++;
            // Voice tips need the feature enabled, a current song and trial recording on. The
            // branches below are exclusive and checked in order: VIP song, then vinyl free-trial
            // song for non-members, then quality trials for non-members whose quality is locked;
            // only the first match counts listens and plays tips.
            if (VoiceTipConfig.getInstance().isEnabled() && currentMusic != null
                    && TryListenRecorder.getInstance().isRecordEnabled()) {
                if (MusicQualityUtils.isVipMusic(currentMusic)
                        && VoiceTipConfig.getInstance().isTipEnabled(VoiceTipConfig.KEY_VIP_SONG)) {
                    // 会员歌曲试听
                    if (playPos > 10000 && !tryListenTipPlayed) {
                        // Once past 10 s the song counts as one trial listen; tryListenTipPlayed
                        // keeps it to one count per song. Example: a stored count of 4 becomes 5
                        // on the first callback with playPos 10300.
                        int tryListenNum = TryListenRecorder.getInstance().getVipTryNum() + 1;
                        tryListenTipPlayed = true;
                        Logger2.verbose(TAG, "语音提示log  会员试听tryListenNum：" + tryListenNum);
                        TryListenRecorder.getInstance().setVipTryNum(tryListenNum);
                    }
                    // 距离结束的剩余时长
                    int remainDurationMs = PlayerManager.getPlayControl().getEndTime() - playPos;
                    UserProfile profile = VoiceTipConfig.getInstance().getTip(VoiceTipConfig.KEY_VIP_SONG);
                    // The tip block runs at most once per song (tryListenTipShown) and only when a
                    // tip profile is configured for this kind of trial.
                    if (remainDurationMs <= 3000 && !tryListenTipShown && profile != null) {
                        int newTryListenNum = TryListenRecorder.getInstance().getVipTryNum();
                        int maxTip = profile.getMaxTip();
                        int tryListenPlayNum = TryListenRecorder.getInstance().getVipTipNum();
                        Logger2.verbose(TAG, "语音提示log VIP试听 newTryListenNum:" + newTryListenNum + " maxTip:" + maxTip
                                + "tryListenPlayNum:" + tryListenPlayNum);
                        // A tip plays on every maxTip-th counted listen while fewer than
                        // maxPlayNum tips have played. Example: maxTip 3 and maxPlayNum 2 give
                        // tips at counts 3 and 6, and none at 9 because two tips were already
                        // played.
                        if (newTryListenNum % maxTip == 0 && tryListenPlayNum < profile.getMaxPlayNum()) {
                            TryListenRecorder.getInstance().setVipTipNum(tryListenPlayNum + 1);
                            // Set before the fade and playback so later callbacks inside the 3 s
                            // window skip this block, and so onStopped does not auto-advance while
                            // the tip handles the skip.
                            tryListenTipShown = true;
                            // 平滑降低音量，播放语音提示
                            lowerVolumeGradually(remainDurationMs);
                            playVoiceTip(profile.getVoiceUrl());
                        }
                    }
                } else if (currentMusic.getVinylFreeType() == 1 && !UserInfoNative.isVip()
                        && VoiceTipConfig.getInstance().isTipEnabled(VoiceTipConfig.KEY_VINYL)) {
                    // 黑胶限免试听
                    if (playPos > 10000 && !tryListenTipPlayed) {
                        // Same counting as the VIP branch but kept in the vinyl counters, so each
                        // kind of trial has its own count and tip cadence.
                        int tryListenNum = TryListenRecorder.getInstance().getVinylTryNum() + 1;
                        tryListenTipPlayed = true;
                        Logger2.verbose(TAG, "语音提示log  黑胶限免试听tryListenNum：" + tryListenNum);
                        TryListenRecorder.getInstance().setVinylTryNum(tryListenNum);
                    }
                    int remainDurationMs = PlayerManager.getPlayControl().getEndTime() - playPos;
                    UserProfile profile = VoiceTipConfig.getInstance().getTip(VoiceTipConfig.KEY_VINYL);
                    if (remainDurationMs <= 3000 && !tryListenTipShown && profile != null) {
                        int newTryListenNum = TryListenRecorder.getInstance().getVinylTryNum();
                        int maxTip = profile.getMaxTip();
                        int tryListenPlayNum = TryListenRecorder.getInstance().getVinylTipNum();
                        Logger2.verbose(TAG, "语音提示log 黑胶试听 newTryListenNum:" + newTryListenNum + " maxTip:" + maxTip
                                + "tryListenPlayNum:" + tryListenPlayNum + "MaxTip" + profile.getMaxPlayNum());
                        // Same cadence rule as the VIP branch, applied to the vinyl counters and
                        // the vinyl tip profile.
                        if (newTryListenNum % maxTip == 0 && tryListenPlayNum < profile.getMaxPlayNum()) {
                            TryListenRecorder.getInstance().setVinylTipNum(tryListenPlayNum + 1);
                            tryListenTipShown = true;
                            lowerVolumeGradually(remainDurationMs);
                            playVoiceTip(profile.getVoiceUrl());
                        }
                    }
                } else if (!UserInfoNative.isVip() && !PlayerManager.getQualityMgr().isQualityUnlocked()) {
                    if (PlayerManager.getQualityMgr().getPlayQuality() == MusicQuality.HIRES.ordinal()) {
                        // 高清试听
                        if (playPos > 10000 && !tryListenTipPlayed) {
                            // Hi-Res listens are counted separately from lossless and perfect
                            // ones, once per song past 10 s.
                            int tryListenNum = TryListenRecorder.getInstance().getHiresTryNum() + 1;
                            tryListenTipPlayed = true;
                            Logger2.verbose(TAG, "语音提示log  Hr试听tryListenNum：" + tryListenNum);
                            TryListenRecorder.getInstance().setHiresTryNum(tryListenNum);
                        }
                        int remainDurationMs = PlayerManager.getPlayControl().getEndTime() - playPos;
                        UserProfile profile = VoiceTipConfig.getInstance().getTip(VoiceTipConfig.KEY_HIRES);
                        if (remainDurationMs <= 3000 && !tryListenTipShown && profile != null) {
                            int remainingPoint = PlayerManager.getQualityMgr().getRemainingPoint();
                            int newTryListenNum = TryListenRecorder.getInstance().getHiresTryNum();
                            int maxTip = profile.getMaxTip();
                            int tryListenPlayNum = TryListenRecorder.getInstance().getHiresTipNum();
                            Logger2.verbose(TAG, "语音提示log  Hr试听 newTryListenNum:" + newTryListenNum + " maxTip:" + maxTip
                                    + "tryListenPlayNum:" + tryListenPlayNum + "remainingPoint:" + remainingPoint);
                            // Unlike the song branches, a quality tip also plays when no trial
                            // points remain, even off the maxTip cadence; maxPlayNum still caps
                            // it. Example: maxTip 5, count 2, remainingPoint 0 and one tip played
                            // of a maximum of 3 → the tip plays.
                            if ((newTryListenNum % maxTip == 0 || remainingPoint == 0) && tryListenPlayNum < profile.getMaxPlayNum()) {
                                TryListenRecorder.getInstance().setHiresTipNum(tryListenPlayNum + 1);
                                tryListenTipShown = true;
                                lowerVolumeGradually(remainDurationMs);
                                playVoiceTip(profile.getVoiceUrl());
                            }
                        }
                    } else if (PlayerManager.getQualityMgr().getPlayQuality() == MusicQuality.LOSSLESS.ordinal()) {
                        // 无损试听
                        if (playPos > 10000 && !tryListenTipPlayed) {
                            // Lossless trial: same counting and tip rules as the Hi-Res branch,
                            // kept in the flac counters.
                            int tryListenNum = TryListenRecorder.getInstance().getFlacTryNum() + 1;
                            tryListenTipPlayed = true;
                            Logger2.verbose(TAG, "语音提示log  flac试听tryListenNum：" + tryListenNum);
                            TryListenRecorder.getInstance().setFlacTryNum(tryListenNum);
                        }
                        int remainDurationMs = PlayerManager.getPlayControl().getEndTime() - playPos;
                        UserProfile profile = VoiceTipConfig.getInstance().getTip(VoiceTipConfig.KEY_LOSSLESS);
                        if (remainDurationMs <= 3000 && !tryListenTipShown && profile != null) {
                            int newTryListenNum = TryListenRecorder.getInstance().getFlacTryNum();
                            int maxTip = profile.getMaxTip();
                            int tryListenPlayNum = TryListenRecorder.getInstance().getFlacTipNum();
                            int remainingPoint = PlayerManager.getQualityMgr().getRemainingPoint();
                            Logger2.verbose(TAG, "语音提示log  flac试听 newTryListenNum:" + newTryListenNum + " maxTip:" + maxTip
                                    + "tryListenPlayNum:" + tryListenPlayNum);
                            // Same rule as Hi-Res: a tip on the maxTip cadence or when points run
                            // out, while the played-tip count is below maxPlayNum.
                            if ((newTryListenNum % maxTip == 0 || remainingPoint == 0) && tryListenPlayNum < profile.getMaxPlayNum()) {
                                TryListenRecorder.getInstance().setFlacTipNum(tryListenPlayNum + 1);
                                tryListenTipShown = true;
                                lowerVolumeGradually(remainDurationMs);
                                playVoiceTip(profile.getVoiceUrl());
                            }
                        }
                    } else if (PlayerManager.getQualityMgr().getPlayQuality() == MusicQuality.PERFECT.ordinal()) {
                        // 超品试听
                        if (playPos > 10000 && !tryListenTipPlayed) {
                            // Perfect-quality trial: same counting and tip rules as Hi-Res, kept
                            // in the perfect counters.
                            int tryListenNum = TryListenRecorder.getInstance().getPerfectTryNum() + 1;
                            tryListenTipPlayed = true;
                            Logger2.verbose(TAG, "语音提示log  prefect试听tryListenNum：" + tryListenNum);
                            TryListenRecorder.getInstance().setPerfectTryNum(tryListenNum);
                        }
                        int remainDurationMs = PlayerManager.getPlayControl().getEndTime() - playPos;
                        UserProfile profile = VoiceTipConfig.getInstance().getTip(VoiceTipConfig.KEY_PERFECT);
                        if (remainDurationMs <= 3000 && !tryListenTipShown && profile != null) {
                            int newTryListenNum = TryListenRecorder.getInstance().getPerfectTryNum();
                            int maxTip = profile.getMaxTip();
                            int tryListenPlayNum = TryListenRecorder.getInstance().getPerfectTipNum();
                            int remainingPoint = PlayerManager.getQualityMgr().getRemainingPoint();
                            Logger2.verbose(TAG, "语音提示log  prefect试听 newTryListenNum:" + newTryListenNum + " maxTip:" + maxTip
                                    + "tryListenPlayNum:" + tryListenPlayNum);
                            // Same cadence-or-no-points rule as the other quality branches, using
                            // the perfect counters and profile.
                            if ((newTryListenNum % maxTip == 0 || remainingPoint == 0) && tryListenPlayNum < profile.getMaxPlayNum()) {
                                TryListenRecorder.getInstance().setPerfectTipNum(tryListenPlayNum + 1);
                                tryListenTipShown = true;
                                lowerVolumeGradually(remainDurationMs);
                                playVoiceTip(profile.getVoiceUrl());
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onWaitForBuffering() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[797] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6384).isSupported) {
                return;
            }
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_WaitForBuffering");
        }

        @Override
        public void onPlayResumed() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[786] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6296).isSupported) {
                return;
            }
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_Continue");
            // Resuming refreshes status with a broadcast, restarts the progress ticks and resets
            // both car-play tags.
            refreshSongStatus();
            if (tickTimer != null) {
                tickTimer.start(TICK_INTERVAL_MS);
            }
            KwCarPlay.setMsgId("");
            KwCarPlay.setPlayFrom(PlayFrom.OTHER);
        }

        @Override
        public void onBufferFinished() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[798] >> 1 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6386).isSupported) {
                return;
            }
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_WaitForBufferingFinish");
        }

        @Override
        public void onPreStart(Music music, boolean buffering) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[772] >> 6 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{music, buffering}, this, 6183).isSupported) {
                return;
            }
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_PreSart");
            // Before a song starts, status is computed with isPreStart=true so an INIT player
            // shows as BUFFERING, and a broadcast is sent.
            updateSongStatus(true, false);
        }

        @Override
        public void onPositionChanged(int seekPos) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[772] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(seekPos, this, 6181).isSupported) {
                return;
            }
            // The MusicChangeListener default runs first; then status and progress refresh at once
            // so a seek shows before the next tick.
            super.onPositionChanged(seekPos);
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_Seek " + seekPos);
            refreshSongStatus();
            updateProgress();
        }

        @Override
        public void onPlayError(PlayDelegate.ErrorCode code) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[787] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(code, this, 6304).isSupported) {
                return;
            }
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_PlayFailed");
            // Only the music type reports FAILED and stops ticks; the play-end broadcast with code
            // 2 goes out whatever the active type is.
            if (playerState.getPlayType() == 1) {
                updateSongStatus(false, true);
                if (tickTimer != null) {
                    tickTimer.stop();
                }
            }
            KwCarPlay.setMsgId("");
            KwCarPlay.setPlayFrom(PlayFrom.OTHER);
            KwCarPlay.sendPlayEndBroadcast(App.getContext(), 2);
        }

        @Override
        public void onStopped(boolean isSuccess) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[788] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(isSuccess, this, 6308).isSupported) {
                return;
            }
            Logger2.debug(TAG, "playControlObserver IPlayControlObserver_PlayStop");
            refreshSongStatus();
            if (playerState != null) {
                playerState.setHeadPic(null);
            }
            if (tickTimer != null) {
                tickTimer.stop();
            }
            // Auto-advance happens only after a successful stop of a song that played no voice
            // tip; when a tip played, its completion, error or 10 s timeout takes care of skipping
            // instead.
            if (isSuccess && !tryListenTipShown) {
                Music music = PlayerManager.getPlayControl().getCurPlayMusic();
                int tryEndPos = PayUtils.getInstance().getTryEndPauseTime();
                // Trial-end case: non-member, a pause time of 1 to 15 s, and a paid, unpurchased
                // song. It marks the trial end, shows the purchase dialog and advances only after
                // that many seconds, e.g. 5 → 5000 ms. A pause of 0 or above 15, or any other
                // song, advances at once.
                if (!UserInfoNative.isVip() && tryEndPos > 0 && tryEndPos <= 15 && music != null
                        && music.needPay() && !music.isPurchased()) {
                    PayUtils.getInstance().markTryEnd();
                    PlayerStateManager.getInstance().showPayVipDialog(false);
                    MessageBus.getInstance().addCodeListener(tryEndPos * 1000, new MessageBus.Subscriber() {
                        @Override
                        public void call() {
                            byte[] swordSwitches = SwordSwitches.switches1;
                            if (swordSwitches != null && (swordSwitches[766] >> 6 & 1) > 0
                                    && SwordProxy.proxyOneArg(null, this, 6135).isSupported) {
                                return;
                            }
                            PlayManager.getInstance().autoPlayNext();
                        }
                    });
                } else {
                    PlayManager.getInstance().autoPlayNext();
                }
            }
            KwCarPlay.setMsgId("");
            // The play-end code is 0 for a successful stop and 1 for a failed one; onPlayError
            // sends 2.
            KwCarPlay.sendPlayEndBroadcast(App.getContext(), !isSuccess ? 1 : 0);
        }

        @Override
        public void onModeChanged(int mode) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[798] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(mode, this, 6388).isSupported) {
                return;
            }
            // Mode changes are only forwarded to the car broadcast; the shared state and the
            // play-mode listeners are not touched here.
            KwCarPlay.sendPlayModeBroadcast(mode);
        }
    };

    MessageSubscriber lyricObserver = new LyricObserver() {
        @Override
        public void onHeadPicDownload(LyricsDefine.DownloadStatus status, String path) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[760] >> 2 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{status, path}, this, 6083).isSupported) {
                return;
            }
            Logger2.debug(TAG, "ILyricObserver_HeadPic " + status.name());
            // SUCCESS shows the downloaded picture path; BEGIN and FAILED clear the picture; any
            // other status leaves it unchanged. Each change is sent to listeners without a
            // broadcast.
            if (status == LyricsDefine.DownloadStatus.SUCCESS) {
                updateHeadPic(path);
            } else if (status == LyricsDefine.DownloadStatus.BEGIN || status == LyricsDefine.DownloadStatus.FAILED) {
                updateHeadPic(null);
            }
        }
    };

    MessageSubscriber listObserver = new MusicListListener() {
        @Override
        public void onListInserted(String listName) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[761] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(listName, this, 6094).isSupported) {
                return;
            }
            // Inserts into the favourite list can change the current song's heart, so the favorite
            // flag is read again.
            if (ListType.LIST_MY_FAVORITE.getName().equals(listName)) {
                queryMusicFavorite();
            }
        }

        @Override
        public void onListsLoadComplete() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[760] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6088).isSupported) {
                return;
            }
            queryMusicFavorite();
        }

        @Override
        public void onListsLoaded(String listName, List<Music> deleteList, List<Music> insertList) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[761] >> 7 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{listName, insertList, deleteList}, this, 6096).isSupported) {
                return;
            }
            if (ListType.LIST_MY_FAVORITE.getName().equals(listName)) {
                queryMusicFavorite();
            }
            // A reload of list.temporary refreshes status (with broadcast), favorite and progress
            // together; a reload of the favourite list only re-reads the favorite.
            if ("list.temporary".equals(listName)) {
                refreshSongStatus();
                queryMusicFavorite();
                updateProgress();
            }
        }

        @Override
        public void onTitleChanged(String listName) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[761] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(listName, this, 6091).isSupported) {
                return;
            }
            if (ListType.LIST_MY_FAVORITE.getName().equals(listName)) {
                queryMusicFavorite();
            }
        }
    };

    /**
     * FM observer. Most events funnel into updateFmPlaying, which enables the favorite button and
     * always broadcasts; no FM callback starts the tick timer.
     */
    private FmListener fmPlayControlObserver = new FmListener() {
        @Override
        public void onFmStop() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[770] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6164).isSupported) {
                return;
            }
            Logger2.debug(TAG, "fmPlayControlObserver IPlayControlObserver_PlayStop");
            updateFmPlaying();
        }

        @Override
        public void onFmLoaded(FMContent fmContent) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[763] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(fmContent, this, 6111).isSupported) {
                return;
            }
            Logger2.debug(TAG, "fmPlayControlObserver IPlayControlObserver_ReadyPlay");
            // Acts only while FM is the active type. The first load sets fmControlInited,
            // refreshes, queries the channel's favorite and retries auto-play, then returns; later
            // loads just refresh and query the favorite again.
            if (playerState.getPlayType() == 5) {
                playerState.setHeadPic(null);
                if (!fmControlInited) {
                    fmControlInited = true;
                    if (playerState.getPlayType() == 5) {
                        updateFmPlaying();
                        requestFmFavorite(fmContent);
                    }
                    Logger2.info("applog", "_autoPlay mFmPlayControlInit");
                    resumePlayback();
                    return;
                }
                updateFmPlaying();
                requestFmFavorite(fmContent);
            }
        }

        @Override
        public void onFmChanged(FMContent fmContent, boolean flag2) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[765] >> 3 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{fmContent, flag2}, this, 6124).isSupported) {
                return;
            }
            Logger2.debug(TAG, "fmPlayControlObserver IPlayControlObserver_PreSart");
            // A channel change rebuilds the state with isPreStart=true, so an INIT delegate reads
            // as BUFFERING, and queries the favorite for the new channel.
            updateFmInfo(true);
            requestFmFavorite(fmContent);
        }

        @Override
        public void onFmPause() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[766] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6136).isSupported) {
                return;
            }
            Logger2.debug(TAG, "fmPlayControlObserver IPlayControlObserver_Pause");
            if (playerState.getPlayType() == 5) {
                updateFmPlaying();
            }
        }

        @Override
        public void onFmUpdated(FMContent fmContent) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[770] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6166).isSupported) {
                return;
            }
            Logger2.debug(TAG, "fmPlayControlObserver IPlayControlObserver_WaitForBuffering");
            updateFmPlaying();
        }

        @Override
        public void onFmResume() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[767] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6141).isSupported) {
                return;
            }
            Logger2.debug(TAG, "fmPlayControlObserver IPlayControlObserver_Continue");
            updateFmPlaying();
            // FM resume and start stop the progress timer rather than start it; FM positions are
            // not tracked, as getCurrentPos returns 0 for FM.
            if (tickTimer != null) {
                tickTimer.stop();
            }
        }

        @Override
        public void onFmComplete() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[771] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6169).isSupported) {
                return;
            }
            Logger2.debug(TAG, "fmPlayControlObserver IPlayControlObserver_WaitForBufferingFinish");
            updateFmPlaying();
        }

        @Override
        public void onFmStart() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[766] >> 2 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6131).isSupported) {
                return;
            }
            Logger2.debug(TAG, "fmPlayControlObserver IPlayControlObserver_RealPlay");
            updateFmPlaying();
            if (tickTimer != null) {
                tickTimer.stop();
            }
        }

        @Override
        public void onFmError(PlayDelegate.ErrorCode code) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[769] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(code, this, 6157).isSupported) {
                return;
            }
            Logger2.debug(TAG, "fmPlayControlObserver IPlayControlObserver_PlayFailed");
            if (playerState.getPlayType() == 5) {
                updateFmPlaying();
                // The toast shows the error code's enum name, and only while FM is the active
                // type.
                ToastUtil.show(code.name());
            }
        }
    };

    boolean fmRetryAfterLogin = true;
    // 是否还未提示过获取用户信息失败
    boolean userInfoErrorShown = true;
    // 是否还未提示过获取VIP信息失败
    boolean vipInfoErrorShown = true;

    // 用户VIP状态变更
    private VipInfoListener userVipObserver = new VipInfoListener() {
        @Override
        public void onVipInfoFailed(int errno, String errmsg) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[762] >> 7 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{errno, errmsg}, this, 6104).isSupported) {
                return;
            }
            super.onVipInfoFailed(errno, errmsg);
            // Status 2 makes the next resumePlayback stop with a one-time toast instead of
            // waiting.
            vipStatus = 2;
        }

        @Override
        public void onVipInfoLoaded(List<VipUserInfo> infos) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[762] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(infos, this, 6097).isSupported) {
                return;
            }
            // Success unblocks resumePlayback. If the user is now VIP while a VIP song is playing
            // as music, the song is started again from its current position through
            // playFromNowPlaying; ad data is refreshed in every case.
            vipStatus = 1;
            PlayControl playControl = PlayerManager.getPlayControl();
            if (playControl != null && UserInfoNative.isVip() && playerState.getPlayType() == 1
                    && playerState.getStatus() == PlayerState.Status.PLAYING
                    && MusicQualityUtils.isVipMusic(playControl.getCurPlayMusic())) {
                int playingFrom = playControl.getCurrentPos();
                PlayManager.getInstance().playFromNowPlaying(playControl.getCurPlayMusic(), playingFrom, PlayFrom.OTHER.getValue());
            }
            AdManager.getInstance().refreshAdData();
        }
    };

    private LoginResultListener loginResultObserver = new LoginResultListener() {
        @Override
        public void onLogout(boolean isInit, String abstime, int state) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[765] >> 4 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{isInit, abstime, state}, this, 6125).isSupported) {
                return;
            }
            Logger2.debug(TAG, "IUserInfoMgrObserver_OnLogout " + isInit + ",playType:" + playerState.getPlayType());
            // Logout clears the per-user caches here: vinyl collect state, voice tip config, trial
            // counters and cached user data.
            KwCarPlay.sendLogoutBroadcast();
            VinylCollectManager.getInstance().reset();
            VoiceTipConfig.getInstance().reset();
            TryListenRecorder.getInstance().reset();
            UserDataCache.INSTANCE.clear();
            // On an init-time logout with FM active, the favorite flag is cleared and listeners
            // are told without a broadcast.
            if (playerState.getPlayType() == 5 && isInit) {
                Logger2.debug("Tag", "测试收藏 5：false");
                playerState.setFavorite(false);
                notifyPlayerStateChanged(false);
            }
            // 登出后超过高品的音质降为流畅
            if (PlayerManager.getQualityMgr().getPlayQuality() > MusicQuality.HIGHQUALITY.ordinal()) {
                PlayerManager.getQualityMgr().setQuality(MusicQuality.FLUENT.ordinal());
            }
            // Unless free mode is HIDDEN, free flow is requested when no tag is stored, then ads
            // are handled and downloaded; in HIDDEN mode only ad data is refreshed. onLogin
            // repeats the same block after a successful login.
            if (AdManager.freeModeType != FreeModeType.HIDDEN) {
                if (StringUtils.isEmpty(AdManager.freeFlowTag)) {
                    AdManager.getInstance().requestFreeFlow();
                }
                AdManager.getInstance().handleAdData();
                AdManager.getInstance().downloadAds();
            } else {
                AdManager.getInstance().refreshAdData();
            }
            if (state == 3) {
                ToastUtil.show(App.getInstance().getString(R.string.login_expired_tips));
            }
        }

        @Override
        public void onLogin(boolean isLogin, String errMsg, String userId) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[764] >> 1 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{isLogin, errMsg, userId}, this, 6114).isSupported) {
                return;
            }
            LoginResultListener.super.onLogin(isLogin, errMsg, userId);
            // userId must be a decimal integer string. Integer.parseInt throws
            // NumberFormatException on null or non-numeric text, and then no status broadcast is sent.
            try {
                KwCarPlay.sendLoginStatusBroadcast(isLogin, Integer.parseInt(userId), errMsg);
            } catch (NumberFormatException e) {
                Logger2.debug(TAG, "IUserInfoMgrObserver_OnLogin userId not numeric");
            }
            Logger2.debug(TAG, "IUserInfoMgrObserver_OnLogin " + isLogin + ",playType:" + playerState.getPlayType());
            // Login also resets tip config and trial counters, so trial counts start from zero
            // after each login as well as after each logout.
            VinylCollectManager.getInstance().removeMessageSubscribers();
            VoiceTipConfig.getInstance().reset();
            TryListenRecorder.getInstance().reset();
            // Failure clears stored user info and sets loginStatus 2, which blocks auto-play;
            // success sets 1. resumePlayback is not called from here, so the new status is picked
            // up by a retry timer already waiting or by a later trigger.
            if (!isLogin) {
                KwCarPlay.setLogoutType(0);
                // 登录异常，清除信息
                UserInfoNative.clearUserInfo();
                loginStatus = 2;
            } else {
                loginStatus = 1;
                if (VipStateManager.needShowGuide()) {
                    DialogUtils.showBindAccountDialog(0);
                }
                if (AdManager.freeModeType != FreeModeType.HIDDEN) {
                    if (StringUtils.isEmpty(AdManager.freeFlowTag)) {
                        AdManager.getInstance().requestFreeFlow();
                    }
                    AdManager.getInstance().handleAdData();
                    AdManager.getInstance().downloadAds();
                } else {
                    AdManager.getInstance().refreshAdData();
                }
                MainUiHelper.refreshUserInfo();
                MainUiHelper.refreshVipInfo();
            }
            // With FM active, a login queries the channel's favorite again and a failed login
            // clears the flag.
            if (playerState.getPlayType() == 5) {
                if (isLogin) {
                    FMContent content = PlayerManager.getPlayDelegate().getCurrentFm();
                    requestFmFavorite(content);
                } else {
                    Logger2.debug("Tag", "测试收藏 4：false");
                    playerState.setFavorite(false);
                    notifyPlayerStateChanged(false);
                }
            }
        }
    };

    BookListener bookObserver = new BookListener() {
        @Override
        public void onBookLoaded(BookBean book, boolean isSubscribe) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[762] >> 5 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{book, isSubscribe}, this, 6102).isSupported) {
                return;
            }
            // Applies the subscribe flag only while books are active and the playing book's id
            // equals the loaded one; the refresh after it sends no broadcast.
            if (playerState.getPlayType() == 4) {
                BookBean playingBook = PlayControlManager.getInstance().getCurrentBook();
                if (playingBook != null && playingBook.mBookId == book.mBookId) {
                    if (isSubscribe) {
                        Logger2.verbose(TAG, "已订阅");
                        Logger2.debug("Tag", "测试收藏 6：true");
                        playerState.setFavorite(true);
                    } else {
                        Logger2.debug("Tag", "测试收藏 7：false");
                        playerState.setFavorite(false);
                    }
                    updateTingShuInfo(false, false);
                }
            }
        }

        @Override
        public void onBookClosed() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[763] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6112).isSupported) {
                return;
            }
            // Closing a book re-queries the subscribe state of the book the player now holds,
            // while books are active.
            if (playerState.getPlayType() == 4) {
                querySubscribeState();
            }
        }
    };

    private PositionListener seekObserver = new PositionListener() {
        @Override
        public void onDurationChanged(long duration) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[763] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(duration, this, 6105).isSupported) {
                return;
            }
            // Duration and position changes both refresh status with a broadcast; progress itself
            // is left to the tick timer.
            refreshSongStatus();
        }

        @Override
        public void onPositionChanged(long position, boolean real) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[763] >> 4 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{position, real}, this, 6109).isSupported) {
                return;
            }
            refreshSongStatus();
        }
    };

    private VinylRefreshListener vinylObserver = new VinylRefreshListener() {
        @Override
        public void onRefresh() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[763] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6108).isSupported) {
                return;
            }
            // Vinyl refreshes only matter for music of type 1 while music is active; they re-query
            // that song's collect state.
            if (playerState.getPlayType() != 1) {
                return;
            }
            Music music = PlayerManager.getPlayControl().getCurPlayMusic();
            if (music != null && music.musicType == 1) {
                queryVinylFavorite(music);
            }
        }
    };

    private MessageSubscriber fmProgramObserver = new TextListener() {
        @Override
        public void onTextChanged(String str) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[763] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(str, this, 6110).isSupported) {
                return;
            }
            Logger2.debug(TAG, "IFmProgramObserver_update " + str);
            // The program text becomes the artist line of the shared state; listeners are told
            // without a broadcast.
            playerState.setArtist(str);
            notifyPlayerStateChanged(false);
        }
    };

    // 进度定时器回调，刷新播放进度
    private LyricHelper.LyricDownloadListener timerListener = new LyricHelper.LyricDownloadListener() {
        @Override
        public void onTimer(LyricHelper lyricHelper) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[764] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(lyricHelper, this, 6113).isSupported) {
                return;
            }
            updateProgress();
        }
    };

    private PlayObserver tingShuPlayControlObserver = new PlayObserver() {
        @Override
        public void onReadyPlay() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[767] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6140).isSupported) {
                return;
            }
            super.onReadyPlay();
            // Book ready: picture cleared, subscribe state queried asynchronously, and the new
            // chapter's state broadcast right away without waiting for that answer.
            if (playerState.getPlayType() == 4) {
                playerState.setHeadPic(null);
                Logger2.debug("tingShuPlayControlObserver", "IPlayControlObserver_ReadyPlay");
                querySubscribeState();
                updateTingShuInfo(false, true);
            }
        }

        @Override
        public void onPlayFailed(cn.zenrevik.changtingkit.service.PlayDelegate.ErrorCode code, long arg1, long arg2) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[774] >> 4 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{code, arg1, arg2}, this, 6197).isSupported) {
                return;
            }
            Logger2.debug("tingShuPlayControlObserver", "IPlayControlObserver_PlayFailed" + PlayControlManager.getInstance().getStatus() + code.name());
            // A failure only marks state when books are active; under any other type the book
            // player is stopped instead. The play source goes back to OTHER either way.
            if (getPlayerState().getPlayType() == 4) {
                tingShuPlayFailed = true;
                updateTingShuStatus(false);
                if (tickTimer != null) {
                    tickTimer.stop();
                }
            } else {
                PlayControlManager.getInstance().stop();
            }
            KwCarPlay.setPlayFrom(PlayFrom.OTHER);
        }

        @Override
        public void onRealPlay() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[769] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6159).isSupported) {
                return;
            }
            super.onRealPlay();
            Logger2.debug("tingShuPlayControlObserver", "IPlayControlObserver_RealPlay");
            // Real play starts ticks and clears the failure flag when books are active; under any
            // other type the book player is stopped.
            if (getPlayerState().getPlayType() == 4) {
                if (tickTimer != null) {
                    tickTimer.start(TICK_INTERVAL_MS);
                }
                tingShuPlayFailed = false;
                updateTingShuStatus(false);
            } else {
                PlayControlManager.getInstance().stop();
            }
            KwCarPlay.setPlayFrom(PlayFrom.OTHER);
        }

        @Override
        public void onPause() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[770] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6165).isSupported) {
                return;
            }
            super.onPause();
            Logger2.debug("tingShuPlayControlObserver", "IPlayControlObserver_Pause");
            updateTingShuStatus(false);
            if (tickTimer != null) {
                tickTimer.stop();
            }
            KwCarPlay.setPlayFrom(PlayFrom.OTHER);
        }

        @Override
        public void onWaitForBuffering() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[768] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6145).isSupported) {
                return;
            }
            super.onWaitForBuffering();
            Logger2.debug("tingShuPlayControlObserver", "IPlayControlObserver_WaitForBuffering");
            updateTingShuStatus(false);
        }

        @Override
        public void onContinue() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[773] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6190).isSupported) {
                return;
            }
            super.onContinue();
            tingShuPlayFailed = false;
            Logger2.debug("tingShuPlayControlObserver", "IPlayControlObserver_Continue");
            if (tickTimer != null) {
                tickTimer.start(TICK_INTERVAL_MS);
            }
            updateTingShuStatus(false);
            KwCarPlay.setPlayFrom(PlayFrom.OTHER);
        }

        @Override
        public void onWaitForBufferingFinish() {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[768] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6148).isSupported) {
                return;
            }
            super.onWaitForBufferingFinish();
            Logger2.debug("tingShuPlayControlObserver", "IPlayControlObserver_WaitForBuffering");
            updateTingShuStatus(false);
        }

        @Override
        public void onPlayStop(boolean isSuccess) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[785] >> 1 & 1) > 0
                    && SwordProxy.proxyOneArg(isSuccess, this, 6282).isSupported) {
                return;
            }
            super.onPlayStop(isSuccess);
            Logger2.debug("tingShuPlayControlObserver", "IPlayControlObserver_PlayStop");
            if (tickTimer != null) {
                tickTimer.stop();
            }
            updateTingShuStatus(false);
        }

        @Override
        public void onPreStart(boolean buffer) {
            byte[] swordSwitches = SwordSwitches.switches1;
            if (swordSwitches != null && (swordSwitches[769] >> 1 & 1) > 0
                    && SwordProxy.proxyOneArg(buffer, this, 6154).isSupported) {
                return;
            }
            super.onPreStart(buffer);
            Logger2.debug("tingShuPlayControlObserver", "IPlayControlObserver_PreSart buffering" + buffer);
            // Pre-start updates without a broadcast; buffer=true turns an INIT book status into
            // BUFFERING.
            updateTingShuInfo(buffer, false);
        }
    };

    // 记录VIP提示开始时间
    private long vipTipStartTime = 0L;
    // 播放器状态信息
    private final PlayerState playerState = new PlayerState();
    // 播放器状态变化监听器集合
    private final HashSet<PlayerStateListener> playerStateListeners = new HashSet<>();
    // 播放进度变更监听器集合
    private final HashSet<ProgressListener> progressListeners = new HashSet<>();
    // 定时器，主要用于UI上进度条的更新
    private LyricHelper tickTimer = new LyricHelper(timerListener);

    /**
     * Private so the only instance is InstanceHolder's; nothing is attached until initialize runs.
     */
    private PlayerStateManager() {
    }

    /**
     * 播放状态发生变化
     */
    private void notifyPlayerStateChanged(boolean sendBrodCast) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[784] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(sendBrodCast, this, 6275).isSupported) {
            return;
        }
        // Every listener receives the same PlayerState object, not a copy, so it also reflects
        // later changes; progress listeners are notified right after the state listeners on every
        // call.
        if (playerStateListeners.size() != 0) {
            // A listener must not add or remove listeners from inside its callback: changing a
            // HashSet while iterating it can throw ConcurrentModificationException.
            for (PlayerStateListener listener : playerStateListeners) {
                listener.onPlayerStateChanged(playerState);
            }
        }
        notifyProgressListeners();
        Logger2.verbose(TAG, "notifyPlayerStateChange:" + playerState.getStatus() + " sendBroadcast------------：" + sendBrodCast);
        // 是否发送公共广播
        if (sendBrodCast) {
            // The public car broadcast is sent only when asked; most favorite and picture updates
            // pass false.
            KwCarPlay.sendPlayerStatusBroadcast(playerState);
        }
    }

    /**
     * Plays the tip at voiceUrl in its own MediaPlayer while the play control is told a voice is
     * playing. Completion or error releases that player and calls completeVoiceTipPlay; a 10 s
     * watchdog and the exception path skip to the next song without the purchase dialog.
     */
    private void playVoiceTip(String voiceUrl) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[802] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(voiceUrl, this, 6418).isSupported) {
            return;
        }
        Logger2.verbose(TAG, "语音提示log VIP试听 playVoiceTip:");
        // voiceTipPlaying is shared by the completion, error and watchdog paths; whichever clears
        // it first decides the outcome, and the watchdog acts only while it is still true.
        voiceTipPlaying = true;
        PlayerManager.getPlayControl().setVoicePlaying(voiceTipPlaying);
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(3);
        try {
            // setDataSource and the listener setup sit inside the try; a failure there lands in
            // the catch, which releases the player and skips to the next song.
            mediaPlayer.setDataSource(voiceUrl);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    byte[] swordSwitches = SwordSwitches.switches1;
                    if (swordSwitches != null && (swordSwitches[764] >> 7 & 1) > 0
                            && SwordProxy.proxyOneArg(player, this, 6120).isSupported) {
                        return;
                    }
                    if (player != null) {
                        player.setOnCompletionListener(null);
                        player.release();
                    }
                    Logger2.verbose(TAG, "语音提示log VIP试听 playVoiceTip onCompletion");
                    voiceTipPlaying = false;
                    PlayerManager.getPlayControl().setVoicePlaying(voiceTipPlaying);
                    completeVoiceTipPlay();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    byte[] swordSwitches = SwordSwitches.switches1;
                    if (swordSwitches != null && (swordSwitches[764] >> 6 & 1) > 0) {
                        SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{player, what, extra}, this, 6119);
                        if (proxyResult.isSupported) {
                            // When proxied, the proxy's boxed result is returned as the handled
                            // flag.
                            return (Boolean) proxyResult.result;
                        }
                    }
                    Logger2.verbose(TAG, "语音提示log VIP试听 playVoiceTip onError");
                    voiceTipPlaying = false;
                    PlayerManager.getPlayControl().setVoicePlaying(voiceTipPlaying);
                    if (player != null) {
                        player.setOnCompletionListener(null);
                        player.release();
                    }
                    completeVoiceTipPlay();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and completeVoiceTipPlay runs only once.
                    return true;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    byte[] swordSwitches = SwordSwitches.switches1;
                    if (swordSwitches != null && (swordSwitches[766] >> 0 & 1) > 0
                            && SwordProxy.proxyOneArg(player, this, 6129).isSupported) {
                        return;
                    }
                    Logger2.verbose(TAG, "语音提示log VIP试听 playVoiceTip onPrepared");
                    // start() is only valid after asynchronous preparation finishes, so it is
                    // called from here rather than after prepareAsync.
                    player.start();
                }
            });
            mediaPlayer.prepareAsync();
            // 10秒后语音提示仍未结束则强制结束并切歌
            MessageBus.getInstance().addCodeListener(10000, new MessageBus.Subscriber() {
                @Override
                public void call() {
                    byte[] swordSwitches = SwordSwitches.switches1;
                    if (swordSwitches != null && (swordSwitches[766] >> 5 & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 6134).isSupported) {
                        return;
                    }
                    Logger2.verbose(TAG, "语音提示log VIP试听 playVoiceTip asyncRun voiceComplete:" + voiceTipPlaying);
                    // If neither completion nor error cleared the flag within 10 s, the tip is
                    // abandoned: the player is released and the next song starts without the
                    // purchase dialog.
                    if (voiceTipPlaying) {
                        voiceTipPlaying = false;
                        PlayerManager.getPlayControl().setVoicePlaying(voiceTipPlaying);
                        MediaPlayer player = mediaPlayer;
                        if (player != null) {
                            player.release();
                        }
                        PlayerManager.getPlayControl().playNext();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.verbose(TAG, "语音提示log VIP试听 playVoiceTip IOException");
            voiceTipPlaying = false;
            PlayerManager.getPlayControl().setVoicePlaying(voiceTipPlaying);
            mediaPlayer.release();
            PlayerManager.getPlayControl().playNext();
        }
    }

    private void updateHeadPic(String result) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[795] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(result, this, 6362).isSupported) {
            return;
        }
        // Picture changes are sent to listeners without a broadcast.
        playerState.setHeadPic(result);
        notifyPlayerStateChanged(false);
    }

    private void updatePlayContentType(int type) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[801] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(type, this, 6412).isSupported) {
            return;
        }
        Logger2.verbose(TAG, " type:" + type);
        playerState.setPlayType(type);
        // The type is written only when the stored value differs, avoiding a config write on every
        // refresh; initialize reads it back on the next start, with 1 as default.
        if (ConfigFacade.getInt("playmgr", "key_play_content_type", 1) != type) {
            ConfigFacade.setInt("playmgr", "key_play_content_type", type, true);
        }
    }

    // 播放母带音质时若开启了音效，弹出提示框
    private void checkSuperSoundQuality(Music music) {
        byte[] swordSwitches = SwordSwitches.switches1;
        boolean isSuperSound = true;
        if (swordSwitches != null && (swordSwitches[804] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(music, this, 6439).isSupported) {
            return;
        }
        boolean isUlti = PlayerManager.getSoundEffects().isUltimateSoundOn();
        // isSuperSound stays true only when the galaxy effect switch is on and an effect name is
        // stored.
        if (!ConfigFacade.getBoolean("appconfig", "key_galaxy_effect_switcher", false)
                || TextUtils.isEmpty(ConfigFacade.getString("appconfig", "key_galaxy_effect_name", null))) {
            isSuperSound = false;
        }
        int realQuality = MusicQualityUtils.getPlayQuality(music);
        Logger2.info(TAG, "isUlti:" + isUlti + " isSuperSound:" + isSuperSound + " quality:" + realQuality);
        // For the two ZP qualities with that effect on, playback pauses and an info dialog opens.
        // Dismissing it in any way resets the audio effect and plays the current song again
        // through playInNowPlaying; a null current song is skipped.
        if ((realQuality == MusicQuality.ZPGA501.ordinal() || realQuality == MusicQuality.ZPLY.ordinal()) && isSuperSound) {
            PlayManager.getInstance().pausePlayback();
            String title = KwApp.getContext().getString(R.string.dialog_title);
            String message = KwApp.getContext().getString(R.string.change_galaxy_to_zp_quality_tips);
            String button = KwApp.getContext().getString(R.string.i_know);
            DialogUtils.showMessageDialog(MainActivity.getActivity(), title, message, button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    byte[] swordSwitches = SwordSwitches.switches1;
                    if (swordSwitches != null && (swordSwitches[759] >> 3 & 1) > 0
                            && SwordProxy.proxyMoreArgs(new Object[]{dialog, which}, this, 6076).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    byte[] swordSwitches = SwordSwitches.switches1;
                    if (swordSwitches != null && (swordSwitches[760] >> 0 & 1) > 0
                            && SwordProxy.proxyOneArg(dialog, this, 6081).isSupported) {
                        return;
                    }
                    Logger2.info("Tag", "onCancel:");
                    new AudioEffectManager().resetEffect(true);
                    Music playingMusic = PlayerManager.getPlayControl().getCurPlayMusic();
                    if (playingMusic != null) {
                        PlayManager.getInstance().playInNowPlaying(playingMusic);
                    }
                }
            });
        }
    }

    private void requestFmFavorite(FMContent fmContent) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[811] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(fmContent, this, 6489).isSupported) {
            return;
        }
        // Skips silently when logged out or when no channel is given; the result is applied in
        // handleFmFavoriteResult only if the same channel is still playing.
        if (!UserInfoNative.isLogin()) {
            return;
        }
        if (fmContent == null) {
            return;
        }
        FmFavoriteApi.queryCollect(fmContent.getChannelId(), (errCode, errMsg, favorite) -> handleFmFavoriteResult(fmContent, errCode, errMsg, favorite));
    }

    private void updateFmPlaying() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[786] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6293).isSupported) {
            return;
        }
        // FM always allows the favorite button, whatever the login state.
        playerState.setFavoriteEnabled(true);
        updateFmInfo(false);
    }

    private void updateFmInfo(boolean isPreStart) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[787] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(isPreStart, this, 6300).isSupported) {
            return;
        }
        Logger2.debug(TAG, "updateFmInfo");
        // Switches the active type to FM, persisting it, before reading the delegate, so listeners
        // see FM from this call on.
        updatePlayContentType(5);
        FMContent content = PlayerManager.getPlayDelegate().getCurrentFm();
        if (content != null) {
            playerState.setTitle(content.getNameTitle());
            // The artist line shows the current program name from the program manager rather than
            // a field of the channel.
            playerState.setArtist(FmModules.getProgramManager().getCurrentProgramName());
            playerState.setImageUrl(null);
            playerState.setPlayContent(PlayContentUtils.toPlayContent(content));
        } else {
            playerState.setTitle(App.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.app_name));
            playerState.setArtist(App.getInstance().getString(R.string.play_slogan));
            playerState.setImageUrl(null);
            playerState.setPlayContent(null);
        }

        PlayDelegate.Status status = PlayerManager.getPlayDelegate().getStatus();
        Logger2.debug(TAG, "playStatus:" + status.name());
        switch (status) {
            case PLAYING:
                playerState.setStatus(PlayerState.Status.PLAYING);
                break;
            case BUFFERING:
                playerState.setStatus(PlayerState.Status.BUFFERING);
                break;
            case PAUSE:
                playerState.setStatus(PlayerState.Status.PAUSE);
                break;
            case STOP:
                playerState.setStatus(PlayerState.Status.STOP);
                break;
            // Unlike the song path, an INIT delegate outside pre-start is shown as STOP, not INIT.
            case INIT:
                if (isPreStart) {
                    playerState.setStatus(PlayerState.Status.BUFFERING);
                } else {
                    playerState.setStatus(PlayerState.Status.STOP);
                }
                break;
            default:
                break;
        }

        // Every FM refresh ends with a broadcast.
        notifyStateChangedWithBroadcast();
    }

    // 更新歌曲收藏状态
    private void queryMusicFavorite() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[795] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6363).isSupported) {
            return;
        }
        // Books keep their own subscribe-based favorite, so this returns at once for type 4.
        if (playerState.getPlayType() == 4) {
            return;
        }
        Music music = PlayerManager.getPlayControl().getCurPlayMusic();
        // With no current song the flag is cleared but listeners are not notified.
        if (music == null) {
            Logger2.debug(TAG, "测试收藏 12：false");
            playerState.setFavorite(false);
            return;
        }
        boolean collectable = MusicActionUtil.isCollectable(music);
        // While an audio ad plays the favorite button is disabled and the flag forced off.
        if (AudioAdPlayer.getInstance().isPlaying()) {
            collectable = false;
        }
        playerState.setFavoriteEnabled(collectable);
        if (!collectable) {
            Logger2.debug(TAG, "测试收藏 13：true");
            playerState.setFavorite(false);
            notifyPlayerStateChanged(false);
            return;
        }
        // Music type 1 goes to the asynchronous vinyl collect query, which sets and notifies the
        // flag later.
        if (music.musicType == 1) {
            Logger2.debug(TAG, "updateSongFavStatus TYPE_2496");
            queryVinylFavorite(music);
            return;
        }
        // Other songs count as favorites when their rid is in the 我喜欢听 list; a missing list means
        // not favorite.
        MusicList musicList = PlayerManager.getListMgr().getListByName("我喜欢听");
        boolean isFavorite = musicList != null && musicList.indexOfRid(music.rid) >= 0;
        playerState.setFavorite(isFavorite);
        notifyPlayerStateChanged(false);
    }

    private void refreshSongStatus() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[789] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6313).isSupported) {
            return;
        }
        // refreshSongStatus goes to updateSongStatus(false, false), then updatePlayInfo with
        // broadcast true, then updateSongInfo with fromReady false: every refresh broadcasts and
        // never takes the fromReady branch.
        updateSongStatus(false, false);
    }

    private void updateSongStatus(boolean isPreStart, boolean isFailed) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[789] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{isPreStart, isFailed}, this, 6314).isSupported) {
            return;
        }
        updatePlayInfo(isPreStart, isFailed, true);
    }

    private void updatePlayInfo(boolean isPreStart, boolean isFailed, boolean sendBrodCast) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[793] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{isPreStart, isFailed, sendBrodCast}, this, 6350).isSupported) {
            return;
        }
        updateSongInfo(false, isPreStart, isFailed, sendBrodCast);
    }

    private void updateSongInfo(boolean fromReady, boolean isPreStart, boolean isFailed, boolean sendBrodCast) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[789] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{fromReady, isPreStart, isFailed, sendBrodCast}, this, 6320).isSupported) {
            return;
        }
        Logger2.debug(TAG, "updateSongInfo sendBrodCast:" + sendBrodCast + " ，fromReady" + fromReady + ",isFailed" + isFailed + ",sendBrodCast " + sendBrodCast);
        // Music becomes the active type on every call, which also persists it for the next start.
        updatePlayContentType(1);

        Music currentMusic = PlayerManager.getPlayControl().getCurPlayMusic();
        // During an audio ad, the ad's Music is shown in place of the queued song.
        if (AudioAdPlayer.getInstance().isPlaying()) {
            currentMusic = AudioAdPlayer.getInstance().getAdMusic();
        }
        MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();
        PlayProxy.Status playStatus = PlayerManager.getPlayControl().getStatus();
        // Without both a list and a song, app-name text is shown and the status is computed as
        // INIT whatever the player reports.
        if (musicList != null && currentMusic != null) {
            playerState.setTitle(currentMusic.name);
            playerState.setArtist(currentMusic.artist);
            playerState.setAlbum(currentMusic.album);
            playerState.setRid(currentMusic.rid);
            playerState.setPlayContent(PlayContentUtils.toPlayContent(currentMusic));
        } else {
            playerState.setTitle(App.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.app_name));
            playerState.setArtist(App.getInstance().getString(R.string.play_slogan));
            playerState.setAlbum("");
            playerState.setRid(0L);
            playerState.setHeadPic(null);
            playerState.setPlayContent(null);
            playStatus = PlayProxy.Status.INIT;
        }

        Logger2.debug(TAG, "playStatus:" + playStatus.name());
        switch (playStatus) {
            case PLAYING:
                // fromReady together with a broadcast reports INIT instead of PLAYING or STOP; in
                // this class only a later indexing with preloadSource 2 gets here.
                if (fromReady && sendBrodCast) {
                    playerState.setStatus(PlayerState.Status.INIT);
                } else {
                    playerState.setStatus(PlayerState.Status.PLAYING);
                }
                break;
            case BUFFERING:
                playerState.setStatus(PlayerState.Status.BUFFERING);
                break;
            case PAUSE:
                playerState.setStatus(PlayerState.Status.PAUSE);
                break;
            case STOP:
                if (fromReady && sendBrodCast) {
                    playerState.setStatus(PlayerState.Status.INIT);
                } else {
                    playerState.setStatus(PlayerState.Status.STOP);
                }
                break;
            case INIT:
                if (isPreStart) {
                    playerState.setStatus(PlayerState.Status.BUFFERING);
                } else {
                    playerState.setStatus(PlayerState.Status.INIT);
                }
                break;
            default:
                break;
        }

        // A failure overrides whatever status the switch chose.
        if (isFailed) {
            playerState.setStatus(PlayerState.Status.FAILED);
        }
        notifyPlayerStateChanged(sendBrodCast);
    }

    private void updateProgress() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[796] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6376).isSupported) {
            return;
        }
        updateTimeDisplay(false);
    }

    private void updateTimeDisplay(boolean reset) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[797] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(reset, this, 6378).isSupported) {
            return;
        }
        // Books read duration, position and buffer from the book player; no current chapter gives
        // all zeros.
        if (playerState.getPlayType() == 4) {
            int duration;
            int curPos;
            int bufferPos;
            if (PlayControlManager.getInstance().getCurrentChapter() != null) {
                duration = PlayControlManager.getInstance().getDuration();
                curPos = PlayControlManager.getInstance().getCurrentPos();
                bufferPos = PlayControlManager.getInstance().getBufferPos();
            } else {
                duration = 0;
                curPos = 0;
                bufferPos = 0;
            }
            // Example: curPos 125300 ms gives minute 2 and second 5; a duration of 245000 ms gives
            // minute 4 and second 5.
            int curSecond = curPos / 1000 % 60;
            int curMinute = curPos / 60000;
            int durationSecond = duration / 1000 % 60;
            int durationMinute = duration / 60000;
            String curTimeStr;
            String totalTimeStr;
            // A zero duration shows zero minutes and seconds for both texts, whatever the
            // position.
            if (duration == 0) {
                curTimeStr = StringUtils.format(KwApp.getContext().getString(R.string.text_song_time), 0, 0);
                totalTimeStr = curTimeStr;
            } else {
                curTimeStr = StringUtils.format(KwApp.getContext().getString(R.string.text_song_time), curMinute, curSecond);
                totalTimeStr = StringUtils.format(KwApp.getContext().getString(R.string.text_song_time), durationMinute, durationSecond);
            }
            playerState.setDuration(duration);
            playerState.setProgress(curPos);
            playerState.setBuffer(bufferPos);
            playerState.setCurrentTimeText(curTimeStr);
            playerState.setTotalTimeText(totalTimeStr);
            notifyProgressListeners();
            return;
        }

        int duration;
        int curPos;
        int bufferPos;
        if (PlayerManager.getPlayControl().getCurPlayMusic() != null) {
            duration = PlayerManager.getPlayControl().getDuration();
            // reset forces position 0 and sets the cover rotation angle back to 0; it is passed as
            // true only on indexing a new song.
            if (!reset) {
                curPos = PlayerManager.getPlayControl().getCurrentPos();
            } else {
                curPos = 0;
            }
            bufferPos = PlayerManager.getPlayControl().getBufferProgress();
            if (reset) {
                CircleImageUtils.rotationAngle = 0.0F;
            }
        } else {
            duration = 0;
            curPos = 0;
            bufferPos = 0;
        }
        // 播放广告时使用广告时长
        if (AudioAdPlayer.getInstance().isPlaying()) {
            // The ad's duration is multiplied by 1000 to match the millisecond positions, e.g. 15
            // becomes 15000; the position still comes from the play control.
            duration = AudioAdPlayer.getInstance().getAdMusic().duration * 1000;
        }
        int curSecond = curPos / 1000 % 60;
        int curMinute = curPos / 60000;
        int durationSecond = duration / 1000 % 60;
        int durationMinute = duration / 60000;
        String curTimeStr;
        String totalTimeStr;
        if (duration == 0) {
            curTimeStr = StringUtils.format(KwApp.getContext().getString(R.string.text_song_time), 0, 0);
            totalTimeStr = curTimeStr;
        } else {
            curTimeStr = StringUtils.format(KwApp.getContext().getString(R.string.text_song_time), curMinute, curSecond);
            totalTimeStr = StringUtils.format(KwApp.getContext().getString(R.string.text_song_time), durationMinute, durationSecond);
        }
        playerState.setDuration(duration);
        playerState.setProgress(curPos);
        playerState.setBuffer(bufferPos);
        playerState.setCurrentTimeText(curTimeStr);
        playerState.setTotalTimeText(totalTimeStr);
        // Only progress listeners are told here; state listeners see progress with the next state
        // change.
        notifyProgressListeners();
    }

    private void updateTingShuStatus(boolean isPreStart) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[822] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(isPreStart, this, 6582).isSupported) {
            return;
        }
        // Book status updates always go out with a broadcast.
        updateTingShuInfo(isPreStart, true);
    }

    private void updateTingShuInfo(boolean isPreStart, boolean sendBrodCast) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[823] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{isPreStart, sendBrodCast}, this, 6587).isSupported) {
            return;
        }
        Logger2.debug("PlayerStateManager", "updateTingShuInfo" + playerState.isFavorite() + " -----------sendBroadcast:" + sendBrodCast);
        // Books always enable the favorite button, which then shows the subscribe state.
        playerState.setFavoriteEnabled(true);
        updatePlayContentType(4);

        ChapterBean chapterBean = PlayControlManager.getInstance().getCurrentChapter();
        List<ChapterBean> currentPlayList = PlayControlManager.getInstance().getChapterList();

        cn.zenrevik.changtingkit.core.play.PlayProxy.Status status = PlayControlManager.getInstance().getStatus();

        if (currentPlayList != null && chapterBean != null) {
            playerState.setTitle(chapterBean.mName);
            playerState.setArtist(chapterBean.mArtist);
            playerState.setAlbum(chapterBean.mBookName);
            playerState.setRid(chapterBean.mBookId);
            // Book content carries only contentType 4; no other field of it is filled here.
            PlayContent content = new PlayContent();
            content.contentType = 4;
            playerState.setPlayContent(content);
        } else {
            playerState.setTitle(App.getInstance().getString(cn.zenrevik.kwmusic.car.R.string.app_name));
            playerState.setArtist(App.getInstance().getString(R.string.play_slogan));
            playerState.setAlbum("");
            playerState.setRid(0L);
            playerState.setHeadPic("");
            playerState.setPlayContent(null);
            // Without a chapter list and chapter, the fallback text is shown and status is
            // computed as INIT.
            status = cn.zenrevik.changtingkit.core.play.PlayProxy.Status.INIT;
        }

        Logger2.debug("PlayerStateManager", "playStatus:" + status.name() + "isPestart:" + isPreStart);
        switch (status) {
            case PLAYING:
                playerState.setStatus(PlayerState.Status.PLAYING);
                break;
            case BUFFERING:
                playerState.setStatus(PlayerState.Status.BUFFERING);
                break;
            case PAUSE:
                playerState.setStatus(PlayerState.Status.PAUSE);
                break;
            case STOP:
                playerState.setStatus(PlayerState.Status.STOP);
                break;
            case INIT:
                if (isPreStart) {
                    playerState.setStatus(PlayerState.Status.BUFFERING);
                } else {
                    playerState.setStatus(PlayerState.Status.INIT);
                }
                break;
            default:
                break;
        }
        notifyPlayerStateChanged(sendBrodCast);
    }

    // 查询黑胶歌曲收藏状态
    private void queryVinylFavorite(Music music) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[796] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(music, this, 6372).isSupported) {
            return;
        }
        // The answer may arrive after the song changed. Result 3 means favorite, any other value
        // not; it is applied only when the type is 1 or 3 and the playing song's rid still equals
        // the queried one.
        VinylCollectManager.getInstance().queryCollectState(music.vinylId, new CollectResultCallback() {
            @Override
            public void onResult(int result) {
                byte[] swordSwitches = SwordSwitches.switches1;
                if (swordSwitches != null && (swordSwitches[760] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(result, this, 6082).isSupported) {
                    return;
                }
                Logger2.debug(TAG, "updateSongFavStatus TYPE_2496 result " + result);
                boolean isFavorite = result == 3;
                int playType = playerState.getPlayType();
                Logger2.debug(TAG, "updateSongFavStatus TYPE_2496 playType=" + playType + ",isFav:" + isFavorite);
                if (playType == 1 || playType == 3) {
                    Music playingMusic = PlayerManager.getPlayControl().getCurPlayMusic();
                    Logger2.debug(TAG, "updateSongFavStatus TYPE_2496 playingMusic=" + playingMusic);
                    Logger2.debug(TAG, "updateSongFavStatus TYPE_2496 currentMusic=" + String.valueOf(music));
                    if (playingMusic != null && playingMusic.rid == music.rid) {
                        Logger2.debug("Tag", "测试收藏 15：true");
                        playerState.setFavorite(isFavorite);
                        notifyPlayerStateChanged(false);
                    }
                }
            }
        });
    }

    /**
     * 在获取到用户信息与会员信息后继续自动播放
     */
    private void resumePlayback() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[806] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6449).isSupported) {
            return;
        }
        // Once any auto-play has continued, canAutoPlay is false and every later call returns
        // here.
        if (!canAutoPlay) {
            Logger2.debug("aapplog", "not can play ready continued");
            return;
        }
        // The login and VIP gate only applies when a login session id is stored; without one, the
        // call goes straight to the strong-login check.
        if (!TextUtils.isEmpty(ConfigFacade.getString("", "login_sid", ""))) {
            int loginState = loginStatus;
            // 用户信息获取失败
            if (loginState == 2) {
                // Each failure toast shows only once per instance; the call still returns, and
                // auto-play stays blocked until a later call finds better status.
                if (userInfoErrorShown) {
                    userInfoErrorShown = false;
                    ToastUtil.show("获取用户信息失败");
                }
                return;
            }
            int vipState = vipStatus;
            // 会员信息获取失败
            if (vipState == 2) {
                if (vipInfoErrorShown) {
                    vipInfoErrorShown = false;
                    ToastUtil.show("用户会员信息失败");
                }
                return;
            }
            // 用户信息获取中，稍后重试
            if (loginState == 0) {
                // Still loading user info: the call retries every 2000 ms until loginStatus leaves
                // 0. Example: info arriving after 5 s is picked up by the retry at about 6 s.
                MessageBus.getInstance().addCodeListener(2000, new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        byte[] swordSwitches = SwordSwitches.switches1;
                        if (swordSwitches != null && (swordSwitches[761] >> 3 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 6092).isSupported) {
                            return;
                        }
                        resumePlayback();
                    }
                });
                return;
            }
            // 会员信息获取中，稍后重试
            if (vipState == 0) {
                if (fmRetryAfterLogin) {
                    fmRetryAfterLogin = false;
                }
                // VIP info loading: retry every 1000 ms. Login is checked first, so this wait only
                // starts after user info succeeded.
                MessageBus.getInstance().addCodeListener(1000, new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        byte[] swordSwitches = SwordSwitches.switches1;
                        if (swordSwitches != null && (swordSwitches[761] >> 4 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 6093).isSupported) {
                            return;
                        }
                        resumePlayback();
                    }
                });
                return;
            }
        }

        // A true result from checkStrongLogin ends this attempt before any player is continued.
        if (LoginManager.getInstance().checkStrongLogin(false)) {
            return;
        }
        Logger2.verbose(TAG, "play content type is " + playerState.getPlayType() + ",mPlayControlInit:" + playControlInited + ",mAutoPlay:" + autoPlay);
        int playType = playerState.getPlayType();
        switch (playType) {
            case 1:
                // 音乐
                if (!playControlInited) {
                    Logger2.verbose(TAG, "PlayControl not Init");
                    return;
                }
                // Music continues only when the player is ready and auto-play was requested;
                // otherwise nothing happens and a later trigger calls back in.
                if (playerReady && autoPlay) {
                    Logger2.verbose(TAG, "continue play");
                    canAutoPlay = false;
                    PlayManager.getInstance().continuePlayType(1);
                }
                break;
            case 4:
                // 听书
                boolean ready = playerReady;
                if (!ready) {
                    Logger2.verbose(TAG, "tsPlayControl not Init");
                    return;
                }
                if (tingShuPlayReady) {
                    Logger2.verbose(TAG, "isPlayTSReady true");
                    return;
                }
                if (ready && autoPlay) {
                    Logger2.verbose(TAG, "continue play");
                    tingShuPlayReady = true;
                    canAutoPlay = false;
                    PlayManager.getInstance().continuePlayType(4);
                }
                break;
            case 5:
                // FM
                if (!fmControlInited) {
                    Logger2.verbose(TAG, "FmPlayControl not Init");
                    return;
                }
                if (playerReady && autoPlay) {
                    Logger2.verbose(TAG, "continue play fm");
                    canAutoPlay = false;
                    PlayManager.getInstance().continuePlayType(5);
                }
                break;
            default:
                break;
        }
    }

    private void requestFmSubscribe(FMContent fmContent) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[810] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(fmContent, this, 6482).isSupported) {
            return;
        }
        // Calls cancelCollect for the channel; handleFmSubscribeResult then sets the favorite to
        // the negation of the returned flag.
        FmFavoriteApi.cancelCollect(fmContent.getChannelId(), (errCode, errMsg, subscribed) -> handleFmSubscribeResult(fmContent, errCode, errMsg, subscribed));
    }

    private void requestFmUnsubscribe(FMContent fmContent) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[809] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(fmContent, this, 6479).isSupported) {
            return;
        }
        // Calls collect for the channel; handleFmUnsubscribeResult then sets the favorite to the
        // returned flag as it is.
        FmFavoriteApi.collect(fmContent.getChannelId(), (errCode, errMsg, subscribed) -> handleFmUnsubscribeResult(fmContent, errCode, errMsg, subscribed));
    }

    // 语音提示结束后，在试听暂停时间后切歌，并弹出开通会员对话框
    private void completeVoiceTipPlay() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[803] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6431).isSupported) {
            return;
        }
        Logger2.verbose(TAG, "语音提示log VIP试听 completeVoiceTipPlay tryEndPos:" + PayUtils.getInstance().getTryEndPauseTime());
        // Schedules the skip after the trial-end pause, e.g. 3 s → 3000 ms, and meanwhile shows
        // the purchase dialog with tryEndShow=true so it appears even when needShowVipDialog is
        // false.
        MessageBus.getInstance().addCodeListener(PayUtils.getInstance().getTryEndPauseTime() * 1000, new MessageBus.Subscriber() {
            @Override
            public void call() {
                byte[] swordSwitches = SwordSwitches.switches1;
                if (swordSwitches != null && (swordSwitches[766] >> 4 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 6133).isSupported) {
                    return;
                }
                Logger2.verbose(TAG, "语音提示log VIP试听 playNext");
                PlayerManager.getPlayControl().playNext();
            }
        });
        Logger2.verbose(TAG, "语音提示log VIP试听 showPayVipDialog");
        getInstance().showPayVipDialog(true);
    }

    // 查询当前听书的订阅状态
    private void querySubscribeState() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[821] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6571).isSupported) {
            return;
        }
        BookBean currentBook = PlayControlManager.getInstance().getCurrentBook();
        // With no current book nothing is queried and the favorite flag keeps its old value.
        if (currentBook != null) {
            Logger2.debug("applog", "测试收藏" + currentBook.mBookId);
            SubscribeManager.getInstance().querySubscribe(currentBook.mBookId, new SubscribeCallbacks.StateCallback() {
                @Override
                public void onState(int code) {
                    byte[] swordSwitches = SwordSwitches.switches1;
                    if (swordSwitches != null && (swordSwitches[764] >> 5 & 1) > 0
                            && SwordProxy.proxyOneArg(code, this, 6118).isSupported) {
                        return;
                    }
                    // Code 2 means subscribed, 1 and -1 mean not; any other code keeps the
                    // previous flag, but the state is still refreshed without a broadcast.
                    if (code == 2) {
                        Logger2.verbose(TAG, "已订阅");
                        Logger2.debug("Tag", "测试收藏 9：true");
                        playerState.setFavorite(true);
                    } else if (code == 1) {
                        Logger2.verbose(TAG, "立即订阅");
                        Logger2.debug("Tag", "测试收藏 10：true");
                        playerState.setFavorite(false);
                    } else if (code == -1) {
                        Logger2.verbose(TAG, "未登录");
                        Logger2.debug("Tag", "测试收藏 11：true");
                        playerState.setFavorite(false);
                    }
                    updateTingShuInfo(false, false);
                }
            });
        }
    }

    public static PlayerStateManager getInstance() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[777] >> 7 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, null, 6224);
            if (proxyOneArg.isSupported) {
                return (PlayerStateManager) proxyOneArg.result;
            }
        }
        // The holder class is initialised on first access, so the instance is created lazily and
        // only once, under the JVM's class-initialisation lock.
        return InstanceHolder.INSTANCE;
    }

    private void handleFmSubscribeResult(FMContent fmContent, int code, String msg, Boolean subscribe) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[836] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{fmContent, code, msg, subscribe}, this, 6692).isSupported) {
            return;
        }
        // A non-zero code shows the returned message and leaves the state as it was.
        if (code != 0) {
            ToastUtil.show(msg);
            return;
        }
        FMContent fm = PlayerManager.getPlayDelegate().getCurrentFm();
        // Applied only if FM is still active on the same channel; results for an earlier channel
        // are dropped.
        if (playerState.getPlayType() == 5 && fm != null && fm.getChannelId().equals(fmContent.getChannelId())) {
            Logger2.debug("Tag", "测试收藏 2：" + subscribe);
            playerState.setFavorite(!subscribe);
            notifyPlayerStateChanged(false);
        }
    }

    private void handleFmUnsubscribeResult(FMContent fmContent, int code, String msg, Boolean subscribe) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[838] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{fmContent, code, msg, subscribe}, this, 6709).isSupported) {
            return;
        }
        if (code != 0) {
            ToastUtil.show(msg);
            return;
        }
        FMContent fm = PlayerManager.getPlayDelegate().getCurrentFm();
        if (playerState.getPlayType() == 5 && fm != null && fm.getChannelId().equals(fmContent.getChannelId())) {
            playerState.setFavorite(subscribe);
            notifyPlayerStateChanged(false);
        }
    }

    private void handleFmFavoriteResult(FMContent fmContent, int code, String msg, Boolean favorite) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[834] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{fmContent, code, msg, favorite}, this, 6680).isSupported) {
            return;
        }
        // Query errors are dropped without a toast, unlike the collect and cancel handlers.
        if (code != 0) {
            return;
        }
        Logger2.debug(TAG, "updateFmFavStatus " + favorite);
        if (playerState.getPlayType() == 5) {
            FMContent fm = PlayerManager.getPlayDelegate().getCurrentFm();
            if (fm != null && fm.getChannelId().equals(fmContent.getChannelId())) {
                Logger2.debug("Tag", "测试收藏 3：" + favorite);
                playerState.setFavorite(favorite);
                notifyPlayerStateChanged(false);
            }
        }
    }

    // 播放语音提示的同时逐步降低播放音量
    private void lowerVolumeGradually(int stopTime) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[804] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(stopTime, this, 6435).isSupported) {
            return;
        }
        Logger2.verbose(TAG, "语音提示log VIP试听 lowerVolume:" + stopTime);
        // A running fade is stopped before the new one starts, so only one timer drives the volume
        // at a time.
        LyricHelper fader = this.volumeFader;
        if (fader != null) {
            fader.stop();
        }
        playerVolume = 1.0F;
        (this.volumeFader = new LyricHelper(new LyricHelper.LyricDownloadListener() {
            @Override
            public void onTimer(LyricHelper timer) {
                byte[] swordSwitches = SwordSwitches.switches1;
                if (swordSwitches != null && (swordSwitches[767] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(timer, this, 6138).isSupported) {
                    return;
                }
                // Each 40 ms tick subtracts 40/stopTime. Example: stopTime 2000 → 0.02 per tick,
                // reaching about 0 after 50 ticks, near the song's end; the timer stops once the
                // volume is at or below 0.
                playerVolume -= MathUtils.divideFloat(1.0F, MathUtils.divideFloat(stopTime, 40.0F));
                Log.e("applog", "lowerVolume vol" + playerVolume);
                PlayerManager.getPlayControl().setPlayerVolumeRate(playerVolume);
                if (playerVolume <= 0.0F) {
                    timer.stop();
                }
            }
        })).start(40);
    }

    /*
     * 通知进度更新
     */
    private void notifyProgressListeners() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[785] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6283).isSupported) {
            return;
        }
        // Progress listeners receive the same shared PlayerState as state listeners, and the same
        // rule against changing the set during the loop applies.
        if (progressListeners.size() != 0) {
            for (ProgressListener progressChangeListener : progressListeners) {
                progressChangeListener.onProgressChanged(playerState);
            }
        }
    }

    private void notifyStateChangedWithBroadcast() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[783] >> 7 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6272).isSupported) {
            return;
        }
        notifyPlayerStateChanged(true);
    }

    public void notifyPlayFromListeners(int type, PlayFrom playFrom) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[817] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{type, playFrom}, this, 6540).isSupported) {
            return;
        }
        // An empty set returns early; otherwise each listener gets the type and source exactly as
        // passed in.
        HashSet<PlayFromListener> listeners = playFromListeners;
        if (listeners.isEmpty()) {
            return;
        }
        for (PlayFromListener listener : listeners) {
            listener.onPlayFromChanged(type, playFrom);
        }
    }

    public void release() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[778] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6227).isSupported) {
            return;
        }
        // Detaches each observer that initialize attached, on the same topics; the tick timer is
        // stopped and nulled so late callbacks cannot start it again.
        MessageBus.getInstance().detach(MessageTypes.PLAYER, playerObserver);
        MessageBus.getInstance().detach(MessageTypes.USER_INFO, loginResultObserver);
        MessageBus.getInstance().detach(MessageTypes.PLAY_CONTROL, playControlObserver);
        MessageBus.getInstance().detach(MessageTypes.FM_PLAY_CONTROL, fmPlayControlObserver);
        MessageBus.getInstance().detach(MessageTypes.LIST, listObserver);
        MessageBus.getInstance().detach(NotifyTypes.LYRIC, lyricObserver);
        MessageBus.getInstance().detach(NotifyTypes.FM_PROGRAM, fmProgramObserver);
        MessageBus.getInstance().detach(VinylCollectManager.refreshTag, vinylObserver);
        MessageBus.getInstance().detach(MessageTypes.VIP, userVipObserver);
        MessageBus.getInstance().detach(MessageTypes.POSITION, seekObserver);
        ChangtingMessageBus.getInstance().detach(ChangtingMessageTypes.TINGSHU_PLAY_CONTROL, tingShuPlayControlObserver);
        ChangtingMessageBus.getInstance().detach(ChangtingMessageTypes.BOOK, bookObserver);
        LyricHelper timer = tickTimer;
        if (timer != null) {
            timer.stop();
            tickTimer = null;
        }
    }

    public void removePlayerStateListener(PlayerStateListener listener) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[781] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(listener, this, 6255).isSupported) {
            return;
        }
        // A null listener is ignored; removing one that was never added changes nothing.
        if (listener == null) {
            return;
        }
        playerStateListeners.remove(listener);
        Logger2.debug(TAG, " remove end  mPlayerStateChangeListeners.size:" + playerStateListeners.size() + " playerStateChangeListener: " + listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[783] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(listener, this, 6268).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        progressListeners.remove(listener);
        Logger2.debug(TAG, " remove end  mPlayerProgressChangeListeners.size:" + progressListeners.size() + " progressChangeListener: " + listener);
    }

    public void setAutoPlay(boolean autoPlay_) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[805] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(autoPlay_, this, 6445).isSupported) {
            return;
        }
        Logger2.debug(TAG, "setAutoPlay");
        // Both getters are called only for their effect; their results are discarded.
        PlayerManager.getPlayDelegate();
        PlayerManager.getPlayControl();
        // Passing false does nothing: autoPlay is not cleared here.
        if (autoPlay_) {
            autoPlay = true;
            Logger2.debug(TAG, "_autoPlay setAutoPlay");
            // While the launch ad plays, the auto-play retry waits for the ad's finish listener
            // instead of running now.
            if (LaunchAdManager.getInstance().isPlaying()) {
                Logger2.debug(TAG, "ad is playing");
                LaunchAdManager.getInstance().setOnAdFinishListener(new LaunchAdManager.OnAdFinishListener() {
                    @Override
                    public void onAdFinish() {
                        byte[] swordSwitches = SwordSwitches.switches1;
                        if (swordSwitches != null && (swordSwitches[762] >> 4 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 6101).isSupported) {
                            return;
                        }
                        resumePlayback();
                    }
                });
            } else {
                resumePlayback();
            }
        }
    }

    public boolean setPlayMode(String mode) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[831] >> 1 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(mode, this, 6650);
            if (proxyOneArg.isSupported) {
                return (Boolean) proxyOneArg.result;
            }
        }
        // Only music supports play modes; FM and books return false. Mapping: MEDIA_CIRCLE → 2,
        // MEDIA_ONE → 0, MEDIA_ORDER → 1, MEDIA_RANDOM → 3.
        if (playerState.getPlayType() != 5 && playerState.getPlayType() != 4) {
            PlayControl playControl = PlayerManager.getPlayControl();
            if (playControl != null) {
                if ("MEDIA_CIRCLE".equals(mode)) {
                    playControl.setPlayMode(2);
                } else if ("MEDIA_ONE".equals(mode)) {
                    playControl.setPlayMode(0);
                } else if ("MEDIA_ORDER".equals(mode)) {
                    playControl.setPlayMode(1);
                } else if ("MEDIA_RANDOM".equals(mode)) {
                    playControl.setPlayMode(3);
                }
                // An unknown mode string changes nothing yet still returns true; only a missing
                // play control gives false.
                return true;
            }
            return false;
        }
        Logger2.verbose(TAG, " setPlayMode FM not support switch playmode");
        return false;
    }

    /**
     * 显示VIP购买对话框
     */
    public void showPayVipDialog(boolean tryEndShow) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[833] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(tryEndShow, this, 6669).isSupported) {
            return;
        }
        Logger2.verbose(TAG, "showPayVipDialog:" + Log.getStackTraceString(new Throwable()));
        // Resetting the start time lets the background retry loop measure its window from its own
        // first run.
        vipTipStartTime = 0L;
        int remainingOnceDuration = PayUtils.getInstance().getRemainingOnceDuration();
        // 试听结束后暂停时间，单位秒
        int tryEndPauseTime = PayUtils.getInstance().getTryEndPauseTime();
        // The offer time is capped at 180: 600 remaining gives 180, while 90 stays 90.
        int showSuperTime = Math.min(remainingOnceDuration, 180);
        Logger2.verbose(TAG, StringUtils.format(" showPayVipDialog showSuperTime:%s tryEndPauseTime:%s", showSuperTime, tryEndPauseTime));
        // tryEndShow forces the dialog even when PayUtils says it need not show; the foreground
        // path shows it at once and marks it shown.
        if (PayUtils.getInstance().needShowVipDialog() || tryEndShow) {
            if (KwApp.isForeground()) {
                MainActivity main = MainActivity.getActivity();
                if (main != null) {
                    PayUtils.getInstance().markVipDialogShown();
                    main.showVipDialog(showSuperTime, "vipcontent_vipsong_try", true);
                }
            } else {
                // 应用不在前台时每100毫秒重试，直到超过试听暂停时间
                MessageBus.getInstance().post(new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        byte[] swordSwitches = SwordSwitches.switches1;
                        if (swordSwitches != null && (swordSwitches[765] >> 0 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 6121).isSupported) {
                            return;
                        }
                        // The retry subscriber schedules itself again every 100 ms while the app
                        // stays in the background and gives up once tryEndPauseTime seconds have
                        // passed. Example: a 5 s pause allows about 50 attempts; a pause of 0
                        // shows nothing.
                        if (vipTipStartTime == 0L) {
                            vipTipStartTime = SystemClock.elapsedRealtime();
                        }
                        long dt = Math.abs(SystemClock.elapsedRealtime() - vipTipStartTime);
                        Logger2.verbose(TAG, " toVipStore dt:" + dt);
                        if (dt < tryEndPauseTime * 1000L) {
                            if (KwApp.isForeground()) {
                                MainActivity main = MainActivity.getActivity();
                                if (main != null) {
                                    PayUtils.getInstance().markVipDialogShown();
                                    main.showVipDialog(showSuperTime, "vipcontent_vipsong_try", true);
                                }
                            } else {
                                MessageBus.getInstance().addCodeListener(100, this);
                            }
                        }
                    }
                });
            }
        }
    }

    public int getPlayListSize() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[832] >> 3 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 6660);
            if (proxyOneArg.isSupported) {
                return (Integer) proxyOneArg.result;
            }
        }
        // FM has no list, so its size is 0; books count chapters; music counts the current list, 0
        // when there is none.
        if (playerState.getPlayType() == 5) {
            return 0;
        }
        if (playerState.getPlayType() == 4) {
            List<ChapterBean> chapters = PlayControlManager.getInstance().getChapterList();
            return chapters != null ? chapters.size() : 0;
        }
        MusicList musicList = PlayerManager.getPlayControl().getCurPlayList();
        return musicList != null ? musicList.size() : 0;
    }

    public void toggleFavorite() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[808] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6471).isSupported) {
            return;
        }
        // Works from the current FM content whatever the active type, and does nothing without a
        // channel. A favorite channel goes through requestFmSubscribe, otherwise
        // requestFmUnsubscribe; the handlers drop results unless FM is active on that channel.
        PlayerState state = getInstance().getPlayerState();
        FMContent content = PlayerManager.getPlayDelegate().getCurrentFm();
        if (content == null) {
            return;
        }
        if (state.isFavorite()) {
            requestFmSubscribe(content);
        } else {
            requestFmUnsubscribe(content);
        }
    }

    public void addPlayerStateListener(PlayerStateListener playerStateListener) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[780] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(playerStateListener, this, 6246).isSupported) {
            return;
        }
        if (playerStateListener == null) {
            return;
        }
        playerStateListeners.add(playerStateListener);
        Logger2.debug(TAG, " add end  mPlayerStateChangeListeners.size:" + playerStateListeners.size() + " playerStateChangeListener: " + playerStateListener);
    }

    public void addProgressListener(ProgressListener progressChangeListener) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[782] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(progressChangeListener, this, 6261).isSupported) {
            return;
        }
        if (progressChangeListener == null) {
            return;
        }
        progressListeners.add(progressChangeListener);
        Logger2.debug(TAG, " add end  mPlayerProgressChangeListeners.size:" + progressListeners.size() + " progressChangeListener: " + progressChangeListener);
    }

    /**
     * 获取列表当前播放索引
     */
    public int getCurrentMediaIndex() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[827] >> 4 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 6621);
            if (proxyOneArg.isSupported) {
                return (Integer) proxyOneArg.result;
            }
        }
        // FM has no index and reports -1; other types read the index held in the shared state.
        if (playerState.getPlayType() == 5) {
            return -1;
        }
        return playerState.getCurrentIndex();
    }

    /**
     * 获取当前播放列表大小
     */
    public int getMediaCount() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[826] >> 7 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 6616);
            if (proxyOneArg.isSupported) {
                return (Integer) proxyOneArg.result;
            }
        }
        // FM reports -1 here, while getPlayListSize reports 0 for FM.
        if (playerState.getPlayType() == 5) {
            return -1;
        }
        return getPlayListSize();
    }

    /**
     * 当前播放音乐
     */
    public Music getCurrentMusic() {
        byte[] swordSwitches = SwordSwitches.switches1;
        Music music = null;
        if (swordSwitches != null && (swordSwitches[827] >> 7 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 6624);
            if (proxyOneArg.isSupported) {
                return (Music) proxyOneArg.result;
            }
        }
        // FM: a fresh Music whose name is the program and whose artist is the channel title; null
        // when no channel is loaded.
        if (playerState.getPlayType() == 5) {
            FMContent temp = PlayerManager.getPlayDelegate().getCurrentFm();
            if (temp == null) {
                return null;
            }
            Music fmMusic = new Music();
            fmMusic.name = temp.getProgramName();
            fmMusic.artist = temp.getNameTitle();
            return fmMusic;
        }
        // Books: built from the shared state, so it reflects the last updateTingShuInfo rather
        // than the book player directly.
        if (playerState.getPlayType() == 4) {
            Music temp = new Music();
            temp.name = playerState.getTitle();
            temp.artist = playerState.getArtist();
            temp.album = playerState.getAlbum();
            temp.imageUrl = playerState.getImageUrl();
            Logger2.debug("debugImg", "" + playerState.getImageUrl());
            return temp;
        }
        Music playingMusic = PlayerManager.getPlayControl().getCurPlayMusic();
        if (playingMusic != null) {
            // Music: clone() of the playing song, given the play control's start and end times,
            // then refreshTryInfo; null when nothing is playing.
            music = playingMusic.clone();
            music.startPos = PlayerManager.getPlayControl().getStartTime();
            music.endPos = PlayerManager.getPlayControl().getEndTime();
            music.refreshTryInfo();
        }
        return music;
    }

    /**
     * 当前播放列表
     */
    public List<Music> getCurrentMusicList() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[829] >> 6 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 6639);
            if (proxyOneArg.isSupported) {
                return (List) proxyOneArg.result;
            }
        }
        // FM and books return a one-element list built the same way as in getCurrentMusic.
        if (playerState.getPlayType() == 5) {
            List<Music> list = new ArrayList<>();
            FMContent temp = PlayerManager.getPlayDelegate().getCurrentFm();
            Music music = new Music();
            music.name = temp.getProgramName();
            music.artist = temp.getNameTitle();
            list.add(music);
            return list;
        }
        if (playerState.getPlayType() == 4) {
            List<Music> list = new ArrayList<>();
            Music temp = new Music();
            temp.name = playerState.getTitle();
            temp.artist = playerState.getArtist();
            temp.album = playerState.getAlbum();
            temp.imageUrl = playerState.getImageUrl();
            Logger2.debug("debugImg", "" + playerState.getImageUrl());
            list.add(temp);
            return list;
        }
        MusicList curList = PlayerManager.getPlayControl().getCurPlayList();
        if (curList == null) {
            return new ArrayList<>();
        }
        // Music returns what the current list's getMusics gives; with no list a new empty list is
        // returned.
        return curList.getMusics();
    }

    /**
     * 获取播放状态，如播放中、停止播放、缓冲中等
     */
    public int getPlayStatusOrdinal() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[825] >> 6 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 6607);
            if (proxyOneArg.isSupported) {
                return (Integer) proxyOneArg.result;
            }
        }
        // The ordinal comes from a different status enum per type (FM delegate, book player or
        // music player), so callers must read it against the enum of the active type.
        if (playerState.getPlayType() == 5) {
            return PlayerManager.getPlayDelegate().getStatus().ordinal();
        }
        if (playerState.getPlayType() == 4) {
            return PlayControlManager.getInstance().getStatus().ordinal();
        }
        return PlayerManager.getPlayControl().getStatus().ordinal();
    }

    /** The audio focus state KwCarPlay last broadcast (AudioManager.AUDIOFOCUS_*). */
    private volatile int audioFocusState;

    /**
     * The field is volatile, so a value set on one thread is seen by later reads on any other
     * thread without locking.
     */
    public void setAudioFocusState(int state) {
        audioFocusState = state;
    }

    public int getAudioFocusState() {
        return audioFocusState;
    }

    /** Milliseconds played of what plays now (song or chapter; 0 for FM). */
    public int getCurrentPos() {
        // Books read the position from the book player, music from the music play control.
        if (playerState.getPlayType() == 5) {
            return 0;
        }
        if (playerState.getPlayType() == 4) {
            return PlayControlManager.getInstance().getCurrentPos();
        }
        return PlayerManager.getPlayControl().getCurrentPos();
    }

    /** How much of the song is buffered (the play control's buffer progress; 0 for FM and books). */
    public int getBufferProgress() {
        // Only music reports buffering here; every other type gives 0.
        if (playerState.getPlayType() != 1) {
            return 0;
        }
        return PlayerManager.getPlayControl().getBufferProgress();
    }

    /** Whether the radio radioId is the list playing now. */
    public boolean isPlayingRadio(long radioId) {
        if (playerState.getPlayType() != 1) {
            return false;
        }
        // Matches only a music list of type LIST_RADIO whose radio id equals the argument; any
        // other type or list gives false.
        MusicList list = PlayerManager.getPlayControl().getCurPlayList();
        return list != null && list.getType() == ListType.LIST_RADIO && list.getRadioId() == radioId;
    }

    public PlayerState getPlayerState() {
        // Returns the live shared object; callers see every later change made here.
        return playerState;
    }

    public void initialize() {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[778] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 6225).isSupported) {
            return;
        }
        // The play type saved by updatePlayContentType is restored first, defaulting to 1, so
        // early callbacks branch on the type from the previous run.
        int type = ConfigFacade.getInt("playmgr", "key_play_content_type", 1);
        Logger2.info(TAG, "PlayerStateManager init playContentType" + type);
        playerState.setPlayType(type);
        // Both FM module getters are called before the observers attach; their results are
        // discarded.
        FmModules.getFmDataManager();
        FmModules.getProgramManager();
        MessageBus.getInstance().attach(MessageTypes.VIP, userVipObserver);
        MessageBus.getInstance().attach(MessageTypes.PLAYER, playerObserver);
        MessageBus.getInstance().attach(MessageTypes.USER_INFO, loginResultObserver);
        MessageBus.getInstance().attach(MessageTypes.PLAY_CONTROL, playControlObserver);
        MessageBus.getInstance().attach(MessageTypes.FM_PLAY_CONTROL, fmPlayControlObserver);
        MessageBus.getInstance().attach(MessageTypes.LIST, listObserver);
        MessageBus.getInstance().attach(NotifyTypes.LYRIC, lyricObserver);
        MessageBus.getInstance().attach(NotifyTypes.FM_PROGRAM, fmProgramObserver);
        MessageBus.getInstance().attach(VinylCollectManager.refreshTag, vinylObserver);
        MessageBus.getInstance().attach(MessageTypes.POSITION, seekObserver);
        ChangtingMessageBus.getInstance().attach(ChangtingMessageTypes.TINGSHU_PLAY_CONTROL, tingShuPlayControlObserver);
        ChangtingMessageBus.getInstance().attach(ChangtingMessageTypes.BOOK, bookObserver);
    }

    public boolean isPlayingFromList(long id) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[813] >> 1 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(id, this, 6506);
            if (proxyOneArg.isSupported) {
                return (Boolean) proxyOneArg.result;
            }
        }
        // True only when the stored pre-play list source equals the id and the music player is
        // PLAYING or BUFFERING.
        return isPrePlayListFrom(id) && (PlayerManager.getPlayControl().getStatus() == PlayProxy.Status.PLAYING
                || PlayerManager.getPlayControl().getStatus() == PlayProxy.Status.BUFFERING);
    }

    public boolean isCurrentMusic(Music music) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[811] >> 7 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(music, this, 6496);
            if (proxyOneArg.isSupported) {
                return (Boolean) proxyOneArg.result;
            }
        }
        // Music type only; the comparison uses Music.equals on the playing song and is false when
        // nothing plays.
        return playerState.getPlayType() == 1 && PlayerManager.getPlayControl().getCurPlayMusic() != null
                && PlayerManager.getPlayControl().getCurPlayMusic().equals(music);
    }

    public boolean isCurrentPlaylist(long id) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[814] >> 5 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(id, this, 6518);
            if (proxyOneArg.isSupported) {
                return (Boolean) proxyOneArg.result;
            }
        }
        // Only music lists have ids here; any other active type gives false.
        if (getInstance().getPlayerState().getPlayType() != 1) {
            return false;
        }
        MusicList list = PlayerManager.getPlayControl().getCurPlayList();
        return list != null && list.getId() == id;
    }

    public boolean isPrePlayListFrom(long id) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[814] >> 3 & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(id, this, 6516);
            if (proxyOneArg.isSupported) {
                return (Boolean) proxyOneArg.result;
            }
        }
        // The id is compared as decimal text with the stored source, e.g. id 42 matches a stored
        // "42", and only while music is active.
        String preListFrom = ConfigFacade.getString("appconfig", "key_pre_play_list_from", "");
        return getInstance().getPlayerState().getPlayType() == 1 && preListFrom.equals("" + id);
    }

    public void notifyPlayModeListeners(int playMode) {
        byte[] swordSwitches = SwordSwitches.switches1;
        if (swordSwitches != null && (swordSwitches[819] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(playMode, this, 6559).isSupported) {
            return;
        }
        // An empty set returns early; otherwise each listener gets the mode value as passed in.
        HashSet<PlayModeListener> listeners = playModeListeners;
        if (listeners.isEmpty()) {
            return;
        }
        for (PlayModeListener listener : listeners) {
            listener.onValueChanged(playMode);
        }
    }

    /**
     * Receives the mode value passed to notifyPlayModeListeners.
     */
    public interface PlayModeListener {
        void onValueChanged(int value);
    }

    /**
     * Receives the type and source passed to notifyPlayFromListeners.
     */
    public interface PlayFromListener {
        void onPlayFromChanged(int type, PlayFrom playFrom);
    }

    /**
     * Called with the shared PlayerState after each state change, with or without a broadcast.
     */
    public interface PlayerStateListener {
        void onPlayerStateChanged(PlayerState playerState);
    }

    /**
     * Called after each progress update and after each state change, always with the shared
     * PlayerState.
     */
    public interface ProgressListener {
        void onProgressChanged(PlayerState playerState);
    }

    /**
     * Holds the single instance; the JVM creates it the first time getInstance reads INSTANCE.
     */
    private static class InstanceHolder {
        private static final PlayerStateManager INSTANCE = new PlayerStateManager();
    }
}
