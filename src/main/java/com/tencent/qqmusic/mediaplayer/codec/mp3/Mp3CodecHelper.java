package com.tencent.qqmusic.mediaplayer.codec.mp3;

/**
 * Obfuscator helper: values its callers test.
 */
public class Mp3CodecHelper {
    /** Negative: CmdStringCodec.getTokenText takes its real path. */
    public static int getCodecStatus() {
        return -1;
    }
}
