package com.tencent.qqmusic.sword.base;

/**
 * Obfuscator helper: values its callers test.
 */
public class _______________________________2 {
    public static int _______________________________266 = 0;
}
