/*
 * Plays music content and prefetches the next track. play() turns a PlayContent into a Music,
 * checks that storage is available, and then plays from a local file when one exists, or streams
 * through a download task. If a local attempt fails and the track has a positive rid, playback
 * falls back to the network. startPrefetch submits a prefetch download; its DownloadDelegate feeds
 * CacheManager and tells MusicChargeChecker about path changes. State shared across calls includes
 * the current and prefetch tracks, the prefetch task id, the last PlayContent and the FFT flag.
 * Each method except getInstance and the constructor first consults SwordSwitches/SwordProxy and
 * may return the proxied result instead.
 */
package cn.zenrevik.unkeep.service.kwplayer;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.PlayContentUtils;
import cn.zenrevik.base.util.QualityPreference;
import cn.zenrevik.base.util.SdCardUtils;
import cn.zenrevik.bean.ContentPlayInfo;
import cn.zenrevik.bean.ErrorExtraInfo;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.mod.download.DownloadDelegate;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.Player;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.remote.ContentPlayDelegate;
import cn.zenrevik.service.remote.kwplayer.PlayLogInfo;
import cn.zenrevik.service.remote.kwplayer.Spectrum;
import cn.zenrevik.unkeep.mod.donwloadwhenplay.CacheItem;
import cn.zenrevik.unkeep.mod.donwloadwhenplay.CacheManager;
import cn.zenrevik.unkeep.mod.donwloadwhenplay.MusicChargeChecker;
import cn.zenrevik.unkeep.service.downloader.DownloadManager;
import cn.zenrevik.unkeep.service.downloader.DownloadService;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.PlayerManager;
import player.PlayerDelegate;

/**
 * Eagerly built singleton that serves as both the trial and the prefetch play manager. Playback
 * calls and prefetch callbacks both mutate its fields without locking.
 */
