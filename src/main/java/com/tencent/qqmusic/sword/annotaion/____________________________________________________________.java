package com.tencent.qqmusic.sword.annotaion;

/**
 * Obfuscator helper: values its callers test.
 */
public class ____________________________________________________________ {
    public static int _______________________________1980() {
        return 0;
    }
}
