/*
 * Drives the launched main activity through Robolectric to check services that every screen
 * shares: the skin picker, which switches between the deep and shallow skins, ToastUtil's toasts,
 * a page's error state when its content server gives no answer, and images loaded by Glide. Each
 * test starts with launch() from ProgramTest. It then uses idle() or waitFor() so that posted work
 * and background loading have run before it asserts anything. Tests that change the skin restore
 * it in a finally block, and the server test restores the ContentServer base property, so the next
 * test in the same process starts from the default state.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shell's shared services from the program's start: the skin switch, toasts and images. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedServicesTest extends ProgramTest {

    @Test
    public void skinPickerTurnsTheMainScreenShallow() throws Exception {
        MainActivity main = (MainActivity) launch();
        try {
            // Goes from mainFragment to the skin picker through the navigation action. The
            // idle(500) that follows lets the fragment transaction commit before
            // getCurrentFragment() is asked for the picker's view.
            NavigationUtil.navigate(main.navHostFragment.getNavController(), R.id.action_mainFragment_to_skinPickerFragment, R.id.mainFragment);
            idle(500);
            // Clicking the shallow row must switch the skin at once, before the user leaves the
            // picker.
            NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.rl_shallow_switch).performClick();
            idle(500);
            assertFalse(SkinManager.getInstance().isDeepSkin());
            // The back key goes through the activity's onKeyDown, as a hardware key would, and
            // returns to the main fragment.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle(500);
            TextView radioTab = NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.tv_item_radio);
            // Under the shallow skin, the main screen's radio tab text takes the common black
            // colour, so this checks that the switch reached screens built after it.
            assertEquals(main.getColor(R.color.kw_common_cl_black), radioTab.getCurrentTextColor());
        } finally {
            // Runs even when an assertion fails, so a later test never starts under the shallow
            // skin.
            SkinManager.getInstance().switchSkin(true, true);
        }
    }

    @Test
    public void aToastFromAWorkerThreadShowsOnTheScreen() throws Exception {
        launch();
        // ToastUtil.show is called off the main thread. join() makes sure the worker has handed
        // its toast over before idle(200) runs the main looper, which shows it.
        Thread worker = new Thread(() -> ToastUtil.show("下载完成"));
        worker.start();
        worker.join();
        idle(200);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewToastTakesTheLastOnesPlaceAndAnEmptyTextShowsNone() throws Exception {
        launch();
        ToastUtil.show("已收藏");
        Toast first = ShadowToast.getLatestToast();
        // An empty text shows nothing, so the latest toast is still the first one.
        ToastUtil.show("");
        assertSame(first, ShadowToast.getLatestToast());
        ToastUtil.show("已取消收藏");
        // Showing a new text cancels the toast that is still up instead of queueing behind it.
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAutoSkinFollowsTheTimeOfDayAndThePickerKeepsTheChoice() throws Exception {
        MainActivity main = (MainActivity) launch();
        try {
            NavigationUtil.navigate(main.navHostFragment.getNavController(), R.id.action_mainFragment_to_skinPickerFragment, R.id.mainFragment);
            idle(500);
            NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.rl_auto_switch).performClick();
            idle(500);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Auto mode picks the deep skin from 18:00 to 05:59. At hour 5 or hour 20 the skin is
            // deep; at hour 12 it is shallow.
            assertEquals(hour < 6 || hour >= 18, SkinManager.getInstance().isDeepSkin());
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle(500);
            // Opening the picker again builds it from the stored choice. Auto must stay selected
            // and deep must not, even though the deep skin may be active at night.
            NavigationUtil.navigate(main.navHostFragment.getNavController(), R.id.action_mainFragment_to_skinPickerFragment, R.id.mainFragment);
            idle(500);
            View picker = NavigationUtil.getCurrentFragment().requireView();
            assertTrue(picker.findViewById(R.id.iv_auto_check).isSelected());
            assertFalse(picker.findViewById(R.id.iv_deep_check).isSelected());
        } finally {
            SkinManager.getInstance().switchSkin(true, true);
        }
    }

    @Test
    public void aPageWhoseServerDoesNotAnswerShowsTheErrorAndATapRetries() throws Exception {
        MainActivity main = (MainActivity) launch();
        // Keeps the configured base so that it can be restored before the retry.
        String base = System.getProperty(ContentServer.BASE_SETTING);
        try {
            // Points the content server base at a local address where the test expects no answer,
            // so the billboard page's load fails.
            System.setProperty(ContentServer.BASE_SETTING, "http://127.0.0.1:9/");
            NavigationUtil.navigate(main.navHostFragment.getNavController(), R.id.action_mainFragment_to_billBoardFragment, R.id.mainFragment);
            idle(300);
            View state = NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.layout_state);
            // Waits up to ten seconds for the state layout to be on screen with its retry text.
            assertTrue(waitFor(() -> state.isShown() && Screens.text(state, "重试") != null, 10000));
        } finally {
            // Restored before the tap below, so that the retry loads from the working catalogue.
            System.setProperty(ContentServer.BASE_SETTING, base);
        }
        // A failed load leaves the user on the billboard page rather than navigating back.
        assertEquals(R.id.billBoardFragment, main.getCurrentDestinationId());
        // Tapping the error layout starts the load again.
        Screens.tap(NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.layout_state));
        View page = NavigationUtil.getCurrentFragment().requireView();
        RecyclerView list = page.findViewById(R.id.recycle_view);
        assertTrue(waitFor(() -> list.getChildCount() == 2, 10000)); // the catalogue's two billboards
        // Once the list has rows, the error state is hidden again.
        assertFalse(page.findViewById(R.id.layout_state).isShown());
    }

    @Test
    public void pendantAdShowsItsPictureThroughGlide() throws Exception {
        MainActivity main = (MainActivity) launch();
        // The pendant ad's icon lives in the activity layout, so it is found without any
        // navigation.
        ImageView icon = main.findViewById(R.id.ad_current_icon_iv);
        // The ad's colour in the catalogue, #1565C0, as Glide decodes it (RGB_565).
        assertTrue(waitFor(() -> centre(icon) == 0xFF1065C6, 10000));
    }
}