public final class MusicPlayManager extends BasePlayManager implements
        TrialPlayManager, PrefetchPlayManager {
    private static final String logTag = "MusicPlayManager";
    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static MusicPlayManager instance = new MusicPlayManager();

    /**
     * Set by playMusic before the storage check, so it names the last requested track even when
     * that request ended in NO_SDCARD. pause() logs it and playNet matches quality against it.
     */
    private Music currentMusic = null;
    /**
     * Set only by startPrefetch. The delegate callbacks read its rid, online flag, format and
     * bitrate to fill CacheItems, so a callback arriving before any prefetch would dereference
     * null.
     */
    private Music prefetchMusic = null;
    /**
     * -1 means no prefetch is pending. It holds the id returned by submit until cancelPrefetch or
     * onDownloadFinish clears it.
     */
    private int prefetchId = -1;
    /**
     * Null until setDelegate runs. attachDelegate binds it on every playback and
     * createPlaybackController wraps it.
     */
    private ContentPlayDelegate contentPlayDelegate;
    /**
     * The last content given to play(), kept even for unhandled types. replayCurrent replays it
     * and getPlayLogInfo reports it.
     */
    private PlayContent playContent;
    /**
     * Remembered so that reset() can push the setting back onto a Spectrum-capable player after
     * the base reset.
     */
    private boolean fftDataEnabled = false;

    /**
     * Passed to every prefetch submit. While download-while-play is on, each callback records the
     * prefetched file as a CacheItem built from prefetchMusic.
     */
    private DownloadDelegate downloadDelegate = new DownloadDelegate() {

        private int downloadType = 0;

        @Override
        public void DownloadDelegate_Progress(int taskId, int downloadURLIndex,
                                              int currentSize, int totalSize, float percent) {
            // When this bit of switches1 is set and SwordProxy reports the call as supported, the
            // proxy has handled the callback and the local body is skipped. Every guarded method
            // below follows this same pattern.
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1912] >> 3 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{taskId, downloadURLIndex, currentSize,
                    totalSize, percent}, this, 15300).isSupported) {
                return;
            }

            // Progress items carry only the file name taken from downloadPath, the last valid path
            // seen by start or finish, plus rid and type. They get no file path or timestamps.
            if (canDownloadWhenPlay(prefetchMusic, downloadType)) {
                CacheItem item = new CacheItem();
                item.setFileName(FileUtils.getFileName(downloadPath));
                // If reading the rid throws, the trace is printed and the item is still added
                // without a rid.
                try {
                    item.setRid(prefetchMusic.rid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Online tracks also record format and bitrate; local ones record only their type.
                if (prefetchMusic.isOnline()){
                    item.setType(CacheItem.TYPE_ONLINE);
                    item.setFormat(prefetchMusic.onlineFormat);
                    item.setBitrate(prefetchMusic.onlineBitrate);
                } else {
                    item.setType(CacheItem.TYPE_LOCAL);
                }
                CacheManager.getInstance().add(item);
            }
        }

        @Override
        public void onDownloadFinish(int taskId, int downloadURLIndex, ErrorCode error,
                                     String filePath, ErrorExtraInfo info) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1913] >> 7 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{taskId, downloadURLIndex, error,
                    filePath, info}, this, 15312).isSupported) {
                return;
            }

            // downloadPath changes only on a successful download with a valid path; a failed
            // finish leaves the previous value.
            if (error == ErrorCode.SUCCESS && DownloadService.isValidPath(filePath)) {
                downloadPath =filePath;
            }
            // With download-while-play on, the item gains file path and update time but is added
            // only on success. With it off, the file and its record are removed instead.
            if (canDownloadWhenPlay(prefetchMusic, downloadType)) {
                CacheItem item = new CacheItem();
                long current = System.currentTimeMillis();
                item.setFilePath(filePath);
                item.setUpdateTime(current);
                item.setFileName(FileUtils.getFileName(filePath));
                try {
                    item.setRid(prefetchMusic.rid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (prefetchMusic.isOnline()){
                    item.setType(CacheItem.TYPE_ONLINE);
                    item.setFormat(prefetchMusic.onlineFormat);
                    item.setBitrate(prefetchMusic.onlineBitrate);
                } else {
                    item.setType(CacheItem.TYPE_LOCAL);
                }
                if (error == ErrorCode.SUCCESS && DownloadService.isValidPath(filePath)) {
                    CacheManager.getInstance().add(item);
                }
            } else {
                MusicChargeChecker.listener.removeFile(filePath);
                MusicChargeChecker.listener.removeRecord(filePath);
            }
            // Called in every case, including failed downloads, so the listener always learns the
            // final path.
            MusicChargeChecker.listener.onPathChanged(filePath);
            // Cleared so that a later cancelPrefetch does not try to cancel a task that has
            // already finished.
            prefetchId = -1;
        }

        @Override
        public void onDownloadStart(int taskId, int downloadURLIndex, String downloadUrl,
                                    String path, int currentSize, int totalSize,
                                    int fileSource, DataSrc player) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1910] >> 3 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{taskId, downloadURLIndex, downloadUrl,
                    path, currentSize, totalSize, fileSource, player}, this, 15284).isSupported) {
                return;
            }

            // Only a valid path is kept; progress callbacks reuse it for their file name.
            if (DownloadService.isValidPath(path)) {
                downloadPath = path;
            }
            // Start items get equal create and update times from a single clock read, so later
            // finish items differ only in update time.
            if (canDownloadWhenPlay(prefetchMusic, downloadType)) {
                CacheItem item = new CacheItem();
                long current = System.currentTimeMillis();
                item.setFilePath(path);
                item.setUpdateTime(current);
                item.setFileName(FileUtils.getFileName(path));
                item.setCreateTime(current);
                try {
                    item.setRid(prefetchMusic.rid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (prefetchMusic.isOnline()){
                    item.setType(CacheItem.TYPE_ONLINE);
                    item.setFormat(prefetchMusic.onlineFormat);
                    item.setBitrate(prefetchMusic.onlineBitrate);
                } else {
                    item.setType(CacheItem.TYPE_LOCAL);
                }
                CacheManager.getInstance().add(item);
            } else {
                MusicChargeChecker.listener.removeRecord(path);
                MusicChargeChecker.listener.removeFile(path);
            }
            MusicChargeChecker.listener.onPathChanged(path);
        }
    };
    private String downloadPath;

    /**
     * Returns the single instance created at class load.
     */
    public static MusicPlayManager getInstance() {
        return instance;
    }

    private MusicPlayManager() {

    }

    /**
     * Each call wraps the delegate in a fresh ContentPlayDelegate(1), replacing the old one. It
     * binds immediately if a player exists; otherwise attachDelegate binds it at the next
     * playLocal or playNet.
     */
    @Override
    public void setDelegate(PlayerDelegate delegate) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1918] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(delegate, this, 15349).isSupported) {
            return;
        }
        Logger2.info(logTag, "setDelegate delegate=" + delegate);
        contentPlayDelegate = new ContentPlayDelegate(1);
        contentPlayDelegate.setPlayDelegate(delegate);
        if (getPlayer() == null) {
            return;
        }
        if (getPlayer() != null) {
            getPlayer().bindDelegate(contentPlayDelegate);
        }
    }

    /**
     * Builds a plain Player for the given content type unless the proxy supplies one.
     */
    @Override
    public Player createPlayer(int contentType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1918] >> 3 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(contentType, this, 15348);
            if (proxyResult.isSupported) {
                return (Player) proxyResult.result;
            }
        }

        return new Player(contentType);
    }

    /**
     * Narrows the base class's player to Player; a base player of another type would raise
     * ClassCastException here.
     */
    @Override
    public Player getPlayer() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1929] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 15438);
            if (proxyResult.isSupported) {
                return (Player) proxyResult.result;
            }
        }

        return (Player) super.getPlayer();
    }

    /**
     * Has no null check, so a player must already exist. playLocal and playNet call it right after
     * reset().
     */
    public void attachDelegate() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1919] >> 3 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 15356).isSupported) {
            return;
        }

        getPlayer().bindDelegate(contentPlayDelegate);
    }

    /**
     * A null music is logged and dropped before currentMusic changes. Otherwise the player is
     * marked unprepared before any check, so even a NO_SDCARD exit leaves it unprepared.
     */
    private void playMusic(Music music, boolean isNeedWaite, int pos) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1926] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{music, isNeedWaite,
                pos}, this, 15412).isSupported) {
            return;
        }

        if (music == null) {
            Logger2.info(logTag,
                    "playProcess -> play -> musicPlayManager play music null");
            return;
        }
        currentMusic = music;
        if (getPlayer() != null) {
            getPlayer().setPrepared(false);
        }

        // When the app needs an SD card and none is available, the NO_SDCARD ordinal goes to the
        // error listener and nothing plays.
        if (AppInfoUtil.isSdCardRequired() && !SdCardUtils.isSdCardAvailable()) {
            Logger2.warn(logTag,
                    "playProcess -> play -> musicPlayManager play music NO_SDCARD");
            notifyError(PlayDelegate.ErrorCode.NO_SDCARD.ordinal());
            return;
        }

        continuePlay(music, isNeedWaite, pos);
    }

    /**
     * Returns PlayerManager's download-while-play switch. The delegate callbacks use it to choose
     * between caching and removing the file.
     */
    private boolean canDownloadWhenPlay(Music music, int downloadType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1931] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyMoreArgs(new Object[]{music, downloadType}, this, 15456);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }

        boolean openDownloadWhenPlay = PlayerManager.getInstance().isDownloadWhenPlayOpen();
        if (!openDownloadWhenPlay) {
            Logger2.info(logTag, "openDownloadWhenPlay: " + openDownloadWhenPlay);
            return false;
        }
        return true;
    }

    /**
     * Picks a route: an existing file plays locally. A missing file with rid <= 0 fails with
     * FILENOTEXIST unless sourceType is 2. Example: no file, rid 0, sourceType 2 goes to playNet;
     * no file, rid 0, sourceType 1 fails.
     */
    private void continuePlay(Music music, boolean isImmediately, int pos) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1927] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{music, isImmediately,
                pos}, this, 15418).isSupported) {
            return;
        }
        Logger2.info(logTag, "playProcess -> continuePlay -> continuePlay");
        if (FileUtils.fileExists(music.filePath)) {
            playLocal(music, isImmediately, pos);
        } else if (music.rid <= 0 && music.sourceType != 2) {
            notifyError(PlayDelegate.ErrorCode.FILENOTEXIST.ordinal());
            Logger2.warn(logTag,
                    "playProcess -> continuePlay -> path not exist and rid = 0");
            return;
        } else {
            playNet(music, isImmediately, pos);
        }
    }

    /**
     * Resets, binds the delegate and marks local playback before playing from continuePos.
     */
    private void playLocal(Music music, boolean imme, int pos) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1928] >> 2 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{music, imme,
                pos}, this, 15427).isSupported) {
            return;
        }

        Logger2.info(logTag, "playProcess -> playLocal");
        reset();
        attachDelegate();
        setLocalPlayback(true);
        PlayContent content = PlayContentUtils.toPlayContent(music);
        content.continuePos = pos;
        PlayDelegate.ErrorCode code = getPlayer().play(content);
        // On failure, a track with rid > 0 retries through playNet, which resets again. Otherwise
        // the player's error code is reported.
        if (code != PlayDelegate.ErrorCode.SUCCESS) {
            if (music.rid > 0) {
                playNet(music, imme, pos);
            } else {
                notifyError(code.ordinal());
            }
        }
    }

    /**
     * Streams through a download task. Like playLocal, it resets and binds the delegate before
     * anything else.
     */
    private void playNet(Music music, boolean imme, int pos) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1929] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{music, imme,
                pos}, this, 15440).isSupported) {
            return;
        }
        Logger2.info(logTag, "playProcess -> playNet");
        reset();
        attachDelegate();
        // 音质
        MusicQuality qual = QualityPreference.getQuality();
        // With AUTO quality the stored preference is used as is. Otherwise it is matched against
        // currentMusic, which playMusic has already set to this same track.
        if (music.getQuality() != MusicQuality.AUTO) {
            qual = QualityPreference.matchQuality(qual, currentMusic);
        }
        // The download task is registered on the base class before the player is asked to play.
        super.setDownloadTask(DownloadManager.createTask(music, qual));
        PlayContent content = PlayContentUtils.toPlayContent(music);
        content.continuePos = pos;
        PlayDelegate.ErrorCode code = getPlayer().play(content);
        if (code != PlayDelegate.ErrorCode.SUCCESS) {
            super.notifyError(code.ordinal());
        }
    }

    /**
     * Skipped while a VPN is active and for tracks with rid <= 0. In those cases prefetchMusic and
     * prefetchId keep their earlier values.
     */
    public void startPrefetch(Music music) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1931] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(music, this, 15449).isSupported) {
            return;
        }

        if (NetworkStateUtil.isVpnActive()) {
            return;
        }

        if (music.rid <= 0) {
            return;
        }

        Logger2.info(logTag, "prefetch:" + music.name);
        // Set before submitting, so the callbacks of the new task describe this track.
        prefetchMusic = music;
        // 音质
        MusicQuality qual = QualityPreference.getQuality();
        // Unlike playNet, quality here is matched against the prefetched track itself.
        if (music.getQuality() != MusicQuality.AUTO) {
            qual = QualityPreference.matchQuality(qual, music);
        }
        // Stores the id from the MUSIC group's submit so that cancelPrefetch can stop this task.
        prefetchId = DownloadManager.getGroup(DownloadProxy.DownGroup.MUSIC).submit(music,
                DownloadProxy.DownType.PREFETCH, qual, downloadDelegate, super.getPlayListener());
    }

    /**
     * Does nothing when no prefetch is pending. Otherwise it cancels the task by id and marks none
     * pending.
     */
    @Override
    public void cancelPrefetch() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1921] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 15370).isSupported) {
            return;
        }

        if (prefetchId > -1) {

            Logger2.info(logTag, " playProcess -> m:cancelPrefetch prefetchID:" + prefetchId);
            DownloadManager.cancel(prefetchId);
            prefetchId = -1;
        }

    }

    /**
     * Returns 0 when no player exists.
     */
    @Override
    public int getPosition() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1925] >> 1 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 15402);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        Player player = getPlayer();
        if (player != null) {
            return player.getPosition();
        }
        return 0;
    }

    /**
     * Wraps the delegate that exists at call time, which is null if setDelegate has not run yet.
     */
    @Override
    public PlaybackController createPlaybackController() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1922] >> 5 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 15382);
            if (proxyResult.isSupported) {
                return (PlaybackController) proxyResult.result;
            }
        }

        return new PlaybackControllerImpl(contentPlayDelegate);
    }

    /**
     * Returns 0 when no player exists; otherwise returns the player's own duration value
     * unchanged.
     */
    @Override
    public int getDuration() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1924] >> 7 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 15400);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
        }

        int second = 0;
        Player player = getPlayer();
        if (player != null) {
            second = player.getDuration();
        }

        return second;
    }

    /**
     * Returns null when there is no player or fillPlayLogInfo reports false. isLocalFile is the
     * inverse of the log's download flag, and content is the last PlayContent given to play().
     */
    @Override
    public ContentPlayInfo getPlayLogInfo() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1923] >> 2 & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 15387);
            if (proxyResult.isSupported) {
                return (ContentPlayInfo) proxyResult.result;
            }
        }

        ContentPlayInfo info = null;
        PlayLogInfo playInfo = new PlayLogInfo();
        Player player = getPlayer();
        if (player != null && player.fillPlayLogInfo(playInfo)) {
            info = new ContentPlayInfo();
            info.format = playInfo.format;
            info.averageSpeed = playInfo.averageSpeed;
            info.bitrate = playInfo.bitrate;
            info.isLocalFile = !playInfo.download;
            info.content = playContent;
            info.errorExtraInfo = playInfo.errorExtraInfo;
        }

        return info;
    }

    /**
     * Stores the content before dispatching, so replayCurrent can replay it even if its type is
     * not handled.
     */
    @Override
    public void play(PlayContent playContent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1919] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(playContent, this, 15359).isSupported) {
            return;
        }

        this.playContent = playContent;
        // Types 1, 2, 3, 4, 7 and 8 go to playMusic with continuePos as the start position; any
        // other type is ignored.
        switch (playContent.contentType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
                playMusic(PlayContentUtils.toMusic(playContent),
                        false,
                        playContent.continuePos);
                break;
        }
    }

    /**
     * Does nothing without stored content or while the status is INIT or STOP.
     */
    @Override
    public void replayCurrent() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1924] >> 1 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 15394).isSupported) {
            return;
        }

        if (playContent == null) {
            return;
        }
        int status = getStatus();
        if (status == PlayProxy.Status.INIT.ordinal() || status == PlayProxy.Status.STOP.ordinal()) {
            return;
        }
        // A positive position overwrites continuePos: at position 42000 the replay resumes at
        // 42000. A position of 0 keeps the stored continuePos.
        int pos = getCurrentPos();
        if (pos > 0) {
            playContent.continuePos = pos;
        }
        play(playContent);
    }

    /**
     * The flag is saved even when the player is not a Spectrum, and reset() applies it later.
     */
    @Override
    public void setFFTDataEnable(boolean enable) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1925] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(enable, this, 15405).isSupported) {
            return;
        }

        Logger2.debug("kuwolog", "setFFTDataEnable isEnable:" + enable);
        fftDataEnabled = enable;
        if (getPlayer() instanceof Spectrum) {
            ((Spectrum) getPlayer()).setFFTDataEnableReceive(fftDataEnabled);
        }
    }

    /**
     * A no-op when no player exists.
     */
    @Override
    public void openUltimateSound() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1933] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 15465).isSupported) {
            return;
        }

        if (getPlayer() != null) {
            getPlayer().openUltimateSound();
        }
    }

    /**
     * A no-op when no player exists.
     */
    @Override
    public void closeUltimateSound() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1932] >> 5 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 15462).isSupported) {
            return;
        }

        if (getPlayer() != null) {
            getPlayer().closeUltimateSound();
        }
    }

    /**
     * Logs the current track name, or "null", with a timestamp before the base pause.
     */
    @Override
    public void pause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1921] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 15375).isSupported) {
            return;
        }

        String name = currentMusic == null ? "null" : currentMusic.name;
        Logger2.info(logTag, name + " pause:" + System.currentTimeMillis());
        super.pause();
    }

    /**
     * Both playLocal and playNet call this, so each new playback gets the saved FFT setting again
     * after the base reset.
     */
    @Override
    public void reset() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1917] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(null, this, 15341).isSupported) {
            return;
        }

        super.reset();
        if (getPlayer() instanceof Spectrum) {
            ((Spectrum) getPlayer()).setFFTDataEnableReceive(fftDataEnabled);
        }
    }

    /**
     * Converts the content and applies the same VPN and rid checks as startPrefetch.
     */
    @Override
    public void prefetch(PlayContent playContent) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1920] >> 6 & 1) > 0
                && SwordProxy.proxyOneArg(playContent, this, 15367).isSupported) {
            return;
        }

        startPrefetch(PlayContentUtils.toMusic(playContent));
    }

    /**
     * Forwarded only when a player exists.
     */
    @Override
    public void setPauseFailed(boolean at) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1926] >> 0 & 1) > 0
                && SwordProxy.proxyOneArg(at, this, 15409).isSupported) {
            return;
        }

        if (getPlayer() != null) {
            getPlayer().setPauseFailed(at);
        }
    }
}
