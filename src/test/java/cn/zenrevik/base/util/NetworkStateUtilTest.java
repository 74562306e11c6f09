/*
 * Checks that NetworkStateUtil.notifyNetworkChanged handles changes one after the other, so a
 * second change waits until the first refresh is done. Each change is given a ContextWrapper whose
 * getSystemService marks when the refresh reaches it. The first wrapper also blocks on a latch,
 * which holds its refresh open while the second change arrives.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NetworkStateUtilTest extends ProgramTest {

    @Test
    public void twoNetworkChangesAreRefreshedOneAfterTheOther() throws Exception {
        // the start's own jobs that wait for the main thread are done first
        idle(1000);
        Context app = RuntimeEnvironment.getApplication();
        // A refresh with the plain application context runs before the two notifications begin.
        NetworkStateUtil.refreshNetworkInfo(app);
        CountDownLatch firstRefreshing = new CountDownLatch(1);
        CountDownLatch firstMayGoOn = new CountDownLatch(1);
        CountDownLatch secondRefreshing = new CountDownLatch(1);
        NetworkStateUtil.notifyNetworkChanged(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                firstRefreshing.countDown();
                try {
                    // Holds the first refresh for up to 5 s, until the test releases the latch.
                    firstMayGoOn.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return super.getSystemService(name);
            }
        });
        // Waiting here ensures that the second notification is sent while the first refresh is
        // still blocked.
        assertTrue(firstRefreshing.await(5, TimeUnit.SECONDS));
        NetworkStateUtil.notifyNetworkChanged(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                secondRefreshing.countDown();
                return super.getSystemService(name);
            }
        });
        // If the second refresh starts within 1 s while the first is held, the two ran together.
        // The result is asserted only after the first is released, so a failure does not leave it
        // blocked.
        boolean together = secondRefreshing.await(1, TimeUnit.SECONDS);
        firstMayGoOn.countDown();
        assertFalse(together);
        // Once the first refresh is released, the second must still run.
        assertTrue(secondRefreshing.await(5, TimeUnit.SECONDS));
    }
}
