package com.tencent.qqmusic.mediaplayer;

import com.tencent.qqmusic.mediaplayer.util.Logger;

// Stand-in for the Tencent audio player SDK (com.tencent.qqmusic.mediaplayer), which no registry serves.
// Global player settings. The stand-in decodes nothing, so it loads no library: the loader is
// only kept.
public class AudioPlayerConfigure {
    public static int minAudioTrackWaitTimeMs = 100;

    private static ISoLibraryLoader soLibraryLoader;
    private static ILog nativeLog;

    public static void setSoLibraryLoader(ISoLibraryLoader loader) {
        soLibraryLoader = loader;
    }

    public static ISoLibraryLoader getSoLibraryLoader() {
        return soLibraryLoader;
    }

    public static void enableNativeLog(ILog log) {
        nativeLog = log;
    }

    public static void setLog(ILog log) {
        Logger.setLog(log);
    }
}
