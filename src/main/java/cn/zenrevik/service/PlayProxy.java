/*
 * Plays music through a play service in another process while this side keeps a cached view of its
 * state. Commands such as play, pause, seek and the sound effects go to the binder from
 * RemoteServiceConnection, each tagged with TYPE_MUSIC; with no binder most are dropped, while
 * play is kept until the connection comes. Reports come back on a PlayerDelegate stub: music
 * events update the cached status, position and buffer and are reposted to the main looper, FM
 * events go to the MessageBus, and reports of other types are dropped. The getters ask the service
 * and fall back on those cached values.
 */
package cn.zenrevik.service;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import cn.zenrevik.base.bean.fm.FMContent;
import player.PlayerManager;
import player.callback.FmListener;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import app.messaging.MessageThread;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.PlayContentUtils;
import cn.zenrevik.bean.ContentPlayInfo;
import cn.zenrevik.bean.ErrorExtraInfo;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.mod.audioeffect.EqualizerItem;
import cn.zenrevik.service.effect.IEffectBean;
import cn.zenrevik.service.effect.supersound.SuperSoundEffectBean;
import cn.zenrevik.service.remote.AIDLPlayContentInterface;
import cn.zenrevik.unkeep.service.remote.RemoteServiceConnection;
import player.PlayerDelegate;

/**
 * 播放代理: the client side of the play service. Commands go to the remote service's binder
 * (content type 1, music); what the service reports of music comes back through a PlayerDelegate
 * stub and is handed, on the main thread, to the PlayDelegate set here.
 */
public class PlayProxy implements PlayDelegate {
    private static final String TAG = "PlayProxy";
    /** The play manager of music in the remote service. */
    private static final int TYPE_MUSIC = 1;
    /**
     * The FM player's type in the remote reports; its events go to notifyFm instead of the
     * delegate.
     */
    private static final int TYPE_FM = 5;
    /**
     * Private event numbers used only between the stub and notifyFm's switch; FM_ERROR and any
     * number not listed end in its error branch.
     */
    private static final int FM_CHANGED = 0;
    private static final int FM_START = 1;
    private static final int FM_PAUSE = 2;
    private static final int FM_RESUME = 3;
    private static final int FM_UPDATED = 4;
    private static final int FM_STOP = 5;
    private static final int FM_COMPLETE = 6;
    private static final int FM_ERROR = 7;
    /** A second play of the same track within this time is refused. */
    private static final long MIN_PLAY_INTERVAL_MS = 500;

    /**
     * Result of play. Inside this class the bare name ErrorCode means this enum; notifyFm names
     * PlayDelegate.ErrorCode in full for FM errors.
     */
    public enum ErrorCode {
        SUCCESS,
        TOOFAST,
        NOCOPYRIGHT,
        DATAERROR
    }

    private final MessageThread thread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, as callers set it while the main thread reads it for every report; null drops the
     * reports.
     */
    private volatile PlayDelegate delegate;
    /**
     * Written by the stub on binder threads and by play; getStatus returns it when the service is
     * absent or answers out of range.
     */
    private volatile Status status = Status.INIT;
    private volatile boolean mute;
    private volatile boolean interrupted;
    /**
     * These three hold the last progress values from the stub and play's start position; the
     * getters return them when the service is absent or a call fails.
     */
    private volatile int lastDuration;
    private volatile int lastPosition;
    private volatile int lastBufferPos;
    /**
     * At most one play waiting for the service; a later play replaces it and stop clears it.
     * Guarded by this.
     */
    private PlayContent pendingContent;
    /**
     * Together with lastPlayTime, guarded by this, it remembers the last accepted play for the
     * TOOFAST check.
     */
    private Music lastMusic;
    private long lastPlayTime;

