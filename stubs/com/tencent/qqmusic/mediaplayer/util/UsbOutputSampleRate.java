package com.tencent.qqmusic.mediaplayer.util;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The sample rate chosen for USB output; AUTO matches the source.
public enum UsbOutputSampleRate {
    SAMPLE_RATE_AUTO(0),
    SAMPLE_RATE_44100(44100),
    SAMPLE_RATE_48000(48000),
    SAMPLE_RATE_96000(96000);

    private final int value;

    UsbOutputSampleRate(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
