package com.tencent.qqmusic.mediaplayer;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The format an audio listener hands its output in.
public class AudioDataFormat {
    public int sampleRate;
    public int channels;
}
