package com.tencent.qqmusic.mediaplayer.codec.ffmpeg;

/** Obfuscator helper: an opaque int that ModListConstants.seedXor mixes in. */
public class ______________________________ {
    public static int _____________________________________________________________95 = 0;
}
