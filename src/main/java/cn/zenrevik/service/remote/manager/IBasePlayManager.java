/*
 * Declares the controls a player backend exposes. These cover transport (pause, resume, seek,
 * stop, release) and position, buffer and duration queries. They also cover speed, volume and
 * mute, stream type, attributes and session setup, sound effects and fades, and switching between
 * player types.
 */
package cn.zenrevik.service.remote.manager;

import android.media.AudioAttributes;

public interface IBasePlayManager {

    void pause();

    void resume();

    void seek(int pos);

    void stop();

    void release();

    int getCurrentPos();

    int getBufferPos();

    int getDuration();

    float getSpeed();

    void setSpeed(float speed);

    int getPreparingPercent();

    int getMaxVolume();

    int getVolume();

    void setVolume(int vol);

    void updateVolume();

    boolean isMute();

    void setMute(boolean isMute);

    int getStatus();

    void setStreamType(int streamType);

    int getAudioSessionId();

    void openUltimateSound();

    void closeUltimateSound();

    void setPlayerVolumeRate(float rate);

    void setVoiceBalance(int left, int right);

    void setAudioAttributes(AudioAttributes attributes);

    void setFFTDataEnable(boolean enable);

    /**
     * Takes fade-in and fade-out durations as longs plus an int choosing the fade type used on
     * seek.
     */
    void setAudioFadeout(long fadeinDuration,
                                long fadeoutDuration,
                                int seekFadeType);

    void changePlayer(int type);

    int getCurrentPlayerType();
}
