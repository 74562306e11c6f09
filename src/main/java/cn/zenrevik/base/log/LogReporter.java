package cn.zenrevik.base.log;

/**
 * Statistics log lines (type, content, result code). They go to the app's log; no log server
 * address is known to the app.
 */
public final class LogReporter {

    private LogReporter() {
    }

    public static void report(String type, String content, int code) {
        Logger2.info("LogReporter", "[" + type + "] code:" + code + (content == null ? "" : " " + content));
    }
}
