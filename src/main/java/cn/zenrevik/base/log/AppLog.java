package cn.zenrevik.base.log;

/** Log of the radio and ad code; writes through Logger2. */
public final class AppLog {

    private AppLog() {
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Logger2.error(tag, msg, t);
    }
}
