/*
 * Checks the home popup ad over two starts in one test. The first start shows the dialog, and
 * tapping its cover opens ad page 9006. After the activities are finished and the dialogs cleared,
 * a second start must show no popup.
 */
package cn.zenrevik.commercialization;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home popup ad: shown at the first start (a class of its own: a fresh program). */
public class HomePopupAdTest extends ProgramTest {

    private static boolean popupShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog that contains img_ad_cover counts, so any other dialog on screen
        // is ignored.
        return d != null && d.isShowing() && d.findViewById(R.id.img_ad_cover) != null;
    }

    @Test
    public void showsAtTheFirstStartAndNotAgainWhileItsCacheLasts() throws Exception {
        launch();
        assertTrue(waitFor(HomePopupAdTest::popupShowing, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.img_ad_cover).performClick();
        assertTrue(AdPlacesTest.openedPage().endsWith("ad/page?id=9006"));
        finishActivities();
        // Clears the latest dialog, so that popupShowing cannot still see the first popup.
        ShadowDialog.reset();
        launch();
        idle(3000);
        assertFalse(popupShowing());
    }
}
