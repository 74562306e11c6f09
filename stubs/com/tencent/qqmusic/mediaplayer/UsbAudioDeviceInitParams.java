package com.tencent.qqmusic.mediaplayer;

import com.tencent.qqmusic.mediaplayer.util.AudioDataType;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The format a USB audio device is opened with.
public class UsbAudioDeviceInitParams {
    public final int sampleRate;
    public final int sampleBits;
    public final int channels;
    public final AudioDataType type;

    public UsbAudioDeviceInitParams(int sampleRate, int sampleBits, int channels, AudioDataType type) {
        this.sampleRate = sampleRate;
        this.sampleBits = sampleBits;
        this.channels = channels;
        this.type = type;
    }

    @Override
    public String toString() {
        return "sampleRate = " + sampleRate + " sampleBits = " + sampleBits + " channels = " + channels + " type = " + type;
    }
}
