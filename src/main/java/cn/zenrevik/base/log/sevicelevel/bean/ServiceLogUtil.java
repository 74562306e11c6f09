package cn.zenrevik.base.log.sevicelevel.bean;

import cn.zenrevik.base.http.HttpResult;

/** Records the log lines that requests make of their answers. */
public final class ServiceLogUtil {

    private ServiceLogUtil() {
    }

    /** Makes the log line of a request from its answer. */
    public interface LogEntryProvider {
        LogEntry<?> toLogEntry(HttpResult result);
    }

    public static void record(LogEntry<?> entry) {
        ServiceLevelLog.report(entry);
    }
}
