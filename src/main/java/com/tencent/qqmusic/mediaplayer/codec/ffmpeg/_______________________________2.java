package com.tencent.qqmusic.mediaplayer.codec.ffmpeg;

/** Obfuscator helper: a gate value that sends its callers down their real path. */
public class _______________________________2 {
    public static int _____________________________________________________________90() {
        return 1;
    }
}
