/*
 * Times service requests. startRecord stores the wall-clock start under the type and thread id,
 * and recordSuccess or recordFailure removes it and logs the elapsed milliseconds with the
 * outcome.
 */
package cn.zenrevik.base.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times a service request (by log type and thread) and logs how long it took and whether it
 * succeeded.
 */
public class QualityFetcher {
    public static final int DEFAULT_STEP = 1;
    private static final QualityFetcher INSTANCE = new QualityFetcher();
    private final Map<String, Long> starts = new ConcurrentHashMap<>();

    public static QualityFetcher getInstance() {
        return INSTANCE;
    }

    public void startRecord(String type, String detail, int step, long threadId) {
        // A second start for the same type and thread replaces the earlier time.
        starts.put(type + ":" + threadId, System.currentTimeMillis());
    }

    public void recordSuccess(String type, long threadId) {
        finish(type, threadId, true);
    }

    public void recordFailure(String type, long threadId) {
        finish(type, threadId, false);
    }

    private void finish(String type, long threadId, boolean success) {
        Long start = starts.remove(type + ":" + threadId);
        // With no matching start, either never recorded or already finished, the cost is logged as
        // -1.
        long cost = start == null ? -1 : System.currentTimeMillis() - start;
        Logger2.info("QualityFetcher", type + (success ? " success" : " failure") + " cost:" + cost);
    }
}
