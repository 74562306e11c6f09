package com.tencent.qqmusic.mediaplayer.audioplaylist.itemparser;

/**
 * Obfuscator helper: values its callers test.
 */
public class ItemParserHelper {
    public static int mask = 0;
}
