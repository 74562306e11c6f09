package com.tencent.qqmusic.mediaplayer;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// The container formats the player tells apart.
public class AudioFormat {
    public enum AudioType {
        UNSUPPORT(0),
        MP3(2),
        OGG(3),
        FLAC(4),
        WAV(6);

        private final int value;

        AudioType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
