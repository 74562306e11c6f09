/*
 * Plays one content item through a decoder that is created on first use and reports the decoder's
 * events to the bound delegate. play() clears the state of the last play and then takes one of
 * three routes: a local file that exists, an http or https address streamed directly, or a
 * submitted play download whose start report, or its finish when the start gave no path, calls
 * startDecoder. Decoder callbacks update the volatile status and started flags. onPlay marks the
 * real start and begins the progress runnable, which reposts itself on the handler every second
 * while playing. Settings such as stream type, attributes, effect, speed, volume and spectrum are
 * kept in fields, so a decoder made later by decoder() receives them. setHandler must be called
 * before progress can be reported, and setDownloadTask must be called before play for content that
 * is not local.
 */
package cn.zenrevik.service;

import android.media.AudioAttributes;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import app.download2.DownloadTask;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.base.util.PlayContentUtils;
import cn.zenrevik.bean.ErrorExtraInfo;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.mod.download.DownloadDelegate;
import cn.zenrevik.service.effect.IEffectBean;
import cn.zenrevik.service.kwplayer.MusicPlayer;
import cn.zenrevik.service.kwplayer.PlayerEventListener;
import cn.zenrevik.service.kwplayer.core.tencent.PlayerFactory;
import cn.zenrevik.service.remote.ContentPlayDelegate;
import cn.zenrevik.service.remote.kwplayer.PlayLogInfo;
import cn.zenrevik.service.remote.kwplayer.Spectrum;
import cn.zenrevik.unkeep.service.downloader.DownloadManager;

/**
 * 播放器: plays one content at a time through the decoder player (PlayerFactory, TencentPlayer),
 * from a local file or from the address the play download reports, and tells the bound
 * ContentPlayDelegate what happens: pre-start, real start, pause, continue, buffering, progress
 * every second, end, errors and spectrum frames.
 */
public class Player implements PlayerEventListener, Spectrum {
    private static final String TAG = "Player";
    private static final int PROGRESS_INTERVAL_MS = 1000;

    /**
     * Fixed for the life of this player and passed to PlayerFactory.create each time a decoder is
     * made.
     */
    private final int contentType;
    private MusicPlayer musicPlayer;
    /**
     * Each callback copies this into a local variable first, so the null check and the call use
     * the same reference even if bindDelegate swaps it meanwhile.
     */
    private volatile ContentPlayDelegate delegate;
    private Handler handler;

    private PlayContent content;
    private Music music;
    private DownloadTask downloadTask;
    /**
     * -1 means no play download is running; stopDecoder cancels the task only while this is zero
     * or more.
     */
    private int downloadId = -1;
    /**
     * Non-null once the decoder has been given a path; pause, seek, resume and the position
     * getters do nothing or return 0 without it.
     */
    private String playingPath;
    /**
     * Where the played file is stored; it is handed to the delegate when play stops or completes.
     */
    private String savePath;
    /**
     * Starts as the music's bitrate and is replaced by a positive extra from the download start;
     * it goes to the decoder and to the play log.
     */
    private int bitrate;
    /**
     * Chooses IO_ERROR over PLAYER_ERROR in onPlayError and is reported in the play log.
     */
    private boolean fromNetwork;
    private volatile boolean prepared;
    private volatile boolean started;
    /**
     * Set when a pause could not be applied; the next onPlay pauses again and clears it.
     */
    private volatile boolean pauseFailed;
    private volatile boolean fftEnabled;
    /**
     * Set by the ultimate-sound switches; startDecoder then releases the current decoder so
     * decoder() builds a new one.
     */
    private volatile boolean renewDecoder;
    /**
     * This player's own status, which getStatus returns until the decoder has really started.
     */
    private volatile PlayDelegate.Status status = PlayDelegate.Status.INIT;
    private IEffectBean effect;
    private float speed = 1.0f;
    private float volume = 1.0f;
    private int streamType = -1;
    private AudioAttributes audioAttributes;
    private ErrorExtraInfo lastError;

