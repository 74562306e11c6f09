package com.tencent.qqmusic.mediaplayer.network;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class ____________________________________________________________ {

    public static int _____________________________________________________________889() {
        return -1;
    }
}
