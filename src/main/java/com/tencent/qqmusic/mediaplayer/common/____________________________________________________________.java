package com.tencent.qqmusic.mediaplayer.common;

/**
 * Obfuscator helper: values its callers test.
 */
public class ____________________________________________________________ {
    /** Read by its caller (any value). */
    public static int _______________________________257 = 0;
}
