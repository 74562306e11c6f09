/*
 * Declares the abstract player contract that CommonPlayer fills in: ten state numbers from idle to
 * released, and the source, prepare, transport, position, volume and listener calls. It keeps no
 * state of its own, and CommonPlayer's overrides declare none of the checked exceptions listed
 * here.
 */
package com.tencent.qqmusic.mediaplayer;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.mediaplayer.audiofx.IAudioListener;
import com.tencent.qqmusic.mediaplayer.audioplaylist.TrackInfo;
import com.tencent.qqmusic.mediaplayer.network.IMediaHTTPService;
import com.tencent.qqmusic.mediaplayer.seektable.SeekTable;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSourceFactory;
import com.tencent.qqmusic.mediaplayer.upstream.UriLoader;

import java.io.FileDescriptor;
import java.io.IOException;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The base of every player: its states (as android.media.MediaPlayer's) and its calls.
public abstract class BaseMediaPlayer {
    public static final int PLAYER_STATE_IDLE = 0;
    public static final int PLAYER_STATE_INITIALIZED = 1;
    public static final int PLAYER_STATE_PREPARING = 2;
    public static final int PLAYER_STATE_PREPARED = 3;
    public static final int PLAYER_STATE_STARTED = 4;
    public static final int PLAYER_STATE_PAUSED = 5;
    public static final int PLAYER_STATE_STOPPED = 6;
    public static final int PLAYER_STATE_PLAYBACK_COMPLETED = 7;
    public static final int PLAYER_STATE_ERROR = 8;
    public static final int PLAYER_STATE_RELEASED = 9;

    // Hooks a player calls when a song starts or pauses; the base has nothing to tell.
    protected void notifyStartPlaySong() {
    }

    protected void notifyPauseSong() {
    }

    public abstract void TransferStateTo(int newState);

    public abstract void addAudioListener(@NonNull IAudioListener listener);

    public abstract void removeAudioListener(@NonNull IAudioListener listener);

    public abstract SeekTable createSeekTable() throws IllegalStateException;

    public abstract void flush();

    public abstract AudioInformation getCurrentAudioInformation();

    public abstract long getCurrentPosition();

    public abstract long getCurrentPositionFromFile() throws IllegalStateException;

    public abstract int getDecoderType();

    public abstract int getDuration() throws IllegalStateException;

    public abstract int getPlayerState();

    public abstract int getSessionId();

    public abstract boolean isPlaying() throws IllegalStateException;

    public abstract void pause() throws IllegalStateException;

    public abstract void pauseRealTime() throws IllegalStateException;

    public abstract void prepare() throws IOException, IllegalStateException;

    public abstract void prepareAsync() throws IllegalStateException, IOException;

    public abstract void release();

    public abstract void reset() throws IllegalStateException;

    public abstract void seekTo(int msec) throws IllegalStateException;

    public abstract void setAudioStreamType(int streamType);

    public abstract void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public abstract void setDataSource(Context context, UriLoader uriLoader);

    public abstract void setDataSource(TrackInfo trackInfo) throws IllegalArgumentException, IllegalStateException, DataSourceException, IOException;

    public abstract void setDataSource(IMediaHTTPService httpService, Uri uri) throws IllegalStateException, IllegalArgumentException;

    public abstract void setDataSource(IDataSourceFactory dataSourceFactory) throws IllegalArgumentException, IllegalStateException, DataSourceException;

    public abstract void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public abstract void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    public abstract void setPlayerListenerCallback(PlayerListenerCallback callback);

    public abstract void setUsageAndContentType(int usage, int contentType);

    public abstract void setVolume(float leftVolume, float rightVolume) throws IllegalStateException;

    public abstract void setWakeMode(Context context, int mode);

    public abstract void start() throws IllegalStateException;

    public abstract void stop() throws IllegalStateException;
}
