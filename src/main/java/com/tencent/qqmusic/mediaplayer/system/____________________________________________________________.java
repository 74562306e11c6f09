package com.tencent.qqmusic.mediaplayer.system;

/**
 * Obfuscator helper: values its callers test.
 */
public class ____________________________________________________________ {
    public static int _______________________________1956() {
        return 1;
    }
}
