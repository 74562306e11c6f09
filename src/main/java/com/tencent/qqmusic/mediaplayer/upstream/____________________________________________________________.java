package com.tencent.qqmusic.mediaplayer.upstream;

/**
 * Obfuscator helper: values its callers test.
 */
public class ____________________________________________________________ {
    /** Zero: its caller (>= 0) takes its real path. */
    public static int _______________________________1959() {
        return 0;
    }
}
