package com.tencent.qqmusic.mediaplayer.system;

/**
 * Obfuscator helper: values its callers test.
 */
public class SystemInfo {
    public static int mask = 0;
}
