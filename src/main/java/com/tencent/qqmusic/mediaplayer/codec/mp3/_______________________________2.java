package com.tencent.qqmusic.mediaplayer.codec.mp3;

/**
 * Obfuscator helper: values its callers test.
 */
public class _______________________________2 {
    public static int _______________________________1906() {
        return 0;
    }
}
