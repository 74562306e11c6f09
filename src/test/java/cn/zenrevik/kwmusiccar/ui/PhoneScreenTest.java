/*
 * Touches its way through a phone-sized portrait layout: each bottom tab, the search, relax and
 * sound-effect buttons, a song list, and the login dialogs opened from the mine tab. Each screen
 * reached goes to check, which saves a screenshot when screens.png is set and collects
 * Screens.faults for that screen. Faults gather in one list and fail the test together at the end,
 * so one run reports every cut or 0 px control it meets.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.dialog.MobileLoginDialog;
import cn.zenrevik.kwmusiccar.ui.fragment.SearchFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.SongListDetailFragment;
import cn.zenrevik.kwmusiccar.ui.relax.RelaxFragment;
import cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectFragment;

import static cn.zenrevik.kwmusiccar.ui.Screens.faults;
import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.shown;
import static cn.zenrevik.kwmusiccar.ui.Screens.touch;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program on a phone: the screens within three touches of the start, reached by touch. */
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenTest extends ProgramTest {
    /**
     * Shared by all check calls of the test; each entry is prefixed with the screen's name.
     */
    private final List<String> faults = new ArrayList<>();

    private void check(View screen, String name) throws Exception {
        // shot does nothing unless the screens.png system property names a folder.
        shot(MainActivity.getActivity(), "phone_" + name);
        for (String fault : faults(screen)) {
            faults.add(name + ": " + fault);
        }
    }

    @Test
    public void theScreensNearTheStartShowTheirControlsWholeAndTakeTouches() throws Exception {
        MainActivity main = (MainActivity) launch();
        View screen = main.getWindow().getDecorView();
        ViewPager pager = page().requireView().findViewById(R.id.viewpager);
        int[] tabs = {R.id.fra_item_radio, R.id.fra_item_zhenxuan, R.id.fra_item_music_lib, R.id.fra_item_mine, R.id.fra_item_recomment};
        for (int tab = 0; tab < tabs.length; tab++) {
            // touch sends down and up events to the view's centre in the window, so a tab covered
            // by another view is not reached and the pager assertion fails.
            touch(main.findViewById(tabs[tab]));
            // The tabs are listed from the pager's second page on, so touching tab index t must
            // show page t+1. The last one, fra_item_recomment at index 4, wraps to (4 + 1) % 5 =
            // 0.
            assertEquals((tab + 1) % tabs.length, pager.getCurrentItem());
            check(screen, "tab" + pager.getCurrentItem());
        }
        Object[][] buttons = {{R.id.iv_search, SearchFragment.class}, {R.id.iv_top_relax, RelaxFragment.class},
                {R.id.iv_sound_efftct, SoundEffectFragment.class}};
        for (Object[] button : buttons) {
            touch(main.findViewById((Integer) button[0]));
            assertEquals(button[1], page().getClass());
            check(screen, page().getClass().getSimpleName());
            // Back returns to the main screen before the next button, so every button is touched
            // from the same screen.
            main.onBackPressed();
            idle(500);
        }
        // waitText waits up to 15 s for the Rainy Day title to show before it is touched.
        touch(waitText("Rainy Day"));
        assertEquals(SongListDetailFragment.class, page().getClass());
        check(screen, "songlist");
        main.onBackPressed();
        idle(500);
        touch(main.findViewById(R.id.fra_item_mine));
        RecyclerView mine = shown().findViewById(R.id.rv_content);
        // Waits up to 10 s for the mine list to hold more than one item before touching its first.
        assertTrue(waitFor(() -> mine.getChildCount() > 1, 10000));
        touch(mine.getChildAt(0));
        // The latest dialog is the one the first mine item opened. Touching its positive button
        // must then show a MobileLoginDialog.
        Dialog ask = ShadowDialog.getLatestDialog();
        check(ask.getWindow().getDecorView(), "login_ask");
        touch(ask.findViewById(R.id.btn_positive));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof MobileLoginDialog && login.isShowing());
        check(login.getWindow().getDecorView(), "login");
        login.dismiss();
        // All collected faults are joined one per line as the failure message.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }
}
