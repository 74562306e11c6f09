package com.tencent.qqmusic.mediaplayer.utils;

/**
 * Obfuscator helper: values its callers test.
 */
public class ______________________________ {
    public static int _____________________________________________________________104 = 0;
}
