package com.tencent.qqmusic.mediaplayer.codec.ogg;

/**
 * Obfuscator helper: values its callers test.
 */
public class ______________________________ {
    /** Zero: NotificationHelper.compareQualities takes its real path. */
    public static int _______________________________1909() {
        return 0;
    }
}
