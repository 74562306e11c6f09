/*
 * Opens the relax page from the top bar as a guest and checks that tapping a scene brings up a
 * dialog, which it then dismisses. It then calls the page's private openScene by reflection with
 * the adapter's first scene, the call the code's own comment names as what runs after the gate. It
 * polls the sub-page's private audioPlayer until that player reports playing.
 */
package cn.zenrevik.kwmusiccar.ui.relax;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import cn.zenrevik.base.bean.quku.SoundSceneInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.kwplayer.MusicPlayer;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The relax page, opened from the main screen's top bar: the sound scenes of the catalogue. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RelaxTest extends ProgramTest {

    @Test
    public void aGuestIsAskedToLogInAndASceneOpenedBehindTheGatePlaysItsSound() throws Exception {
        tap(launch().findViewById(R.id.iv_top_relax));
        assertTrue(page() instanceof RelaxFragment);
        TextView rain = waitText("Rain");
        assertNotNull(waitText("Night road"));
        shot(page().requireActivity(), "relax");
        tap(rain);
        // The latest dialog is the one the scene tap raised; it must be showing, and it is
        // dismissed before the scene is opened directly.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        prompt.dismiss();

        // what the login gate calls once it lets a logged-in user through
        RelaxFragment relax = (RelaxFragment) page();
        // openScene is private, so it is looked up and made accessible before being called.
        Method openScene = RelaxFragment.class.getDeclaredMethod("openScene", SoundSceneInfo.class);
        openScene.setAccessible(true);
        RecyclerView scenes = relax.requireView().findViewById(R.id.rv_relax);
        openScene.invoke(relax, ((RelaxAdapter) scenes.getAdapter()).getItem(0));
        idle(1000);
        assertTrue(page() instanceof RelaxSubFragment);
        Field player = RelaxSubFragment.class.getDeclaredField("audioPlayer");
        player.setAccessible(true);
        Object subPage = page();
        // audioPlayer may be set only after the page opens, so the field is read again on every
        // poll for up to fifteen seconds.
        assertTrue(waitFor(() -> {
            try {
                MusicPlayer audio = (MusicPlayer) player.get(subPage);
                // The player reports its status as an int, compared with the ordinal of PLAYING.
                return audio != null && audio.getPlayerStatus() == PlayDelegate.Status.PLAYING.ordinal();
            } catch (IllegalAccessException e) {
                // A failed field read becomes an AssertionError, so the poll cannot hide it.
                throw new AssertionError(e);
            }
        }, 15000));
        shot(page().requireActivity(), "relax_scene");
    }
}
