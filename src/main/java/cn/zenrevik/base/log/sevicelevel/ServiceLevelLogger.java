package cn.zenrevik.base.log.sevicelevel;

import cn.zenrevik.base.log.Logger2;

/** The service-level log of the main process; init starts it. */
public final class ServiceLevelLogger {

    private static volatile boolean started;

    private ServiceLevelLogger() {
    }

    public static void init() {
        started = true;
        Logger2.info("ServiceLevelLogger", "service level log started");
    }

    /** Logs an action on a page path once the log is started. */
    public static void log(String path, String action) {
        if (started) {
            ServiceLogger.log(path, action);
        }
    }
}
