package cn.zenrevik.ui.spectrum;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.service.PlayerProgram;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The now-playing page's spectrum: the player's FFT data drawn by the chosen draw task. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpectrumTest extends PlayerProgram {

    /** Plays the first song of a list and opens the now-playing page; returns its spectrum view. */
    private static SpectrumView openNowPlaying() throws Exception {
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(songList(401), 0));
        playBehindVinCheck();
        NowPlayingFragment.navigateToNowPlaying(NavHostFragment.findNavController(NavigationUtil.getCurrentFragment()));
        idle(1000);
        return NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.disk_cover_delegate_spectrum);
    }

    private static double[] pendingData(SpectrumView view) {
        try {
            Field field = SpectrumView.class.getDeclaredField("pendingData");
            field.setAccessible(true);
            return (double[]) field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int drawnPixels(SpectrumView view) {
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
        assertTrue(waitFor(() -> pendingData(view) != null && ParticleHelper.getVolumeLevel() > 0.5f, 10000));
        assertTrue(drawnPixels(view) > 100);
    }

    @Test
    public void thePlainDiscTakesNoFftData() throws Exception {
        start();
        SpectrumPanel.setSpectrumId("pdfmdx0");
        SpectrumView view = openNowPlaying();
        play(2000);
        assertNull(pendingData(view));
    }
}
