/*
 * Checks RequestThrottle.tryAcquire. A second request on the same key within 60000 ms is refused,
 * while a different key has an interval of its own.
 */
package cn.zenrevik.base.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RequestThrottleTest {

    @Test
    public void aSecondRequestWithinTheIntervalIsRefused() {
        RequestThrottle throttle = RequestThrottle.getInstance();
        assertTrue(throttle.tryAcquire("search", 60000));
        assertFalse(throttle.tryAcquire("search", 60000));
        assertTrue(throttle.tryAcquire("lyric", 60000));
    }
}
