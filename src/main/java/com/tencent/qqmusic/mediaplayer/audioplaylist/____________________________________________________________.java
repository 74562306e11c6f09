package com.tencent.qqmusic.mediaplayer.audioplaylist;

/**
 * Obfuscator helper: values its callers test.
 */
public class ____________________________________________________________ {
    /** Read by its caller (any value). */
    public static int _______________________________250 = 0;
}
