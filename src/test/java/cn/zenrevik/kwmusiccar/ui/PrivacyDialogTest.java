/*
 * Checks the welcome screen's privacy dialog on a first start. Declining it must still start the
 * main activity, and a second welcome start must show the dialog again. welcome resets
 * WelcomeActivity.initDone, builds the activity from a launcher intent and returns the latest
 * dialog. Each controller is kept in started, so the After method destroys them all.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start's privacy dialog on the welcome screen (its own class: a fresh install). */
public class PrivacyDialogTest extends ProgramTest {

    /**
     * Every welcome controller a test creates, kept so that each is destroyed after the test.
     */
    private final List<ActivityController<WelcomeActivity>> started = new ArrayList<>();

    @After
    public void endWelcomeScreens() {
        for (ActivityController<WelcomeActivity> welcome : started) {
            welcome.destroy();
        }
    }

    /** Starts the welcome screen as a launcher tap does and returns the privacy dialog it shows. */
    private Dialog welcome() {
        // initDone is static and so survives between starts in one process; it is set to false
        // before each build.
        WelcomeActivity.initDone = false;
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        started.add(welcome);
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_nagetive) != null);
        return dialog;
    }

    @Test
    public void decliningStillOpensTheMainScreenAndTheNextStartAsksAgain() throws Exception {
        welcome().findViewById(R.id.btn_nagetive).performClick();
        // Declining must still lead to a started activity. peekNextStartedActivity leaves it
        // queued, then getNextStartedActivity takes it so its class can be checked.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Calling welcome again asserts that the dialog shows on the second start; it is then
        // dismissed.
        welcome().dismiss();
    }
}