    /**
     * Reports position, duration and buffered position while playing. It reposts itself each
     * interval, so one chain runs at a time.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Once paused or stopped, the chain ends here; onPlay schedules it again on the next
            // play.
            if (!started || status != PlayDelegate.Status.PLAYING) {
                return;
            }
            ContentPlayDelegate d = delegate;
            if (d != null) {
                try {
                    d.PlayDelegate_PlayProgress(getPosition(), getDuration(), getBufferPos());
                } catch (RemoteException e) {
                    Logger2.error(TAG, "progress", e);
                }
            }
            schedule(this, PROGRESS_INTERVAL_MS);
        }
    };

    /** The delegate of the play download in progress: the download thread may report before submit returns its id. */
    private volatile DownloadDelegate playDownload;

    /**
     * Each play gets a fresh delegate. Every callback compares itself with playDownload, so
     * reports from a download that was cancelled or replaced are dropped.
     */
    private DownloadDelegate newPlayDownload() {
        return new DownloadDelegate() {
            @Override
            public void onDownloadStart(int taskId, int type, String url, String tempPath, int totalSize, int currentSize,
                                        int extra, DataSrc dataSrc) {
                if (this != playDownload) {
                    return;
                }
                savePath = tempPath;
                // Plays the temp file when the whole file is local or no url is given, otherwise
                // the url. For example, NET with a url streams the url with isCache false, and
                // LOCAL_FULL plays tempPath with isCache true.
                String path = dataSrc == DataSrc.LOCAL_FULL || TextUtils.isEmpty(url) ? tempPath : url;
                Logger2.info(TAG, "playProcess -> download start " + dataSrc + " play: " + path);
                if (extra > 0) {
                    bitrate = extra;
                }
                if (TextUtils.isEmpty(path)) {
                    // A finished copy in the play cache: its path comes with the finish.
                    return;
                }
                // Only NET counts as not cached, so a partly local source still starts with
                // isCache true but is marked as from the network.
                fromNetwork = dataSrc != DataSrc.LOCAL_FULL;
                startDecoder(path, dataSrc != DataSrc.NET);
            }

            @Override
            public void DownloadDelegate_Progress(int taskId, int type, int totalSize, int currentSize, float progress) {
            }

            @Override
            public void onDownloadFinish(int taskId, int type, ErrorCode errorCode, String path, ErrorExtraInfo info) {
                if (this != playDownload) {
                    return;
                }
                // Cleared first so a later stopDecoder does not cancel a finished task and any
                // repeated report is ignored.
                playDownload = null;
                downloadId = -1;
                if (errorCode == ErrorCode.SUCCESS) {
                    savePath = path;
                    // A null path while still buffering means the start report gave no path. After
                    // a stop, status is STOP, so nothing plays.
                    if (playingPath == null && status == PlayDelegate.Status.BUFFERING) {
                        // The start gave no path (a finished copy): play it now, unless the play has ended.
                        fromNetwork = false;
                        startDecoder(path, true);
                    }
                    ContentPlayDelegate d = delegate;
                    if (d != null) {
                        try {
                            d.PlayDelegate_DownloadFinished(path);
                        } catch (RemoteException e) {
                            Logger2.error(TAG, "download finished", e);
                        }
                    }
                    return;
                }
                // A failure after playback has begun is only logged; the decoder keeps whatever it
                // already has.
                if (playingPath != null) {
                    Logger2.warn(TAG, "download ended with " + errorCode + " while playing");
                    return;
                }
                // Failure before playback began: the download error is mapped and reported as a
                // play failure.
                notifyFailed(toPlayError(errorCode), info);
            }
        };
    }

    public Player(int contentType) {
        this.contentType = contentType;
    }

    public int getContentType() {
        return contentType;
    }

