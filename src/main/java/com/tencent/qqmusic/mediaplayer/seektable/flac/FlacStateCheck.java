package com.tencent.qqmusic.mediaplayer.seektable.flac;

/**
 * Obfuscator helper: values its callers test.
 */
public class FlacStateCheck {
    public static int value() {
        return -1;
    }
}
