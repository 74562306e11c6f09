/*
 * Opens the sound effect page from the top bar's icon and works its effect grid. As a guest,
 * tapping the first effect must bring up the car effect tip dialog and leave no effect open. As a
 * paying user, the same tap must turn the galaxy switch on. The page switch then turns it off, and
 * rl_effect turns it back on. The paid flag is global, so it is cleared in finally.
 */
package cn.zenrevik.kwmusiccar.ui.soundeffect;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.mod.audioeffect.AudioEffectManager;
import contentserver.Billing;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapItem;
import static cn.zenrevik.kwmusiccar.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The sound effect page, opened from the main screen's top bar: the Galaxy effects that the
 * player SDK offers, each switched on through the VIP feature check, which a guest does not pass.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundEffectTest extends ProgramTest {

    @Test
    public void listsTheSdksEffectsAndRefusesOneToAGuest() throws Exception {
        launch();
        page().requireView().findViewById(R.id.iv_sound_efftct).performClick();
        // The click navigates rather than drawing in place, so the test idles before reading
        // page().
        idle(1000);
        assertTrue(page() instanceof SoundEffectFragment);
        RecyclerView grid = page().requireView().findViewById(R.id.rv_content);
        // The grid must hold exactly four effects.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertNotNull(text(grid, page().getString(R.string.icon_chaozongyin)));
        shot(page().requireActivity(), "soundeffect_grid");
        tapItem(R.id.rv_content, 0, 0);
        // The dialog appears after the tap has been handled, so it is polled for up to five
        // seconds.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(text(dialog.getWindow().getDecorView(), page().getString(R.string.dialog_content_tips_use_car_effect)));
        // The refused tap must not switch any effect on.
        assertFalse(new AudioEffectManager().isEffectOpen());
    }

    @Test
    public void theSwitchTurnsTheLastEffectBackOnForAUserWhoPaid() throws Exception {
        launch();
        page().requireView().findViewById(R.id.iv_sound_efftct).performClick();
        idle(1000);
        // Billing's paid flag is shared by every test, so it is set back to false in finally even
        // if an assertion fails.
        Billing.setPaid(true);
        try {
            tapItem(R.id.rv_content, 0, 0);
            assertTrue(waitFor(SoundEffectTest::galaxyOn, 5000));
            // switcher_tip turns the effect off at once, so galaxyOn is read without waiting.
            page().requireView().findViewById(R.id.switcher_tip).performClick();
            assertFalse(galaxyOn());
            // rl_effect must turn the last chosen effect back on, which the poll then confirms.
            page().requireView().findViewById(R.id.rl_effect).performClick();
            assertTrue(waitFor(SoundEffectTest::galaxyOn, 5000));
        } finally {
            Billing.setPaid(false);
        }
    }

    private static boolean galaxyOn() {
        // Reads the stored galaxy switch from the "appconfig" settings, treating a missing key as
        // off.
        return ConfigFacade.getBoolean("appconfig", "key_galaxy_effect_switcher", false);
    }
}
