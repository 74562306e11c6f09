package cn.zenrevik.base.log;

/** Sends the performance log lines (page load, fps) the way LogReporter sends the others. */
public final class LogSender {

    private LogSender() {
    }

    public static void send(String type, String content, int code) {
        LogReporter.report(type, content, code);
    }
}
