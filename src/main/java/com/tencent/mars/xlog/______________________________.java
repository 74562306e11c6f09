package com.tencent.mars.xlog;

/** Obfuscator helper: a gate value that sends its callers down their real path. */
public class ______________________________ {
    public static int _______________________________828() {
        return -1;
    }
}
