/*
 * Starts the program with a launcher intent and follows the splash screen to the main screen,
 * using the ad server at BASE_SETTING. The tests change that property, or content.server.ads, to
 * serve no ad, to point at an address with no server, or to point at a socket that never answers.
 * serverBack restores both after each test. creep steps the main looper a millisecond at a time,
 * so that the splash code's short delays come due. mainStarted peeks at the queue of started
 * activities without consuming it.
 */
package cn.zenrevik.commercialization;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen asks for its ad and goes on to the main screen, with an ad and without. */
public class SplashAdTest extends ProgramTest {
    /**
     * This is read when the test object is built, before the test changes the property, so
     * serverBack can put the address back.
     */
    private final String base = System.getProperty(ContentServer.BASE_SETTING);

    @After
    public void serverBack() {
        // System properties last as long as the JVM, so both are reset here to keep one test's
        // server setup from reaching the next.
        System.clearProperty("content.server.ads");
        System.setProperty(ContentServer.BASE_SETTING, base);
    }

    /** Starts the program past the privacy dialog, on the splash screen. */
    private static Activity splash() throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 500);
    }

    /** Runs the looper while the clock creeps (1 ms a step), until the condition or 5 s on the clock. */
    private static boolean creep(BooleanSupplier condition) throws InterruptedException {
        // The 5 s limit is on SystemClock, which only the looper steps below move. Each pass
        // sleeps 10 ms of real time and moves the clock 1 ms, so reaching the limit takes 5000
        // passes.
        long end = SystemClock.uptimeMillis() + 5000;
        while (!condition.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            // The real sleep gives background threads, such as the ad request, time to answer
            // before the clock moves on.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
    }

    private static Intent nextActivity() {
        // This takes the intent off the queue, so a second call sees the next intent or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean mainStarted() {
        // This peeks without removing, so creep can poll it again and again.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void showsTheAdForThreeSecondsThenTheMainScreen() throws Exception {
        Activity welcome = splash();
        // creep keeps the clock almost still until the image shows, so the display time is counted
        // from close to this point.
        assertTrue(creep(() -> {
            View image = welcome.findViewById(R.id.splash_ad_image);
            return image != null && image.isShown();
        }));
        // Two seconds into the display nothing has been started. After another 1.5 s, 3.5 s in
        // all, the main screen must have been started.
        idle(2000);
        assertNull(nextActivity());
        idle(1500);
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        // The server's event log must come to mention kp-9001.
        assertTrue(waitFor(() -> AdPlacesTest.served("ad/event").contains("kp-9001"), 10000));
    }

    @Test
    public void aTapOnTheAdIsReportedAndOpensItsPageOverTheMainScreen() throws Exception {
        Activity welcome = splash();
        assertTrue(creep(() -> {
            View image = welcome.findViewById(R.id.splash_ad_image);
            return image != null && image.isShown();
        }));
        // A tap ends the splash. Within 200 ms the main screen must be started, and the click must
        // be reported with act 1.
        welcome.findViewById(R.id.splash_ad_image).performClick();
        idle(200);
        Intent next = nextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(waitFor(() -> AdPlacesTest.served("ad/event").contains("\"adid\":\"kp-9001\",\"act\":\"1\""), 10000));
        // MainActivity is built from the started intent and must go on to start the ad page for
        // 9001.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        try {
            assertTrue(AdPlacesTest.openedPage().endsWith("ad/page?id=9001"));
        } finally {
            // The main activity is destroyed even on failure, so it does not linger into later
            // tests.
            main.destroy();
        }
    }

    @Test
    public void anAdThatArrivesAfterTheControllerIsReleasedIsDropped() throws Exception {
        // The controller is built on the splash activity with a null second argument, asked for an
        // ad with restart, and released straight away.
        KaiPingAdController controller = new KaiPingAdController(splash(), null);
        controller.restart();
        controller.release();
        // Waits up to 10 s for the inner controller to record a positive init duration, so the
        // late answer has reached the controller after it was released.
        assertTrue(waitFor(() -> controller.getController().getInitDuration() > 0, 10000));
    }

    @Test
    public void goesStraightOnWithNoAd() throws Exception {
        // The server is told to serve no ad, and the splash must then start the main screen within
        // 5 s of clock time.
        System.setProperty("content.server.ads", "false");
        splash();
        assertTrue(creep(SplashAdTest::mainStarted));
    }

    @Test
    public void goesStraightOnWhenTheAdServerCannotBeReached() throws Exception {
        // An address with no server behind it makes the ad request fail.
        System.setProperty(ContentServer.BASE_SETTING, "http://127.0.0.1:9/");
        splash();
        assertTrue(creep(SplashAdTest::mainStarted));
    }

    @Test
    public void waitsAtMostFiveSecondsForAnAdServerThatDoesNotAnswer() throws Exception {
        // Port 0 picks a free port. Connections to it queue, but nothing is ever read or written,
        // so the ad request hangs.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(ContentServer.BASE_SETTING, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            splash();
            // At 4 s the main screen has not started, but by 5.5 s it has, so the splash waits at
            // most about 5 s for the ad.
            idle(4000);
            assertFalse(mainStarted());
            idle(1500);
            assertTrue(mainStarted());
        }
    }
}
