/*
 * Tests BaseAntiStealing as the download core uses it. An anonymous subclass requests a server
 * endpoint whose answer has no song address and parses it with MusicAntiStealing.parse. The
 * listener must report failure, and the request must then stop running.
 */
package cn.zenrevik.unkeep.service.downloader.antistealing;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The anti-stealing request as the download core runs it, with the server's answer parsed as a song's. */
public class BaseAntiStealingTest extends ProgramTest {

    @Test
    public void anAnswerWithoutAnAddressFailsAndEndsTheRequest() throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The URL is redirected to config/voicetips, which answers with content, but nothing in it
        // is an address that MusicAntiStealing.parse can use.
        BaseAntiStealing<MusicAntiStealing.Result> stealing = new BaseAntiStealing<MusicAntiStealing.Result>("test", null) {
            @Override
            public String buildUrl(AntiStealing.Callback callback) {
                return NativeRequestBuilder.getBaseUrl() + "config/voicetips";
            }

            @Override
            public MusicAntiStealing.Result parseResponse(String content) {
                return MusicAntiStealing.parse(content);
            }
        };
        // Only the ok flag of the listener's arguments is kept. null means no answer yet.
        stealing.setListener((antiStealing, ok, message, info) -> result.set(ok));
        stealing.play(null);
        assertTrue(waitFor(() -> result.get() != null, 20000));
        assertEquals(false, result.get());
        // Reporting the failure is not enough: within 3 s more, isRunning() must also turn false.
        assertTrue(waitFor(() -> !stealing.isRunning(), 3000));
    }
}
