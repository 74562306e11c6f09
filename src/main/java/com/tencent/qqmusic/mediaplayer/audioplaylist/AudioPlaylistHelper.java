package com.tencent.qqmusic.mediaplayer.audioplaylist;

/**
 * Obfuscator helper: values its callers test.
 */
public class AudioPlaylistHelper {
    public static int getPlaylistStatus() {
        return 0;
    }
}
