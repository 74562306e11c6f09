package com.tencent.qqmusic.mediaplayer.system;

/**
 * Obfuscator helper: values its callers test.
 */
public class ______________________________ {
    public static int _______________________________1948() {
        return 1;
    }
}
