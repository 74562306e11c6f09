/*
 * Robolectric tests, using native graphics, of the spectrum on the now-playing page. Each test
 * starts the player and picks a style id through `SpectrumPanel`. It then plays song list 401 and
 * opens the now-playing page. The spectrum view is checked in two ways: its private `pendingData`
 * field is read by reflection, and a frame is drawn into an off-screen bitmap whose painted pixels
 * are counted. The popup test reads the style rows and checks that the bars need a paying user,
 * toggling `Billing`. It resets the paid flag in `finally` so later tests run as a guest.
 */
package cn.zenrevik.ui.spectrum;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.service.PlayerProgram;
import contentserver.Billing;

import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The now-playing page's spectrum: the player's FFT data drawn by the chosen draw task. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpectrumTest extends PlayerProgram {

    /** Plays the first song of a list and opens the now-playing page; returns its spectrum view. */
    private static SpectrumView openNowPlaying() throws Exception {
        // The touch play alone does not start playback, as `PlayControlImplTest` shows. The play
        // must go through this pair of calls, in this order, before the page has anything to draw.
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(songList(401), 0));
        playBehindVinCheck();
        NowPlayingFragment.navigateToNowPlaying(NavHostFragment.findNavController(NavigationUtil.getCurrentFragment()));
        // Gives the navigation time to finish before the view is looked up in the current
        // fragment.
        idle(1000);
        return NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.disk_cover_delegate_spectrum);
    }

    private static double[] pendingData(SpectrumView view) {
        // A null value means the view has received no FFT frame. A reflection failure is rethrown
        // as `AssertionError` so the test fails plainly.
        try {
            Field field = SpectrumView.class.getDeclaredField("pendingData");
            field.setAccessible(true);
            return (double[]) field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int drawnPixels(SpectrumView view) {
        // A transparent 400×400 bitmap. Sampling every second pixel in both directions checks
        // 200×200 = 40,000 points. A point counts when its alpha, the top byte read with an
        // unsigned shift, is non-zero.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.drawFrame(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < 400; x += 2) {
            for (int y = 0; y < 400; y += 2) {
                count += bitmap.getPixel(x, y) >>> 24 != 0 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void theBarsDrawTheToneThatPlays() throws Exception {
        start();
        SpectrumPanel.setSpectrumId("pdfmdx1");
        SpectrumView view = openNowPlaying();
        // Waits until FFT data has arrived and the volume level is above 0.5, so the frame drawn
        // next has a loud tone to show.
        assertTrue(waitFor(() -> pendingData(view) != null && ParticleHelper.getVolumeLevel() > 0.5f, 10000));
        // More than 100 of the 40,000 sampled points must be painted.
        assertTrue(drawnPixels(view) > 100);
    }

    @Test
    public void thePlainDiscTakesNoFftData() throws Exception {
        start();
        SpectrumPanel.setSpectrumId("pdfmdx0");
        SpectrumView view = openNowPlaying();
        // Two seconds of playback, enough for any FFT data to arrive, yet the field stays null for
        // id "pdfmdx0".
        play(2000);
        assertNull(pendingData(view));
    }

    /** Opens the page's style popup; returns its rows. */
    private static RecyclerView openStyles() throws Exception {
        tapId(R.id.iv_spectrum);
        // The popup is read from the shadow application's latest popup window, because it is not
        // part of the page's view tree.
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_select_spectrum);
        assertTrue(waitFor(() -> rows.getChildCount() > 0, 5000));
        return rows;
    }

    @Test
    public void theStylePopupListsTheServersStylesAndAChoiceSetsItsStyle() throws Exception {
        start();
        openNowPlaying();
        RecyclerView styles = openStyles();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < styles.getChildCount(); i++) {
            titles.add(((TextView) styles.getChildAt(i).findViewById(R.id.tv_spectrum_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Plain disc", "Bars", "Curves"), titles);
        // the bars are a VIP player effect: refused to a guest, set for a user who paid
        styles.getChildAt(1).performClick();
        play(1000);
        assertNotEquals("pdfmdx1", SpectrumPanel.getSpectrumId());
        Billing.setPaid(true);
        try {
            openStyles().getChildAt(1).performClick();
            assertTrue(waitFor(() -> "pdfmdx1".equals(SpectrumPanel.getSpectrumId()), 5000));
        } finally {
            Billing.setPaid(false);
        }
        // Row 0 is set at once: the id is checked without waiting, unlike the paid bars choice.
        openStyles().getChildAt(0).performClick();
        assertEquals("pdfmdx0", SpectrumPanel.getSpectrumId());
    }
}
