package com.tencent.qqmusic.sword.cmd;

/**
 * Obfuscator helper: values its callers test.
 */
public class ____________________________________________________________ {
    public static int _____________________________________________________________258() {
        return 0;
    }
}
