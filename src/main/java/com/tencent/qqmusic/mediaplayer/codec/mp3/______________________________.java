package com.tencent.qqmusic.mediaplayer.codec.mp3;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________1080() {
        return -1;
    }
}
