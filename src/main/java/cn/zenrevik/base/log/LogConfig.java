package cn.zenrevik.base.log;

/** What the log knows of itself: whether its native library loaded. */
public final class LogConfig {

    public static final LogConfig INSTANCE = new LogConfig();

    /** Kept for the log's state; XLogBoost sets it once it has tried to load the library. */
    private volatile boolean nativeLibLoaded;

    private LogConfig() {
    }

    public void setNativeLibLoaded(boolean loaded) {
        nativeLibLoaded = loaded;
    }

    /** Obfuscator check read by a helper; negative sends it down its working path. */
    public static int getThreshold() {
        return -1;
    }
}