    /** The thread the player reports progress on. */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void bindDelegate(ContentPlayDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** The network task the next play downloads; null plays local files only. */
    public void setDownloadTask(DownloadTask task) {
        this.downloadTask = task;
    }

    /**
     * Builds the decoder on first use and applies the stored settings. Stream type -1 and speed
     * 1.0 are skipped as defaults, while volume is always applied.
     */
    private MusicPlayer decoder() {
        if (musicPlayer == null) {
            musicPlayer = PlayerFactory.create(this, contentType);
            if (streamType >= 0) {
                musicPlayer.setStreamType(streamType);
            }
            if (audioAttributes != null) {
                musicPlayer.setAudioAttributes(audioAttributes);
            }
            if (effect != null) {
                musicPlayer.setEffect(effect);
            }
            if (speed != 1.0f) {
                musicPlayer.setSpeed(speed);
            }
            musicPlayer.setVolume(volume, volume);
            if (fftEnabled) {
                musicPlayer.setSpectrumEnabled(true, this);
            }
        }
        return musicPlayer;
    }

    /**
     * Plays content: a local file at once, otherwise through the download task set before, whose
     * start report gives the address. Returns SUCCESS when playing began or waits for the address.
     */
    public PlayDelegate.ErrorCode play(PlayContent content) {
        // Stops the previous decoder and cancels its download before any state is reset, so the
        // old play cannot report into the new one.
        stopDecoder();
        this.content = content;
        this.music = PlayContentUtils.toMusic(content);
        this.playingPath = null;
        this.savePath = null;
        this.lastError = null;
        this.started = false;
        this.prepared = false;
        // The state is already cleared, so an unusable content leaves the player idle with
        // ERROR_INVALID.
        if (music == null) {
            return PlayDelegate.ErrorCode.ERROR_INVALID;
        }
        bitrate = music.bitrate;
        if (FileUtils.fileExists(music.filePath)) {
            fromNetwork = false;
            savePath = music.filePath;
            startDecoder(music.filePath, true);
            return PlayDelegate.ErrorCode.SUCCESS;
        }
        if (!TextUtils.isEmpty(music.filePath) && (music.filePath.startsWith("http:") || music.filePath.startsWith("https:"))) {
            fromNetwork = true;
            startDecoder(music.filePath, false);
            return PlayDelegate.ErrorCode.SUCCESS;
        }
        // The task is used once: it is cleared here, so a later play without a new setDownloadTask
        // returns FILENOTEXIST.
        DownloadTask task = downloadTask;
        downloadTask = null;
        if (task == null) {
            return PlayDelegate.ErrorCode.FILENOTEXIST;
        }
        // BUFFERING must be set before submit, because a finish without a start path plays only
        // while status is BUFFERING.
        status = PlayDelegate.Status.BUFFERING;
        fromNetwork = true;
        notifyBuffering(true);
        playDownload = newPlayDownload();
        downloadId = DownloadManager.getGroup(DownloadProxy.DownGroup.MUSIC).submit(task.music, DownloadProxy.DownType.PLAY,
                task.quality, playDownload, this);
        // A negative id means submit failed. Status becomes STOP and the error is returned instead
        // of being sent to the delegate.
        if (downloadId < 0) {
            status = PlayDelegate.Status.STOP;
            return PlayDelegate.ErrorCode.NETWORK_ERROR_DOWNERR;
        }
        return PlayDelegate.ErrorCode.SUCCESS;
    }

    /**
     * Records the path, reports the pre-start, and plays from the content's resume position. A
     * negative continuePos such as -5 is clamped to 0.
     */
    private void startDecoder(String path, boolean isCache) {
        playingPath = path;
        status = PlayDelegate.Status.BUFFERING;
        ContentPlayDelegate d = delegate;
        if (d != null) {
            try {
                d.PlayDelegate_PreStart(isCache);
            } catch (RemoteException e) {
                Logger2.error(TAG, "pre start", e);
            }
        }
        int pos = content != null ? content.continuePos : 0;
        // Releasing before decoder() forces a new decoder that takes the current ultimate-sound
        // setting and the stored settings.
        if (renewDecoder && musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        renewDecoder = false;
        decoder().play(path, Math.max(pos, 0), bitrate);
    }

    /**
     * Clears playDownload first so reports from the cancelled download are ignored. playingPath is
     * left for callers to reset.
     */
    private void stopDecoder() {
        playDownload = null;
        if (downloadId >= 0) {
            DownloadManager.cancel(downloadId);
            downloadId = -1;
        }
        started = false;
        if (musicPlayer != null && playingPath != null) {
            musicPlayer.stop();
        }
    }

    public void pause() {
        // With nothing to pause yet, the request is remembered and onPlay applies it once playback
        // starts.
        if (musicPlayer == null || playingPath == null) {
            pauseFailed = true;
            return;
        }
        // A pause the decoder refuses is also remembered for the next onPlay.
        if (!musicPlayer.pause()) {
            pauseFailed = true;
        }
    }

    public void resume() {
        // Cleared so an earlier pause request is not applied after the user resumes.
        pauseFailed = false;
        if (musicPlayer != null && playingPath != null) {
            musicPlayer.start();
        }
    }

    public void seek(int pos) {
        if (musicPlayer != null && playingPath != null) {
            musicPlayer.seekTo(pos);
        }
    }

    /** Stops playing and any download of it; the delegate is told when notify is set. */
    public void stop(boolean notify) {
        // Read before stopDecoder resets downloadId, so a stop during a download still counts as
        // active.
        boolean wasActive = playingPath != null || downloadId >= 0;
        stopDecoder();
        playingPath = null;
        status = PlayDelegate.Status.STOP;
        // The delegate hears of the stop only if something was playing or downloading; false marks
        // it as not completed.
        if (notify && wasActive) {
            ContentPlayDelegate d = delegate;
            if (d != null) {
                try {
                    d.PlayDelegate_Stop(false, savePath);
                } catch (RemoteException e) {
                    Logger2.error(TAG, "stop", e);
                }
            }
        }
    }

    /**
     * After release, status is INIT and the next play builds a new decoder through decoder().
     */
    public void release() {
        stop(false);
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        status = PlayDelegate.Status.INIT;
    }

    public void setPauseFailed(boolean pauseFailed) {
        this.pauseFailed = pauseFailed;
    }

    public int getPosition() {
        return musicPlayer != null && playingPath != null ? musicPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return musicPlayer != null && playingPath != null ? musicPlayer.getDuration() : 0;
    }

    public int getBufferPos() {
        if (musicPlayer == null || playingPath == null) {
            return 0;
        }
        // Buffered position is the preparing percent of the duration. For example, 40 percent of
        // 200000 ms gives 40 * 200000 / 100 = 80000.
        return musicPlayer.getPreparingPercent() * musicPlayer.getDuration() / 100;
    }

    public int getPreparingPercent() {
        return musicPlayer != null && playingPath != null ? musicPlayer.getPreparingPercent() : 0;
    }

    /** A PlayDelegate.Status ordinal. */
    public int getStatus() {
        // Once really started, the decoder's status is used; before that, the ordinal of this
        // player's own status is returned.
        if (musicPlayer != null && playingPath != null && started) {
            return musicPlayer.getPlayerStatus();
        }
        return status.ordinal();
    }

    public Music getMusic() {
        return music;
    }

    /**
     * Returns false with no music; otherwise copies format, bitrate, network origin and the last
     * failure into info.
     */
    public boolean fillPlayLogInfo(PlayLogInfo info) {
        if (music == null) {
            return false;
        }
        info.format = music.format;
        info.bitrate = bitrate;
        info.download = fromNetwork;
        info.errorExtraInfo = lastError;
        return true;
    }

    public void setEffect(IEffectBean effect) {
        this.effect = effect;
        if (musicPlayer != null) {
            musicPlayer.setEffect(effect);
        }
    }

    // TencentPlayer takes the ultimate-sound switch (the play settings) when it is made, so the
    // next play makes a new one.
    public void openUltimateSound() {
        // decoder() makes a decoder if there is none so the switch takes effect, and the flag
        // replaces it at the next startDecoder.
        decoder().openUltimateSound();
        renewDecoder = true;
    }

    public void closeUltimateSound() {
        // With no decoder there is nothing to close, and the flag stays unchanged.
        if (musicPlayer != null) {
            musicPlayer.closeUltimateSound();
            renewDecoder = true;
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (musicPlayer != null) {
            musicPlayer.setSpeed(speed);
        }
    }

    public float getSpeed() {
        // The decoder's value is preferred once one exists; otherwise the stored speed is
        // returned.
        return musicPlayer != null ? musicPlayer.getSpeed() : speed;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (musicPlayer != null) {
            musicPlayer.setVolume(volume, volume);
        }
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
        if (musicPlayer != null) {
            musicPlayer.setStreamType(streamType);
        }
    }

    public void setAudioAttributes(AudioAttributes attributes) {
        this.audioAttributes = attributes;
        if (musicPlayer != null) {
            musicPlayer.setAudioAttributes(attributes);
        }
    }

    public int getAudioSessionId() {
        return musicPlayer != null ? musicPlayer.getAudioSessionId() : 0;
    }

    // ---- Spectrum ----

    @Override
    public void setFFTDataEnableReceive(boolean enable) {
        // Remembered so a decoder created later also enables spectrum through decoder().
        fftEnabled = enable;
        if (musicPlayer != null) {
            musicPlayer.setSpectrumEnabled(enable, this);
        }
    }

    @Override
    public void onFFTDataReceive(double[] fftData, double[] waveData) {
        ContentPlayDelegate d = delegate;
        // Frames are dropped while disabled or unbound, even if the decoder still sends them.
        if (!fftEnabled || d == null) {
            return;
        }
        try {
            d.PlayDelegate_onFFTDataReceive(fftData, waveData);
        } catch (RemoteException e) {
            Logger2.error(TAG, "fft", e);
        }
    }

    // ---- PlayerEventListener: the decoder's events ----

    @Override
    public void onIdle() {
        status = PlayDelegate.Status.INIT;
    }

    @Override
    public void onProgress(float progress) {
        ContentPlayDelegate d = delegate;
        // Forwards the decoder's current position to the delegate's seek report once a path is
        // playing.
        if (d == null || playingPath == null) {
            return;
        }
        try {
            d.PlayDelegate_Seek(getPosition());
        } catch (RemoteException e) {
            Logger2.error(TAG, "seek", e);
        }
    }

    @Override
    public void onPlayStop() {
        status = PlayDelegate.Status.STOP;
    }

    @Override
    public void onBufferingStart() {
        notifyBuffering(true);
    }

    @Override
    public void onPlayError(PlayErrorInfo errorInfo) {
        // Decoder code 403 becomes NETWORK_ERROR_ANTISTEALING; other codes become IO_ERROR for
        // network plays and PLAYER_ERROR for local ones.
        PlayDelegate.ErrorCode code = errorInfo.errorCode == 403
                ? PlayDelegate.ErrorCode.NETWORK_ERROR_ANTISTEALING
                : (fromNetwork ? PlayDelegate.ErrorCode.IO_ERROR : PlayDelegate.ErrorCode.PLAYER_ERROR);
        ErrorExtraInfo info = new ErrorExtraInfo();
        info.code = errorInfo.errorCode;
        info.errorDescribe = errorInfo.errorMessage;
        // Also cancels any play download, and playingPath is cleared so the getters return 0 after
        // the failure.
        stopDecoder();
        playingPath = null;
        notifyFailed(code, info);
    }

    @Override
    public void onPlayPause() {
        status = PlayDelegate.Status.PAUSE;
        ContentPlayDelegate d = delegate;
        if (d != null) {
            try {
                d.PlayDelegate_Pause();
            } catch (RemoteException e) {
                Logger2.error(TAG, "pause", e);
            }
        }
    }

    @Override
    public void onPlayComplete() {
        // savePath is read before playingPath is reset; the delegate is told the play completed,
        // with that path.
        started = false;
        status = PlayDelegate.Status.STOP;
        String path = savePath;
        playingPath = null;
        ContentPlayDelegate d = delegate;
        if (d != null) {
            try {
                d.PlayDelegate_Stop(true, path);
            } catch (RemoteException e) {
                Logger2.error(TAG, "complete", e);
            }
        }
    }

    @Override
    public void update(int duration, long bytes) {
        // Only marks the player prepared; duration and bytes are not used.
        prepared = true;
    }

    @Override
    public void onBufferProgress(int percent) {
        // Buffering ends only when the decoder reports 100 percent while buffering after the real
        // start; status then becomes PLAYING.
        if (percent >= 100 && status == PlayDelegate.Status.BUFFERING && started) {
            status = PlayDelegate.Status.PLAYING;
            notifyBuffering(false);
        }
    }

    @Override
    public void onStateChanged(PlayDelegate.Status status) {
        // Before the real start, a STOP from the decoder does not replace the status, so BUFFERING
        // survives and a finished download can still start playing.
        if (started || status != PlayDelegate.Status.STOP) {
            this.status = status;
        }
    }

    @Override
    public void onPlay(int type) {
        status = PlayDelegate.Status.PLAYING;
        ContentPlayDelegate d = delegate;
        try {
            // Type 0 or the first play since started was cleared reports a real start with
            // wall-clock time; any other play reports continue.
            if (type == 0 || !started) {
                started = true;
                if (d != null) {
                    d.PlayDelegate_RealStart(System.currentTimeMillis());
                }
            } else if (d != null) {
                d.PlayDelegate_Continue();
            }
        } catch (RemoteException e) {
            Logger2.error(TAG, "play", e);
        }
        // A delay of 0 starts the progress chain at once, and schedule drops any pending copy
        // first.
        schedule(progressTask, 0);
        // A pause that failed earlier is applied now that the decoder is playing.
        if (pauseFailed) {
            pauseFailed = false;
            pause();
        }
    }

    /**
     * Without a handler nothing is scheduled. Removing callbacks before posting keeps at most one
     * pending copy of the task.
     */
    private void schedule(Runnable task, long delay) {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(task);
            h.postDelayed(task, delay);
        }
    }

    private void notifyBuffering(boolean start) {
        ContentPlayDelegate d = delegate;
        if (d == null) {
            return;
        }
        try {
            if (start) {
                d.PlayDelegate_WaitForBuffering();
            } else {
                d.PlayDelegate_WaitForBufferingFinish();
            }
        } catch (RemoteException e) {
            Logger2.error(TAG, "buffering", e);
        }
    }

    private void notifyFailed(PlayDelegate.ErrorCode code, ErrorExtraInfo info) {
        // Kept so fillPlayLogInfo can report the last failure.
        lastError = info;
        status = PlayDelegate.Status.STOP;
        ContentPlayDelegate d = delegate;
        if (d != null) {
            try {
                d.PlayDelegate_Failed(code.ordinal(), info);
            } catch (RemoteException e) {
                Logger2.error(TAG, "failed", e);
            }
        }
    }

    /**
     * Maps download errors to play errors: FILE_IO_ERROR and IO_ERROR both become IO_ERROR, and
     * any unlisted code becomes OTHERDOWNERR.
     */
    private static PlayDelegate.ErrorCode toPlayError(DownloadDelegate.ErrorCode error) {
        switch (error) {
            case ANTISTEALING_FAILED:
                return PlayDelegate.ErrorCode.NETWORK_ERROR_ANTISTEALING;
            case NO_NET:
                return PlayDelegate.ErrorCode.NO_NETWORK;
            case NO_SDCARD:
                return PlayDelegate.ErrorCode.NO_SDCARD;
            case NOSPACE:
                return PlayDelegate.ErrorCode.NO_SPACE;
            case LIMIT_SPACE:
                return PlayDelegate.ErrorCode.LIMIT_SPACE_DOWNERR;
            case ONLYWIFI:
                return PlayDelegate.ErrorCode.ONLYWIFI;
            case FILE_IO_ERROR:
            case IO_ERROR:
                return PlayDelegate.ErrorCode.IO_ERROR;
            case NET_ERROR:
                return PlayDelegate.ErrorCode.NETWORK_ERROR_DOWNERR;
            default:
                return PlayDelegate.ErrorCode.OTHERDOWNERR;
        }
    }
}
