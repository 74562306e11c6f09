package com.tencent.qqmusic.mediaplayer.util;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The kind of data a player writes to its output.
public enum AudioDataType {
    TYPE_PCM(0),
    TYPE_NATIVE(1),
    TYPE_DOP(2);

    private final int value;

    AudioDataType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
