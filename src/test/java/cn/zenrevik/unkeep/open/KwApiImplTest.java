/*
 * Tests two in-process APIs. The music API is blocked by the licence check, which shows an expiry
 * toast and never calls back. The statistics API sends an event only while upload is enabled,
 * which is checked by reading back what the test server received.
 */
package cn.zenrevik.unkeep.open;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The in-process music API behind the build's licence, and the statistics API. */
public class KwApiImplTest extends ProgramTest {

    @Test
    public void theMusicApiIsRefusedByTheLicenceCheck() throws Exception {
        launch();
        AtomicReference<String> answer = new AtomicReference<>();
        // Ids 1001 and 1002 are ordinary catalogue songs, so any refusal comes from the licence
        // check, not from the request.
        new KwApiImpl().fetchSongsByIds(Arrays.asList(1001L, 1002L), (state, message, musics) -> answer.set(state + " " + musics));
        idle(500);
        assertEquals("此版本为测试版，已到期，请联系商务获取正式版", ShadowToast.getTextOfLatestToast());
        // The real sleep plus a second idle give a late callback time to arrive before the test
        // asserts there was none.
        Thread.sleep(500);
        idle(500);
        assertEquals(null, answer.get());
    }

    /** The events that the stand-in statistics server received. */
    private static String serverEvents() throws Exception {
        // The test server lists the events it received at stat/event, and the whole body is read
        // as UTF-8 text.
        try (InputStream in = new URL(NativeRequestBuilder.getBaseUrl() + "stat/event").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void statisticsEventsReachTheServerWhileUploadIsOn() throws Exception {
        launch();
        KwDataStatisticsApi api = new KwDataStatisticsApiImpl();
        // nanoTime suffixes make both names unique, so events left on the server by earlier tests
        // cannot match.
        String off = "event-off-" + System.nanoTime();
        String on = "event-on-" + System.nanoTime();
        api.setUploadEnabled(false);
        api.recordEvent(off);
        api.setUploadEnabled(true);
        api.recordEvent(on);
        // A failed read counts as not found yet, so a transient connection error only delays the
        // 20 s wait instead of failing it.
        assertTrue(waitFor(() -> {
            try {
                return serverEvents().contains(on);
            } catch (Exception e) {
                return false;
            }
        }, 20000));
        // The enabled event has already arrived by this point, so the event recorded while upload
        // was off has had its chance and must be absent.
        assertFalse(serverEvents().contains(off));
    }
}
