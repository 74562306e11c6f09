package com.tencent.qqmusic.sword.base;

/**
 * Obfuscator helper: values its callers test.
 */
public class SwordConstants {
    public static int ENABLE_UFOMUSICPLAY_LOG = 0;
}
