package cn.zenrevik.kwmusiccar.ui.soundeffect;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The sound effect page, opened from the main screen's top bar. The Galaxy effects are for the
 * third-party version of the program only (CpuTypeUtils.isFunctionSupported(6)), which this build
 * is not: the grid stays empty and switching the effect on is refused with a tip.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SoundEffectTest extends ProgramTest {

    @Test
    public void thisVersionListsNoGalaxyEffectsAndRefusesToSwitchThemOn() throws Exception {
        launch();
        page().requireView().findViewById(R.id.iv_sound_efftct).performClick();
        idle(1000);
        assertTrue(page() instanceof SoundEffectFragment);
        RecyclerView grid = page().requireView().findViewById(R.id.rv_content);
        assertEquals(0, grid.getAdapter().getItemCount());
        page().requireView().findViewById(R.id.rl_effect).performClick();
        idle(500);
        assertEquals(page().getString(R.string.device_not_galaxy), ShadowToast.getTextOfLatestToast());
    }
}
