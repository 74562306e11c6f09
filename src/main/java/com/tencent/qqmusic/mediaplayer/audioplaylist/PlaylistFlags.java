package com.tencent.qqmusic.mediaplayer.audioplaylist;

/** Obfuscator check; the value sends its caller down its working path. */
public final class PlaylistFlags {

    private PlaylistFlags() {
    }

    public static int value() {
        return 1;
    }
}
