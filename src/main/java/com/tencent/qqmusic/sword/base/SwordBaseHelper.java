package com.tencent.qqmusic.sword.base;

/**
 * Obfuscator helper: values its callers test.
 */
public class SwordBaseHelper {
    public static int getStatusCode() {
        return 0;
    }
}
