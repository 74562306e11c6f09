/*
 * Opens the now playing page with PlayerProgram's openWhilePlaying and works its controls against
 * the player that control() returns. The first test checks pause, the play-mode cycle, like and
 * unlike, and opening the effects page, in that order. The like checks use the song read before
 * them. The other tests open the playlist panel and compare the spectrum's bounds with the
 * cover's.
 */
package cn.zenrevik.kwmusiccar.ui.nowplaying;


import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectFragment;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.PlayerProgram;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.shown;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The now playing page, opened from the home page's mini bar while a song list plays. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NowPlayingTest extends PlayerProgram {

    @Test
    public void showsTheSongAndItsControlsPauseCycleThePlayModeLikeAndOpenTheEffects() throws Exception {
        List<Music> songs = openWhilePlaying();
        assertNotNull(waitText(songs.get(0).name));
        assertNotNull(waitText(songs.get(0).artist));
        shot(page().requireActivity(), "nowplaying");
        tapId(R.id.iv_play_pause);
        // Pausing goes through the player, so its status is polled for up to five seconds.
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PAUSE, 5000));
        int mode = control().getPlayMode();
        play(1000);
        tapId(R.id.iv_mode);
        // The play mode cycles over four values, so one tap moves it one step with wrap-around.
        // For example, 1 becomes 2 and 3 becomes 0.
        assertEquals((mode + 1) % 4, control().getPlayMode());

        // The song is read before the like taps, so both checks look at the same Music.
        Music song = control().getCurPlayMusic();
        tapId(R.id.iv_like);
        assertEquals(KwApp.getInstance().getString(R.string.favorite_success_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(MusicActionUtil.isFavorite(song));
        // A second tap on the same button takes the favourite back.
        tapId(R.id.iv_like);
        assertFalse(MusicActionUtil.isFavorite(song));
        tapId(R.id.ll_effect);
        assertTrue(page() instanceof SoundEffectFragment);
        shot(page().requireActivity(), "soundeffect");
    }

    @Test
    public void thePlaylistPanelListsTheSongsOfTheList() throws Exception {
        List<Music> songs = openWhilePlaying();
        tapId(R.id.playlist_swither);
        assertTrue(((NowPlayingFragment) page()).isPlaylistVisible());
        RecyclerView playlist = page().requireView().findViewById(R.id.rv_playlist);
        // The adapter may still be null while the list loads, so it is checked before its item
        // count, which must match the playing list.
        assertTrue(waitFor(() -> playlist.getAdapter() != null && playlist.getAdapter().getItemCount() == songs.size(), 3000));
        shot(page().requireActivity(), "nowplaying_list");
    }

    @Test
    public void theSpectrumTakesTheCoversPlaceAtTheCoversSize() throws Exception {
        openWhilePlaying();
        View spectrum = shown().findViewById(R.id.layout_spectrum);
        View cover = shown().findViewById(R.id.iv_cover_layout);
        int[] at = new int[2];
        int[] coverAt = new int[2];
        spectrum.getLocationOnScreen(at);
        cover.getLocationOnScreen(coverAt);
        // getLocationOnScreen fills x then y, so equal arrays mean the spectrum sits exactly where
        // the cover does.
        assertArrayEquals(coverAt, at);
        assertEquals(cover.getWidth(), spectrum.getWidth());
        assertEquals(cover.getHeight(), spectrum.getHeight());
    }
}
