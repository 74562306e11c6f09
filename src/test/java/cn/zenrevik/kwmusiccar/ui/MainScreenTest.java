/*
 * Launches the program to its main screen and drives the tab bar and top bar as taps would. It
 * checks which pager page shows, how the tabs are marked, which navigation destination is current,
 * and which activity or toast a button produces. PAGES and TABS are parallel arrays indexed by
 * pager position: the tab button at index i must bring up page i of class PAGES[i]. Each test
 * starts with its own launch(), and ProgramTest ends its activities afterwards.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.zenrevik.commercialization.AdManager;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.fragment.MineFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.SongListDetailFragment;
import cn.zenrevik.kwmusiccar.ui.homeradio.RadioTabFragment;
import cn.zenrevik.kwmusiccar.ui.homerecommend.HomeRecommendFragment;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.ZhenxuanFragment;
import cn.zenrevik.kwmusiccar.ui.musiclib.MusicLibFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its five tabs and the top bar's buttons, from the program's start. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MainScreenTest extends ProgramTest {

    /**
     * The order is the pager's positions 0 to 4; moving or adding a tab means changing PAGES and
     * TABS together.
     */
    private static final Class<?>[] PAGES = {HomeRecommendFragment.class, RadioTabFragment.class,
            ZhenxuanFragment.class, MusicLibFragment.class, MineFragment.class};
    private static final int[] TABS = {R.id.fra_item_recomment, R.id.fra_item_radio,
            R.id.fra_item_zhenxuan, R.id.fra_item_music_lib, R.id.fra_item_mine};

    @Test
    public void eachTabOpensItsPage() throws Exception {
        MainActivity main = (MainActivity) launch();
        View screen = NavigationUtil.getCurrentFragment().requireView();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Walking from the last tab to the first means every click moves the pager. The launch
        // shows the first tab, so starting there would let a tab that does nothing pass.
        for (int tab = TABS.length - 1; tab >= 0; tab--) {
            screen.findViewById(TABS[tab]).performClick();
            idle(500);
            assertEquals(tab, pager.getCurrentItem());
            // Asks the adapter for the page it holds at this position, so its class can be
            // compared with PAGES.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
            assertEquals(PAGES[tab], page.getClass());
            // The page must be both resumed and on screen; one that is only created or hidden
            // fails.
            assertTrue(page.isResumed() && page.getView().isShown());
        }
        // Tab switches stay inside mainFragment and must not navigate anywhere.
        assertEquals(R.id.mainFragment, main.getCurrentDestinationId());
    }

    @Test
    public void topBarButtonsOpenTheirPagesAndBackCloses() throws Exception {
        MainActivity main = (MainActivity) launch();
        // Each pair is a top-bar button and the destination it should open.
        int[][] buttons = {{R.id.iv_search, R.id.searchFragment}, {R.id.iv_top_relax, R.id.relaxFragment},
                {R.id.iv_sound_efftct, R.id.soundEffectFragment}};
        for (int[] button : buttons) {
            NavigationUtil.getCurrentFragment().requireView().findViewById(button[0]).performClick();
            idle(1000);
            assertEquals(button[1], main.getCurrentDestinationId());
            View back = NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.tv_icon_back);
            // A page with its own back view is closed with it; any other page is closed with the
            // BACK key through the activity, as the hardware button would.
            if (back != null) {
                back.performClick();
            } else {
                main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            idle(500);
            assertEquals(R.id.mainFragment, main.getCurrentDestinationId());
        }
    }

    @Test
    public void swipingToAPageMarksItsTabAlone() throws Exception {
        launch();
        View screen = NavigationUtil.getCurrentFragment().requireView();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        idle(500);
        TextView home = screen.findViewById(R.id.tv_item_recomment);
        TextView select = screen.findViewById(R.id.tv_item_zhenxuan);
        // A marked tab has the larger text size and a bottom drawable (index 3 of
        // getCompoundDrawables); the 0.5 tolerance covers comparing float text sizes with whole
        // pixels.
        float big = screen.getResources().getDimensionPixelSize(R.dimen.tv_tab_select_size);
        float small = screen.getResources().getDimensionPixelSize(R.dimen.tv_tab_unselect_size);
        assertEquals(big, select.getTextSize(), 0.5f);
        assertNotNull(select.getCompoundDrawables()[3]);
        assertEquals(small, home.getTextSize(), 0.5f);
        assertNull(home.getCompoundDrawables()[3]);
    }

    @Test
    public void theChosenTabStaysWhenAPageOpensAndCloses() throws Exception {
        MainActivity main = (MainActivity) launch();
        View screen = NavigationUtil.getCurrentFragment().requireView();
        screen.findViewById(R.id.fra_item_music_lib).performClick();
        idle(500);
        screen.findViewById(R.id.iv_search).performClick();
        idle(1000);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
        ViewPager pager = NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.viewpager);
        // Position 3 is the music library tab in TABS.
        assertEquals(3, pager.getCurrentItem());
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        assertTrue(page instanceof MusicLibFragment && page.isResumed() && page.getView().isShown());
    }

    @Test
    public void theHomeTabStaysMarkedAfterADetailPageCloses() throws Exception {
        MainActivity main = (MainActivity) launch();
        Screens.tap(Screens.waitText("Rainy Day"));
        assertTrue(Screens.page() instanceof SongListDetailFragment);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
        TextView home = Screens.page().requireView().findViewById(R.id.tv_item_recomment);
        assertTrue(home.isSelected());
        assertEquals(home.getResources().getDimensionPixelSize(R.dimen.tv_tab_select_size), home.getTextSize(), 0.5f);
        assertNotNull(home.getCompoundDrawables()[3]);
    }

    @Test
    public void aSecondLaunchReturnsToTheRunningMainScreen() throws Exception {
        MainActivity main = (MainActivity) launch();
        // Clears queued starts so the null check below sees only what the second WelcomeActivity
        // asks for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<WelcomeActivity> again = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertTrue(again.get().isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertSame(main, MainActivity.getActivity());
        assertEquals(R.id.mainFragment, main.getCurrentDestinationId());
        // Built here rather than through launch(), so it is not in ProgramTest's list and must be
        // destroyed by hand.
        again.destroy();
    }

    @Test
    public void homeButtonGoesToTheCarLauncher() throws Exception {
        MainActivity main = (MainActivity) launch();
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName launcher = new ComponentName("car.launcher", "car.launcher.Home");
        // Registers a launcher that answers the HOME intent so the program has a home activity to
        // resolve; the test then expects the started intent to name its package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, home);
        NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.iv_top_home).performClick();
        // Read straight after the click, with no idle, so the start must happen inside the click
        // handler.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("car.launcher", started.getPackage());
    }

    @Test
    public void freeModeButtonOpensTheScanPage() throws Exception {
        MainActivity main = (MainActivity) launch();
        AdManager.getInstance().refreshAdData();
        // refreshAdData fetches from the content server; waiting until scans are left makes the
        // button take its scan path instead of the toast path tested below.
        assertTrue(waitFor(() -> AdManager.scanCodeTimes > 0, 10000));
        NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.rl_free_mode_close).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TranslucentWebPayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("free_mode", started.getStringExtra("pay_vip_type"));
    }

    @Test
    public void freeModeButtonWithNoScansLeftOnlySaysSo() throws Exception {
        MainActivity main = (MainActivity) launch();
        AdManager.scanCodeTimes = 0; // the free-mode server's count: every scan used up
        NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.rl_free_mode_close).performClick();
        idle(200);
        // With no scans left, nothing is started; there is only the toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.tips_free_mode_scan_code_times), ShadowToast.getTextOfLatestToast());
    }
}
