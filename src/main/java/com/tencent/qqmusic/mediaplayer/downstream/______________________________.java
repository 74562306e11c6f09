package com.tencent.qqmusic.mediaplayer.downstream;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________258 = 0;
}
