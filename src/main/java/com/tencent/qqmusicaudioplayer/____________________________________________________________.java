package com.tencent.qqmusicaudioplayer;

/**
 * Obfuscator helper: values its callers test.
 */
public class ____________________________________________________________ {
    public static int _____________________________________________________________107 = 0;
}
