package com.tencent.qqmusic.mediaplayer.system;

/**
 * Obfuscator helper: values its callers test.
 */
public class SystemGuard {
    public static int computeHash() {
        return 0;
    }
}
