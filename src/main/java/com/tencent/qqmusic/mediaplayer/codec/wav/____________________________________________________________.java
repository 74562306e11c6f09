package com.tencent.qqmusic.mediaplayer.codec.wav;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _______________________________1918() {
        return -1;
    }
}
