/*
 * Checks that an ad request made offline for a URL with nothing cached reports its failure through
 * the callback on the main thread. offline() clears the active network and refreshes
 * NetworkStateUtil, and the port-1 URL cannot be answered, so the failure cannot come from a
 * server reply.
 */
package cn.zenrevik.kwmusiccar.ad;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdRequestTest extends ProgramTest {

    @Test
    public void offlineWithNoCacheTheFailureArrivesOnTheMainThread() throws Throwable {
        launch();
        offline(() -> {
            AtomicReference<String> failure = new AtomicReference<>();
            AtomicReference<Thread> thread = new AtomicReference<>();
            AdRequest.requestData("http://127.0.0.1:1/ad/never-cached", null, new AdRequest.DefaultRequestCallback() {
                @Override
                public void onFailure(String errorMessage) {
                    thread.set(Thread.currentThread());
                    failure.set(errorMessage);
                }

                @Override
                public void onSuccess(JSONObject response) {
                }
            }, false, false);
            // waitFor runs the main looper while it polls, which is what lets a failure posted to
            // the main thread be delivered.
            assertTrue(waitFor(() -> failure.get() != null, 5000));
            assertEquals("没有网络", failure.get());
            // The callback must run on the main looper's thread, not on a worker thread.
            assertEquals(Looper.getMainLooper().getThread(), thread.get());
        });
    }
}
