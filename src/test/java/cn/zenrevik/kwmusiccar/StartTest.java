/*
 * Launches the program from the launcher icon and checks that it passes through the welcome screen
 * to MainActivity, with the navigation host on mainFragment.
 */
package cn.zenrevik.kwmusiccar;

import android.app.Activity;

import org.junit.Test;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends ProgramTest {

    @Test
    public void startsThroughWelcomeToTheMainScreen() throws Exception {
        Activity top = launch();
        assertTrue(top instanceof MainActivity);
        // The activity alone is not enough: the navigation graph must also have reached the main
        // screen's destination.
        assertEquals(R.id.mainFragment,
                ((MainActivity) top).navHostFragment.getNavController().getCurrentDestination().getId());
    }
}
