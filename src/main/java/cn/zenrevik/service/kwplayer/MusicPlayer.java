/*
 * Declares what the service needs from a decoding player: playing a path from a start position,
 * transport control, position, duration and buffering queries, effect beans, spectrum output,
 * volume, speed, audio attributes and stream type, and restarting a path from a position.
 */
package cn.zenrevik.service.kwplayer;

import android.media.AudioAttributes;

import cn.zenrevik.service.effect.IEffectBean;
import cn.zenrevik.service.remote.kwplayer.Spectrum;

/**
 * 解码播放器
 */
public interface MusicPlayer {
    /** Opens musicPath and plays it from continuePos (ms) once prepared. */
    int play(String musicPath, int continuePos, int musicBitrate);

    void start();

    boolean pause();

    void stop();

    void release();

    void seekTo(int msec);

    int getCurrentPosition();

    int getDuration();

    int getBufferPos();

    int getPreparingPercent();

    /** A PlayDelegate.Status ordinal. */
    int getPlayerStatus();

    void setEffect(IEffectBean effectBean);

    void setSpectrumEnabled(boolean enable, Spectrum recv);

    void openUltimateSound();

    void closeUltimateSound();

    void setMusicCacheInfo(long musicTime, long musicOffset, int musicCacheTime);

    void setCount(int num);

    void setVolume(float left, float right);

    void setLevel(float level);

    void setSpeed(float speed);

    float getSpeed();

    void setAudioAttributes(AudioAttributes attributes);

    void setStreamType(int streamType);

    boolean resolveFlag(int what, boolean flag);

    void restartPlayback(String musicPath, long continuePos);

    int getAudioSessionId();
}
