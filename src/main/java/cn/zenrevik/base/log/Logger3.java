/*
 * Static log calls for the download, config and start code. Each forwards to a Logger2 level:
 * debug and trace both log at debug level, and log and print log at info level.
 */
package cn.zenrevik.base.log;

/** Log used by the download, config and start code; writes through Logger2. */
public final class Logger3 {

    private Logger3() {
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void trace(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void print(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    /**
     * The throwable alone is logged at error level, so Logger2 writes an empty message followed by
     * the stack trace.
     */
    public static void logException(String tag, Throwable t) {
        Logger2.error(tag, t);
    }

    public static void printException(String tag, Throwable t) {
        Logger2.error(tag, t);
    }

    public static void init() {
        Logger2.init();
    }

    /** Sends a statistics line of the given log type. */
    public static void sendLog(String type, String content, int code) {
        // Unlike the other methods, this also reaches the statistics service through LogReporter,
        // not only logcat.
        LogReporter.report(type, content, code);
    }
}
