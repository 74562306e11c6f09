/*
 * Process-wide singleton that limits how often an action named by a string key may go ahead.
 * tryAcquire records the time of each accepted call and refuses further calls for that key until
 * more than minInterval milliseconds have passed.
 */
package cn.zenrevik.base.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class RequestThrottle {

    private static final RequestThrottle sharedInstance = new RequestThrottle();

    /**
     * Holds the last accepted time per key in milliseconds. Entries are never removed.
     */
    private Map<String, Long> lastRequestTimes = new HashMap<>();

    private RequestThrottle() {
    }

    public static RequestThrottle getInstance() {
        return sharedInstance;
    }

    public boolean tryAcquire(String key, long minInterval) {
        // patch hook: a patch may supply the result
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1205] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{key, minInterval}, this, 9641);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        long now = System.currentTimeMillis();

        if (lastRequestTimes != null) {
            Long lastTime = lastRequestTimes.get(key);

            // The bound is inclusive. With minInterval 1000, a call 1000 ms after the last
            // accepted one is refused, and one 1001 ms after is accepted.
            if (lastTime != null && (now - lastTime) <= minInterval) {
                return false;
            }

            // Only accepted calls update the time, so refused calls do not push the window
            // forward.
            lastRequestTimes.put(key, now);
        }

        return true;
    }
}