    /**
     * Remote reports arrive here on binder threads; each music report first updates the cached
     * state, then reposts to the main looper so the delegate always runs there.
     */
    private final PlayerDelegate.Stub callback = new PlayerDelegate.Stub() {
        @Override
        public void onPreStart(int type, final boolean isCache) {
            // Only the music player goes on to the delegate; the FM player goes to notifyFm and
            // any other type is ignored.
            if (type != TYPE_MUSIC) {
                if (type == TYPE_FM) {
                    notifyFm(FM_CHANGED, -1);
                }
                return;
            }
            // Set before the post, so a getStatus on another thread already sees it while the
            // delegate call is still queued.
            status = Status.BUFFERING;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onPreStart(isCache);
                }
            });
        }

        @Override
        public void onRealStart(int type, final long time) {
            if (type != TYPE_MUSIC) {
                if (type == TYPE_FM) {
                    notifyFm(FM_START, -1);
                }
                return;
            }
            status = Status.PLAYING;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onRealStart(time);
                }
            });
        }

        @Override
        public void onPause(int type) {
            if (type != TYPE_MUSIC) {
                if (type == TYPE_FM) {
                    notifyFm(FM_PAUSE, -1);
                }
                return;
            }
            status = Status.PAUSE;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onPaused();
                }
            });
        }

        @Override
        public void onContinue(int type) {
            if (type != TYPE_MUSIC) {
                if (type == TYPE_FM) {
                    notifyFm(FM_RESUME, -1);
                }
                return;
            }
            status = Status.PLAYING;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onPlayContinue();
                }
            });
        }

        // A restart reaches the delegate as onPlayContinue, the same as a continue; FM restarts
        // are not reported.
        @Override
        public void onRestart(int type) {
            if (type != TYPE_MUSIC) {
                return;
            }
            status = Status.PLAYING;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onPlayContinue();
                }
            });
        }

        // For FM both buffering start and end become FM_UPDATED, so FM observers cannot tell them
        // apart.
        @Override
        public void onWaitForBuffering(int type) {
            if (type != TYPE_MUSIC) {
                if (type == TYPE_FM) {
                    notifyFm(FM_UPDATED, -1);
                }
                return;
            }
            status = Status.BUFFERING;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onBufferStart();
                }
            });
        }

        @Override
        public void onWaitForBufferingFinish(int type) {
            if (type != TYPE_MUSIC) {
                if (type == TYPE_FM) {
                    notifyFm(FM_UPDATED, -1);
                }
                return;
            }
            status = Status.PLAYING;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onBufferFinish();
                }
            });
        }

        // Second buffering leaves the cached status as it is.
        @Override
        public void onSecondBufferStart(int type) {
            if (type != TYPE_MUSIC) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onSecondBufferStart();
                }
            });
        }

        @Override
        public void onSecondBufferEnd(int type) {
            if (type != TYPE_MUSIC) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onSecondBufferEnd();
                }
            });
        }

        // The service gives progress, duration, buffered; the delegate takes total, position,
        // buffer, so progress 30000 with duration 240000 reaches onPlayProgress(240000, 30000,
        // buffered).
        @Override
        public void onPlayProgress(int type, final int progress, final int duration, final int buffered) {
            if (type != TYPE_MUSIC) {
                return;
            }
            lastPosition = progress;
            lastDuration = duration;
            lastBufferPos = buffered;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onPlayProgress(duration, progress, buffered);
                }
            });
        }

        @Override
        public void onSeek(int type, final int position) {
            if (type != TYPE_MUSIC) {
                return;
            }
            // A seek moves the cached position at once, so getCurrentPos without the service
            // matches it.
            lastPosition = position;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onSeekPosition(position);
                }
            });
        }

        // For FM an ended stop is FM_COMPLETE and any other stop FM_STOP; for music savePath goes
        // on as the delegate's message argument.
        @Override
        public void onStop(int type, final boolean isEnd, final String savePath) {
            if (type != TYPE_MUSIC) {
                if (type == TYPE_FM) {
                    notifyFm(isEnd ? FM_COMPLETE : FM_STOP, -1);
                }
                return;
            }
            status = Status.STOP;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onStop(isEnd, savePath);
                }
            });
        }

        // FM observers get the raw code as an ordinal; music errors go to onPlayError unchanged
        // with their extra info.
        @Override
        public void onFailed(int type, final int errorCode, final ErrorExtraInfo errorExtraInfo) {
            if (type != TYPE_MUSIC) {
                if (type == TYPE_FM) {
                    notifyFm(FM_ERROR, errorCode);
                }
                return;
            }
            status = Status.STOP;
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onPlayError(errorCode, errorExtraInfo);
                }
            });
        }

        @Override
        public void onDownloadFinished(int type, final String path) {
            if (type != TYPE_MUSIC) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onDownloadFinished(path);
                }
            });
        }

        @Override
        public void onFFTDataReceive(int type, final double[] data, final double[] extraData) {
            if (type != TYPE_MUSIC) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    PlayProxy.this.onFftDataReceived(data, extraData);
                }
            });
        }

        // Mute is cached straight away and not forwarded to the delegate; volume changes are
        // ignored.
        @Override
        public void onMuteChanged(boolean isMute) {
            mute = isMute;
        }

        @Override
        public void onVolumeChanged(int volume) {
        }
    };

    /**
     * Registering at construction means each later connection registers the stub and sends a
     * pending play.
     */
    public PlayProxy(MessageThread thread) {
        this.thread = thread;
        RemoteServiceConnection.getInstance().addOnConnectedListener(new BaseServiceConnection.OnConnectedListener() {
            @Override
            public void onConnected() {
                onServiceConnected();
            }
        });
    }

    /** Tells the FM observers (MessageTypes.FM_PLAY_CONTROL) what the service's FM player (type 5) did. */
    private static void notifyFm(final int event, final int errorCode) {
        // asyncNotify runs the subscriber later, so the current FM is read from PlayerManager when
        // it runs, not when the service reported.
        MessageBus.getInstance().asyncNotify(MessageTypes.FM_PLAY_CONTROL, new MessageBus.TypedSubscriber<FmListener>() {
            @Override
            public void call() {
                FMContent fm = PlayerManager.getPlayDelegate().getCurrentFm();
                switch (event) {
                    case FM_CHANGED:
                        ob.onFmChanged(fm, false);
                        break;
                    case FM_START:
                        ob.onFmStart();
                        break;
                    case FM_PAUSE:
                        ob.onFmPause();
                        break;
                    case FM_RESUME:
                        ob.onFmResume();
                        break;
                    case FM_UPDATED:
                        ob.onFmUpdated(fm);
                        break;
                    case FM_STOP:
                        ob.onFmStop();
                        break;
                    case FM_COMPLETE:
                        ob.onFmComplete();
                        break;
                    default:
                        // For FM_ERROR and any unknown event, an errorCode of 2 picks the constant
                        // of ordinal 2 when one exists, while -1 or a code past the last constant
                        // gives ERROR_EXCEPTION.
                        PlayDelegate.ErrorCode[] codes = PlayDelegate.ErrorCode.values();
                        ob.onFmError(errorCode >= 0 && errorCode < codes.length ? codes[errorCode]
                                : PlayDelegate.ErrorCode.ERROR_EXCEPTION);
                        break;
                }
            }
        });
    }

    private void post(Runnable runnable) {
        // Every delegate report goes through the main looper's queue, so reports reach the
        // delegate in the order they were posted.
        mainHandler.post(runnable);
    }

    private AIDLPlayContentInterface service() {
        // Null until the connection has a service; every command checks for that first.
        return RemoteServiceConnection.getInstance().getService();
    }

    /** Registers the callback and plays what was asked for before the service was there. */
    private void onServiceConnected() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        PlayContent content;
        // The pending play is taken and cleared under the lock, so it is sent at most once.
        synchronized (this) {
            content = pendingContent;
            pendingContent = null;
        }
        try {
            // Without a delegate the stub is not registered here; setDelegate registers it once
            // one is set.
            if (delegate != null) {
                service.setDelegate(callback);
            }
            // The cached mute is refreshed from the service on each connection.
            mute = service.isMute();
            if (content != null) {
                service.play(content);
            }
        } catch (RemoteException e) {
            Logger2.error(TAG, "onServiceConnected", e);
        }
    }

    public void setDelegate(PlayDelegate delegate) {
        // Stored first, so that without a service the next connection registers the stub; a null
        // delegate still registers it, and reports are then dropped.
        this.delegate = delegate;
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.setDelegate(callback);
        } catch (RemoteException e) {
            Logger2.error(TAG, "setDelegate", e);
        }
    }

    public ErrorCode play(Music music, boolean isNeedWait, int continuePos) {
        // DATAERROR for no music, or for one with no positive rid, no file path and a sourceType
        // other than 2: rid 0 with a null path and sourceType 1 is refused, rid 0 with a path goes
        // on.
        if (music == null || (music.rid <= 0 && (music.filePath == null || music.filePath.isEmpty()) && music.sourceType != 2)) {
            return ErrorCode.DATAERROR;
        }
        if (music.isDisabled()) {
            return ErrorCode.NOCOPYRIGHT;
        }
        long now = SystemClock.elapsedRealtime();
        synchronized (this) {
            // An equal track asked again from position 0 within 500 ms is TOOFAST unless playback
            // has stopped: plays at 1000 ms and 1300 ms are 300 apart, so the second is refused;
            // one at 1600 ms would pass.
            if (lastMusic != null && lastMusic.equals(music) && continuePos == 0
                    && now - lastPlayTime < MIN_PLAY_INTERVAL_MS && status != Status.STOP) {
                return ErrorCode.TOOFAST;
            }
            // Only accepted plays move the window, so refused taps do not push it further out; a
            // later failure of the remote call still counts as accepted.
            lastMusic = music;
            lastPlayTime = now;
        }
        PlayContent content = PlayContentUtils.toPlayContent(music);
        content.continuePos = continuePos;
        interrupted = false;
        // Status and position are set before the remote call, so the getters answer BUFFERING and
        // the start position until the service reports.
        status = Status.BUFFERING;
        lastPosition = continuePos;
        AIDLPlayContentInterface service = service();
        if (service == null) {
            Logger2.info(TAG, "play before the service is connected, kept until it is");
            synchronized (this) {
                // A queued play returns SUCCESS though nothing plays yet; the connection sends it,
                // and a later play overwrites it.
                pendingContent = content;
            }
            return ErrorCode.SUCCESS;
        }
        try {
            service.play(content);
        } catch (RemoteException e) {
            Logger2.error(TAG, "play", e);
            // A failed binder call is answered DATAERROR; the cached status already says
            // BUFFERING.
            return ErrorCode.DATAERROR;
        }
        return ErrorCode.SUCCESS;
    }

    public void pause() {
        AIDLPlayContentInterface service = service();
        // Like most commands here, pause is simply dropped when no service is connected; it is not
        // queued as play is.
        if (service == null) {
            return;
        }
        try {
            service.pause(TYPE_MUSIC);
        } catch (RemoteException e) {
            Logger2.error(TAG, "pause", e);
        }
    }

    public boolean resume() {
        AIDLPlayContentInterface service = service();
        // False both without a service and on a failed call; true only means the command was sent.
        if (service == null) {
            return false;
        }
        try {
            service.resume(TYPE_MUSIC);
            return true;
        } catch (RemoteException e) {
            Logger2.error(TAG, "resume", e);
            return false;
        }
    }

    public void stop() {
        // Marks the play as stopped on purpose and drops a queued play, so nothing starts when the
        // service connects later.
        interrupted = true;
        synchronized (this) {
            pendingContent = null;
        }
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.stop(TYPE_MUSIC);
        } catch (RemoteException e) {
            Logger2.error(TAG, "stop", e);
        }
    }

    public void seek(int pos) {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.seek(TYPE_MUSIC, pos);
        } catch (RemoteException e) {
            Logger2.error(TAG, "seek", e);
        }
    }

    /** Marks the current play as stopped on purpose (true) or lets a new one run (false). */
    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public Status getStatus() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return status;
        }
        try {
            // The service's answer is an ordinal of Status; an index outside its constants keeps
            // the cached value, which is also returned after a RemoteException.
            int index = service.getStatus(TYPE_MUSIC);
            if (index >= 0 && index < Status.values().length) {
                status = Status.values()[index];
            }
        } catch (RemoteException e) {
            Logger2.error(TAG, "getStatus", e);
        }
        return status;
    }

    public int getCurrentPos() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return lastPosition;
        }
        try {
            // On a failed call the position from the last progress or seek report is returned.
            return service.getCurrentPos(TYPE_MUSIC);
        } catch (RemoteException e) {
            return lastPosition;
        }
    }

    public int getDuration() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return lastDuration;
        }
        try {
            return service.getDuration(TYPE_MUSIC);
        } catch (RemoteException e) {
            return lastDuration;
        }
    }

    public int getBufferPos() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return lastBufferPos;
        }
        try {
            return service.getBufferPos(TYPE_MUSIC);
        } catch (RemoteException e) {
            return lastBufferPos;
        }
    }

    /** Start of the trial window of the current track, in seconds (0 without one). */
    public int getStartTime() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return 0;
        }
        try {
            return service.getTryBegainTime(TYPE_MUSIC);
        } catch (RemoteException e) {
            return 0;
        }
    }

    /** End of the trial window of the current track, in seconds (0 without one). */
    public int getEndTime() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return 0;
        }
        try {
            return service.getTryEndTime(TYPE_MUSIC);
        } catch (RemoteException e) {
            return 0;
        }
    }

    public ContentPlayInfo getContentPlayInfo() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            // Null both when the service is absent and when the call fails, so callers must check
            // for it.
            return null;
        }
        try {
            return service.getPlayLogInfo(TYPE_MUSIC);
        } catch (RemoteException e) {
            Logger2.error(TAG, "getContentPlayInfo", e);
            return null;
        }
    }

    public boolean isMute() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return mute;
        }
        try {
            // The service's answer replaces the cache; on failure the last cached or reported
            // value is kept.
            mute = service.isMute();
        } catch (RemoteException e) {
            Logger2.error(TAG, "isMute", e);
        }
        return mute;
    }

    public void setMute(boolean mute) {
        // Cached before the remote call, so isMute reports the new value even with no service.
        this.mute = mute;
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.setMute(mute);
        } catch (RemoteException e) {
            Logger2.error(TAG, "setMute", e);
        }
    }

    public void setVolumeRate(float rate) {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            // The rate goes to the music player only.
            service.setPlayerVolumeRate(TYPE_MUSIC, rate);
        } catch (RemoteException e) {
            Logger2.error(TAG, "setVolumeRate", e);
        }
    }

    public void setFFTDataEnable(boolean enable) {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.setFFTDataEnable(TYPE_MUSIC, enable);
        } catch (RemoteException e) {
            Logger2.error(TAG, "setFFTDataEnable", e);
        }
    }

    public void prefetch(Music music) {
        AIDLPlayContentInterface service = service();
        // A null music is ignored; the prefetched content has no continue position set.
        if (service == null || music == null) {
            return;
        }
        try {
            service.prefetch(PlayContentUtils.toPlayContent(music));
        } catch (RemoteException e) {
            Logger2.error(TAG, "prefetch", e);
        }
    }

    public void cancelPrefetch() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.cancelPrefetch(TYPE_MUSIC);
        } catch (RemoteException e) {
            Logger2.error(TAG, "cancelPrefetch", e);
        }
    }

    public void setEffect(IEffectBean effect) {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.setEffect(TYPE_MUSIC, effect);
        } catch (RemoteException e) {
            Logger2.error(TAG, "setEffect", e);
        }
    }

    public void setSuperSoundEffect(SuperSoundEffectBean effect) {
        // A SuperSound bean is sent like any other IEffectBean, through setEffect.
        setEffect(effect);
    }

    /** Sets the SuperSound effect of the given type and id; id 0 closes it. */
    public void setSuperSound(int type, int id) {
        // Builds a fresh bean on each call and sends it through setEffect like any effect.
        SuperSoundEffectBean effect = new SuperSoundEffectBean();
        effect.setEffectType(type);
        effect.setEffectId(id);
        setEffect(effect);
    }

    public void setEqualizer(EqualizerItem item) {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.setEqualizer(TYPE_MUSIC, item);
        } catch (RemoteException e) {
            Logger2.error(TAG, "setEqualizer", e);
        }
    }

    public void set3DSoundEnable(boolean enable) {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.set3DSoundEnable(TYPE_MUSIC, enable);
        } catch (RemoteException e) {
            Logger2.error(TAG, "set3DSoundEnable", e);
        }
    }

    public void setBassStrength(int strength) {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.setBassStrength(TYPE_MUSIC, strength);
        } catch (RemoteException e) {
            Logger2.error(TAG, "setBassStrength", e);
        }
    }

    public void openUltimateSound() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.openUltimateSound(TYPE_MUSIC);
        } catch (RemoteException e) {
            Logger2.error(TAG, "openUltimateSound", e);
        }
    }

    public void closeUltimateSound() {
        AIDLPlayContentInterface service = service();
        if (service == null) {
            return;
        }
        try {
            service.closeUltimateSound(TYPE_MUSIC);
        } catch (RemoteException e) {
            Logger2.error(TAG, "closeUltimateSound", e);
        }
    }

    // ---- PlayDelegate: each report goes on to the delegate set with setDelegate ----

    @Override
    public void onPreStart(boolean isCache) {
        // The volatile field is read once into a local, so a setDelegate(null) on another thread
        // between the check and the call cannot cause a NullPointerException; every forwarder
        // below does the same.
        PlayDelegate d = delegate;
        if (d != null) {
            d.onPreStart(isCache);
        }
    }

    @Override
    public void onRealStart(long nowTime) {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onRealStart(nowTime);
        }
    }

    @Override
    public void onPaused() {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onPaused();
        }
    }

    @Override
    public void onPlayContinue() {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onPlayContinue();
        }
    }

    @Override
    public void onBufferStart() {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onBufferStart();
        }
    }

    @Override
    public void onBufferFinish() {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onBufferFinish();
        }
    }

    @Override
    public void onSecondBufferStart() {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onSecondBufferStart();
        }
    }

    @Override
    public void onSecondBufferEnd() {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onSecondBufferEnd();
        }
    }

    @Override
    public void onPlayProgress(int total, int playPos, int bufferPos) {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onPlayProgress(total, playPos, bufferPos);
        }
    }

    @Override
    public void onSeekPosition(int pos) {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onSeekPosition(pos);
        }
    }

    /**
     * Here the message argument carries the save path the stub received in onStop.
     */
    @Override
    public void onStop(boolean isEnd, String message) {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onStop(isEnd, message);
        }
    }

    @Override
    public void onPlayComplete(boolean autoPlayNext) {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onPlayComplete(autoPlayNext);
        }
    }

    @Override
    public void onPlayError(int code, ErrorExtraInfo info) {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onPlayError(code, info);
        }
    }

    @Override
    public void onDownloadFinished(String path) {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onDownloadFinished(path);
        }
    }

    /**
     * The stub's data and extraData arrive here as leftData and rightData.
     */
    @Override
    public void onFftDataReceived(double[] leftData, double[] rightData) {
        PlayDelegate d = delegate;
        if (d != null) {
            d.onFftDataReceived(leftData, rightData);
        }
    }
}
