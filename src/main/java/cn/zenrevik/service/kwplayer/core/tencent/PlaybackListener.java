/*
 * Translates the decoder's callbacks into PlayerEventListener calls and starts playback as soon as
 * a source is prepared. A resumed flag tells a first start from a start after a pause. A buffering
 * flag, set by onBufferStart and onBufferEnd, decides whether the notify methods report anything.
 * The listener may be swapped at any time, so each callback reads it once into a local and skips
 * the listener call when it is null.
 */
package cn.zenrevik.service.kwplayer.core.tencent;

import com.tencent.qqmusic.mediaplayer.BaseMediaPlayer;
import com.tencent.qqmusic.mediaplayer.PlayerListenerCallback;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.service.PlayErrorInfo;
import cn.zenrevik.service.kwplayer.PlayerEventListener;

/**
 * 把解码器的回调转成播放器事件: a prepared source starts playing, and every state, buffering,
 * completion and error is passed to the event listener.
 */
public abstract class PlaybackListener implements PlayerListenerCallback {
    private static final String TAG = "PlaybackListener";

    private volatile PlayerEventListener eventListener;
    private boolean buffering;
    /**
     * Cleared on idle, stop, completion and prepare, and set on pause and after each start, so
     * onStarted reports 1 only after a pause or an earlier start.
     */
    private boolean resumed;

    public void setEventListener(PlayerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onStateChanged(BaseMediaPlayer player, int state) {
        PlayerEventListener listener = eventListener;
        if (listener == null) {
            // Without a listener this returns before the switch, so resumed is not updated either.
            return;
        }
        listener.onStateChanged(PlayerStateMapper.toStatus(state));
        switch (state) {
            case BaseMediaPlayer.PLAYER_STATE_IDLE:
                resumed = false;
                listener.onIdle();
                break;
            case BaseMediaPlayer.PLAYER_STATE_PAUSED:
                resumed = true;
                listener.onPlayPause();
                break;
            case BaseMediaPlayer.PLAYER_STATE_STOPPED:
                resumed = false;
                listener.onPlayStop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared(BaseMediaPlayer player) {
        Logger2.info(TAG, "onPrepared duration: " + player.getDuration());
        resumed = false;
        PlayerEventListener listener = eventListener;
        if (listener != null) {
            // Reports the duration with 0 bytes before start is called, so the listener has the
            // length before playback begins.
            listener.update(player.getDuration(), 0);
        }
        player.start();
    }

    @Override
    public void onStarted(BaseMediaPlayer player) {
        PlayerEventListener listener = eventListener;
        if (listener != null) {
            listener.onPlay(resumed ? 1 : 0);
        }
        resumed = true;
    }

    @Override
    public void onCompletion(BaseMediaPlayer player) {
        resumed = false;
        PlayerEventListener listener = eventListener;
        if (listener != null) {
            listener.onPlayComplete();
        }
    }

    @Override
    public void onError(BaseMediaPlayer player, int what, int extra, int reason) {
        Logger2.error(TAG, "onError what: " + what + " extra: " + extra + " reason: " + reason);
        PlayerEventListener listener = eventListener;
        if (listener != null) {
            // A reason of 403 replaces what as the error code, so that case reaches the listener
            // as 403.
            listener.onPlayError(new PlayErrorInfo(reason == 403 ? 403 : what, "what=" + what + ",extra=" + extra));
        }
    }

    @Override
    public void onBufferingUpdate(BaseMediaPlayer player, int percent) {
        PlayerEventListener listener = eventListener;
        if (listener != null) {
            listener.onBufferProgress(percent);
        }
    }

    @Override
    public void onSeekComplete(BaseMediaPlayer player, int position) {
        PlayerEventListener listener = eventListener;
        if (listener != null && player.getDuration() > 0) {
            // The position becomes a fraction of the duration: 30000 of 120000 gives 0.25; with no
            // positive duration nothing is reported.
            listener.onProgress(position * 1f / player.getDuration());
        }
    }

    public void onBufferStart() {
        buffering = true;
    }

    public void onBufferEnd() {
        buffering = false;
    }

    /**
     * Reports only while the buffering flag is still set, and notifyBufferEnd reports 100 percent
     * only once it is cleared.
     */
    public void notifyBufferStart() {
        PlayerEventListener listener = eventListener;
        if (listener != null && buffering) {
            listener.onBufferingStart();
        }
    }

    public void notifyBufferEnd() {
        PlayerEventListener listener = eventListener;
        if (listener != null && !buffering) {
            listener.onBufferProgress(100);
        }
    }
}
