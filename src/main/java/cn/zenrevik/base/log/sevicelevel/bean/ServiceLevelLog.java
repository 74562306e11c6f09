/*
 * Builders here collect KEY:value fields through LogEntry.put, and report sends the finished line
 * under SERVICE_LEVEL. When a later put repeats a key, it replaces the value and keeps the key's
 * first place in the line.
 */
package cn.zenrevik.base.log.sevicelevel.bean;

import cn.zenrevik.base.http.HttpResult;

/** Service-level log lines of the login, anti-stealing and music-library requests. */
public final class ServiceLevelLog {

    private ServiceLevelLog() {
    }

    public static void report(LogEntry<?> entry) {
        // A null entry is dropped without a report.
        if (entry != null) {
            entry.send();
        }
    }

    public static void send(LogEntry<?> entry) {
        report(entry);
    }

    public static class Builder extends LogEntry<Builder> {

        public Builder(String type) {
            super(type);
        }

        public Builder setLoginType(int loginType) {
            return put("LOGIN_TYPE", loginType);
        }

        public Builder setType(Object type) {
            // Same SUB_TYPE key as EntryB.withSubtype; calling it twice keeps only the last value.
            return put("SUB_TYPE", type);
        }
    }

    /** The log of a request that is made later: build adds the answer. */
    public abstract static class LogRecord extends LogEntry<LogRecord> {

        protected LogRecord(String type) {
            super(type);
        }

        public LogRecord build(HttpResult result) {
            // setHttpResult adds a RESULT field, and on a failed result it makes send report 1
            // instead of 0.
            return setHttpResult(result);
        }
    }

    public static class EntryB extends LogRecord {

        public EntryB(String type) {
            super(type);
        }

        public EntryB withSubtype(String subType) {
            // put here returns LogRecord, so each method returns this itself to keep EntryB for
            // chaining.
            put("SUB_TYPE", subType);
            return this;
        }

        public EntryB withUserType(int userType) {
            put("USER_TYPE", userType);
            return this;
        }

        public EntryB withDetail(String detail) {
            put("DETAIL", detail);
            return this;
        }
    }

    public static class NextProgram extends LogEntry<NextProgram> {

        public NextProgram(String type) {
            super(type);
        }

        public NextProgram setValue(long value) {
            return put("VALUE", value);
        }
    }
}
