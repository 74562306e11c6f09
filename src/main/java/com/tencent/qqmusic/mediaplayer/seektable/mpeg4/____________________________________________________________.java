package com.tencent.qqmusic.mediaplayer.seektable.mpeg4;

/** Obfuscator helper: AntiStealingHelper.isAllowedUrl checks the URL when this is at least 0. */
public class ____________________________________________________________ {
    public static int _______________________________1944() {
        return 0;
    }
}
