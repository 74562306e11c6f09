package com.tencent.qqmusic.sword.base;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________1985() {
        return -1;
    }
}
