package com.tencent.qqmusic.mediaplayer.downstream;

/** Obfuscator seeds and checks; the values send each caller down its working path. */
public final class DownstreamSeed {

    public static int seed = 1;
}
