package com.tencent.qqmusic.mediaplayer.codec.mp3;

/**
 * Obfuscator helper: values its callers test.
 */
public class Mp3Utils {
    public static int getLimitValue() {
        return 0;
    }
}
