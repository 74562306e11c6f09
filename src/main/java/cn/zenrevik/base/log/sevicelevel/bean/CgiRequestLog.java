/*
 * Builds and reports the log line of a pay request.
 */
package cn.zenrevik.base.log.sevicelevel.bean;

/** Service-level log lines of the pay (charge) requests. */
public final class CgiRequestLog {

    private CgiRequestLog() {
    }

    public static void send(Builder builder) {
        // Goes through ServiceLevelLog.report, which ignores a null builder.
        ServiceLevelLog.report(builder);
    }

    public static class Builder extends LogEntry<Builder> {

        public Builder(String type) {
            super(type);
        }

        public Builder setMusicId(long musicId) {
            // The id is stored as its decimal text.
            return put("MUSIC_ID", musicId);
        }
    }
}
