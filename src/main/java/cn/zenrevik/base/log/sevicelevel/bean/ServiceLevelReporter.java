/*
 * Reports entries that other code builds, through ServiceLevelLog.
 */
package cn.zenrevik.base.log.sevicelevel.bean;

/** Reports service-level log lines made elsewhere. */
public final class ServiceLevelReporter {

    private ServiceLevelReporter() {
    }

    public static class Entry extends LogEntry<Entry> {

        public Entry(String type) {
            super(type);
        }
    }

    public static void report(Entry entry) {
        // A null entry is ignored by ServiceLevelLog.report.
        ServiceLevelLog.report(entry);
    }
}
