package com.tencent.qqmusic.mediaplayer.system;

/**
 * Obfuscator helper: values its callers test.
 */
public class _______________________________2 {
    public static int _____________________________________________________________815() {
        return 1;
    }
}
