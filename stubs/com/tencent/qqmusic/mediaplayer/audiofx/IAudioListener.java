package com.tencent.qqmusic.mediaplayer.audiofx;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.mediaplayer.AudioDataFormat;
import com.tencent.qqmusic.mediaplayer.AudioInformation;
import com.tencent.qqmusic.mediaplayer.BufferInfo;
import com.tencent.qqmusic.mediaplayer.FloatBufferInfo;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// An effect or tap in the player's PCM path.
public interface IAudioListener {
    long getActualTime(long time);

    @NonNull
    String getKey();

    AudioDataFormat getOutputAudioDataFormat();

    boolean isEnabled();

    boolean isTerminal();

    boolean onPcm(BufferInfo in, BufferInfo out, long time);

    boolean onPcm(FloatBufferInfo in, FloatBufferInfo out, long time);

    long onPlayerReady(AudioInformation information, long time);

    void onPlayerSeekComplete(long time);

    void onPlayerStopped();
}
