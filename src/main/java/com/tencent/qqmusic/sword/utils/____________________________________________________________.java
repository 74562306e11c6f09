package com.tencent.qqmusic.sword.utils;

/**
 * Obfuscator helper: values its callers test.
 */
public class ____________________________________________________________ {
    public static int _______________________________2005() {
        return -1;
    }
}
