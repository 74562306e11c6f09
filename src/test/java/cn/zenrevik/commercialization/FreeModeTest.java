/*
 * Checks free mode end to end from the program's start. The state lives in static fields of
 * AdManager, which are reset before each test and polled while the server's answer arrives.
 * openPayPage follows the top bar's entry for the closed mode into TranslucentWebPayActivity, and
 * pageCalls plays the page's script through the registered JavaScript interface. switchOnServer
 * sets the account's mode on the server with an MD5-signed request, so that a later start finds
 * free mode open and counts it down.
 */
package cn.zenrevik.commercialization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.TranslucentWebPayActivity;
import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Free mode: offered by the server from the program's start, its pay page, and the login it needs. */
public class FreeModeTest extends ProgramTest {
    /**
     * This is set by openPayPage and used by pageCalls, so openPayPage must run first.
     */
    private WebView page;

    /** Free mode as a new process knows it: nothing asked yet (the JVM keeps the statics between tests). */
    @Before
    public void newProcess() {
        // Both the offered type and the current state go back to HIDDEN, so each test's waits see
        // only what its own start brings.
        AdManager.freeModeType = AdManager.freeModeState = FreeModeType.HIDDEN;
        AdManager.freeFlowTag = "";
        AdManager.freeModeStyle = AdManager.scanCodeTimes = 0;
    }

    /** Starts the program as a guest, which asks the server for free mode, and taps the top bar's entry. */
    private Activity openPayPage() throws Exception {
        Activity main = launch();
        // The server's answer comes later, so the wait ends only once the mode is offered as CLOSE
        // and scanCodeTimes has been set above 0.
        assertTrue(waitFor(() -> AdManager.freeModeType == FreeModeType.CLOSE && AdManager.scanCodeTimes > 0, 10000));
        assertTrue(main.findViewById(R.id.rl_free_mode_close).isShown());
        main.findViewById(R.id.rl_free_mode_close).performClick();
        // The tap must have queued TranslucentWebPayActivity, which is then built by hand from
        // that intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TranslucentWebPayActivity.class.getName(), next.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(TranslucentWebPayActivity.class, next).setup().get();
        // The WebView is the first child of the web_view container.
        page = (WebView) ((ViewGroup) pay.findViewById(R.id.web_view)).getChildAt(0);
        return pay;
    }

    /** What the page's script does: window.KwJsBridge.callNative(json). */
    private void pageCalls(String json) throws Exception {
        // Looks up the object registered under KwJsBridge, the same object the page reaches as
        // window.KwJsBridge.
        Object bridge = shadowOf(page).getJavascriptInterface("KwJsBridge");
        Method call = bridge.getClass().getMethod("callNative", String.class);
        // getMethod finds only public methods, and setAccessible lets invoke reach one even when
        // the bridge's class is not public.
        call.setAccessible(true);
        call.invoke(bridge, json);
        // Gives the looper 100 ms, so that work the bridge posted to the main thread is done
        // before the next step.
        idle(100);
    }

    @Test
    public void freeModeOfferedByTheServerOpensItsPayPage() throws Exception {
        openPayPage();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("ad/freemode/pay"));
    }

    @Test
    public void openingFreeModeWithoutLoginAsksForLogin() throws Exception {
        openPayPage();
        Dialog before = ShadowDialog.getLatestDialog();
        // The token is handed over before open_free_mode, in the order the page's script uses.
        pageCalls("{\"action\":\"get_free_mode_token\",\"token\":\"scan-1\"}");
        pageCalls("{\"action\":\"open_free_mode\"}");
        // A new dialog, different from the one shown before the calls, must now be on screen.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After 2 s the state must still be CLOSE, so the call without login did not open free
        // mode.
        idle(2000);
        assertEquals(FreeModeType.CLOSE, AdManager.freeModeState);
    }

    /** What the phone's scan of the code does: the server opens (1) or closes (0) free mode for the account. */
    private static void switchOnServer(int status) throws Exception {
        // The body names loginUid 1 and the token scan-1, the same token that the pay page test
        // passes in.
        byte[] body = ("{\"loginUid\":1,\"status\":" + status + ",\"token\":\"scan-1\"}").getBytes(StandardCharsets.UTF_8);
        StringBuilder sign = new StringBuilder();
        // The sign is the MD5 of the exact body bytes written as lowercase hex, two digits per
        // byte. The mask turns a byte of -1 into 255, which is written as ff.
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
            sign.append(String.format("%02x", b & 0xff));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(ContentServer.BASE_SETTING)
                + "ad/freemode/switch?sign=" + sign).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body);
        // Reading the response code sends the request, and any code other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void freeModeOpenedByAScanCountsDownInTheTopBarThenCloses() throws Exception {
        // Free mode is switched on at the server before the start, so the start finds it already
        // open.
        switchOnServer(1);
        try {
            Activity main = launch();
            assertTrue(waitFor(() -> AdManager.freeModeState == FreeModeType.OPEN && AdManager.freeModeTime > 3500, 10000));
            // Just over a second lets the countdown tick once, so the text has been set.
            idle(1100);
            assertTrue(main.findViewById(R.id.rl_free_mode_open).isShown());
            // With the text in the form hours:minutes:seconds, the prefix 00:59: means between 59
            // and 60 minutes are left.
            assertTrue(((TextView) main.findViewById(R.id.iv_count_down)).getText().toString().startsWith("00:59:"));
            // Moving the main looper an hour of clock time ahead runs the pending countdown steps
            // through to their end.
            ShadowLooper.idleMainLooper(3600, TimeUnit.SECONDS);
            assertEquals(FreeModeType.CLOSE, AdManager.freeModeState);
            assertTrue(main.findViewById(R.id.rl_free_mode_close).isShown());
        } finally {
            // The server's state outlives the test, so it is switched back off even when an
            // assertion fails.
            switchOnServer(0);
        }
    }
}
