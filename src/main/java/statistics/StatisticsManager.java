/*
 * Events, actions and search sources all pass through report, which drops a value when upload is
 * switched off or the value is null, and otherwise records it with EventReporter and flushes
 * straight away.
 */
package statistics;

import cn.zenrevik.base.log.SearchFrom;

import report.EventReporter;

/**
 * 开放接口的数据统计：事件与行为经 EventReporter 上报，可由调用方关闭上报
 */
public class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();

    /**
     * Volatile, so a switch made on one thread is seen by reports made on any other.
     */
    private volatile boolean uploadEnabled = true;

    public static StatisticsManager getInstance() {
        return instance;
    }

    public void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    public void logEvent(String event) {
        report("EVENT", event);
    }

    public void logAction(String action) {
        report("ACTION", action);
    }

    /** 记录搜索来源（语音、手动输入等） */
    public void recordSearchFrom(SearchFrom searchFrom) {
        // String.valueOf turns a null source into the text "null", so it is reported instead of
        // being dropped by the null check in report.
        report("SEARCH_FROM", String.valueOf(searchFrom));
    }

    public void report(String type, String value) {
        if (!uploadEnabled || value == null) {
            return;
        }
        EventReporter.instance.record(type, "", value);
        // Each record is followed by its own flush.
        EventReporter.instance.flush();
    }
}
