package cn.zenrevik.service.kwplayer;

import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayErrorInfo;

/**
 * 播放器事件回调
 */
public interface PlayerEventListener {
    /** The player went back to idle (reset). */
    void onIdle();

    void onProgress(float progress);

    void onPlayStop();

    void onBufferingStart();

    void onPlayError(PlayErrorInfo errorInfo);

    void onPlayPause();

    void onPlayComplete();

    void update(int duration, long bytes);

    void onBufferProgress(int percent);

    void onStateChanged(PlayDelegate.Status status);

    /** Playback runs: type 0 when a source starts, 1 when it resumes after a pause. */
    void onPlay(int type);
}
