/*
 * Checks ClickGuard's interval per key. A second tap on the same key within INTERVAL_MS is
 * refused, another key is unaffected, and after the clock moves on by the interval the first key
 * is allowed again. The three check methods are expected to share one record per key.
 */
package cn.zenrevik.base.util;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClickGuardTest extends ProgramTest {

    @Test
    public void aSecondTapWithinTheIntervalIsRefused() {
        assertTrue(ClickGuard.isAllowed("core-test-play"));
        assertFalse(ClickGuard.canExecute("core-test-play"));
        assertTrue(ClickGuard.isAllowed("core-test-next"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.INTERVAL_MS));
        assertTrue(ClickGuard.isClickAllowed("core-test-play"));
    }
}
