package cn.zenrevik.base.log;

import statistics.StatisticsManager;

/**
 * Statistics log lines (type, content, result code). They go to the app's log and, as the page
 * events go, to the statistics service (the line with its code as the event's params).
 */
public final class LogReporter {

    private LogReporter() {
    }

    public static void report(String type, String content, int code) {
        Logger2.info("LogReporter", "[" + type + "] code:" + code + (content == null ? "" : " " + content));
        StatisticsManager.getInstance().report(type, (content == null ? "" : content + "|") + "CODE:" + code);
    }
}
