package com.tencent.qqmusic.mediaplayer.common;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ______________________________ {

    public static int _______________________________1425() {
        return 1;
    }
}
