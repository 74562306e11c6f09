package com.tencent.qqmusic.mediaplayer.audioplaylist.charsetdetector;

/**
 * Obfuscator helper: constant gates that send each caller down its working path.
 */
public class ______________________________ {

    public static int _______________________________1883() {
        return 1;
    }
}
