package cn.zenrevik.mod.playcontrol;

import androidx.annotation.Nullable;

import callback.PlayCallback;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.unkeep.base.bean.PlayFrom;

/**
 * 播放控制: plays lists and songs through the play service and keeps the play list, position,
 * mode and progress.
 */
public interface PlayControl {
    void init();

    void release();

    /** Plays musicList from pos; false when it cannot start. */
    boolean play(MusicList musicList, int pos);

    /** Plays musicList from position, at progress ms when above 0. */
    boolean playListFromPosition(MusicList musicList, int position, int progress);

    boolean playRadio(MusicList musicList);

    boolean playNext();

    boolean playPre();

    /** Resumes a paused song, or plays the current one again. */
    boolean continuePlay();

    void pause();

    void stop();

    void seek(int pos);

    /** A song ended; autoPlayNext plays the next without the play callback's say. */
    void onPlayComplete(boolean autoPlayNext);

    PlayProxy.Status getStatus();

    /** Makes the kept state follow the play service's status. */
    void checkPlayState();

    Music getCurPlayMusic();

    MusicList getCurPlayList();

    int getCurPlayPos();

    int getCurrentPos();

    int getDuration();

    int getBufferProgress();

    /** Start of the playable window (trial) in ms. */
    int getStartTime();

    /** End of the playable window (trial) in ms, the duration without one. */
    int getEndTime();

    /** How many played songs before the current one the radio list may drop. */
    int getRadioDeleteCount();

    /** True while the song plays with limits (a trial). */
    boolean isPlayLimited();

    /** 0 repeat one, 1 in order, 2 loop, 3 shuffle. */
    int getPlayMode();

    void setPlayMode(int mode);

    boolean isAutoPlayNext();

    PlayFrom getPlayFrom();

    void setPlayFrom(PlayFrom playFrom);

    /** The page plays are started from, for the play log. */
    void openPage(String page);

    boolean isMute();

    void setMute(boolean mute);

    void setPlayerVolumeRate(float rate);

    void setFFTDataEnable(boolean isEnable);

    void setVoicePlaying(boolean isPlaying);

    void setChargeVoice(boolean isPlaying, @Nullable CacheDirPaths callback);

    void setPlayCallback(PlayCallback callback);

    void setTryEndPauseTime(int tryEndPauseTime);

    void logRealtimePlay(String extra, boolean force);
}
