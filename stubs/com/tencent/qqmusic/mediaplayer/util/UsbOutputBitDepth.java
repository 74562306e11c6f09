package com.tencent.qqmusic.mediaplayer.util;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The bit depth chosen for USB output; AUTO matches the source.
public enum UsbOutputBitDepth {
    BITDEPTH_AUTO(0),
    BITDEPTH_16(16),
    BITDEPTH_24(24),
    BITDEPTH_32(32);

    private final int value;

    UsbOutputBitDepth(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
