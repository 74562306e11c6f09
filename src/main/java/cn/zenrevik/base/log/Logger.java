/*
 * Static log calls in long and one-letter forms. Each pair (d/debug, e/error, i/info, w/warn)
 * forwards to the same Logger2 level, so the two spellings behave identically.
 */
package cn.zenrevik.base.log;

/** Log used by the open API and list modules; writes through Logger2. */
public final class Logger {

    private Logger() {
    }

    /**
     * Reaches logcat only while Logger2's debug flag is on. Info, warn and error lines are always
     * written.
     */
    public static void d(String tag, String msg) {
        Logger2.debug(tag, msg);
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

    public static void i(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }
}
