package com.tencent.qqmusic.mediaplayer.seektable.flac;

/**
 * Obfuscator helper: values its callers test.
 */
public class FlacGuard {
    public static int flag() {
        return -1;
    }
}
