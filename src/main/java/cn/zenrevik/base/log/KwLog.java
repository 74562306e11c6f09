/*
 * Static short-form log calls that pass the tag and message unchanged to Logger2, at debug, info,
 * verbose or warn level.
 */
package cn.zenrevik.base.log;

/** Short-form log of the quku and view code; writes through Logger2. */
public final class KwLog {

    private KwLog() {
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    /**
     * Dropped by Logger2 unless its debug flag is set, the same as debug lines.
     */
    public static void verbose(String tag, String msg) {
        Logger2.verbose(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger2.warn(tag, msg);
    }
}
