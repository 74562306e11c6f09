/*
 * Checks the home page's mini play bar while a song list plays. The bar's song name, seek bar and
 * progress text follow the player, its play/pause button pauses it, and its next and previous
 * buttons move between the list's first two songs. A second test taps the bar's cover and expects
 * the now-playing page to become the resumed destination. Both tests start playback through the
 * inherited playSongList and play helpers, and reach the bar through homePage, which asks the main
 * screen's view pager for its first page.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.PlayerProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home page's mini play bar, from the program's start: it shows the song that plays and its
 * progress, and its buttons drive the player (plays past the VIN check, which refuses here).
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MiniPlayBarTest extends PlayerProgram {

    /** The home page (the main screen's first tab) with its bar. */
    private static View homePage() {
        // Assumes the destination on top holds R.id.viewpager, so the test must still be on the
        // main screen when this runs.
        ViewPager pager = NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.viewpager);
        // Position 0 is the home page. The cast holds because the adapter's items are fragments,
        // and requireView throws if that fragment has no view yet.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void barShowsThePlayingSongAndItsButtonsDriveThePlayer() throws Exception {
        List<Music> songs = playSongList();
        play(3000);
        View bar = homePage();
        assertEquals(songs.get(0).name, text(bar, R.id.tv_song_name_small));
        assertTrue(((SeekBar) bar.findViewById(R.id.seekbar_play_progress)).getProgress() > 0);
        // With about 3 s played, the text begins 00:0 followed by the second. Comparing only four
        // characters keeps the check independent of the exact second and of any text after it.
        assertEquals("00:0", text(bar, R.id.tv_progress).substring(0, 4));

        bar.findViewById(R.id.tv_play_pause_small).performClick();
        // The click is only a request, so waitFor polls the status for up to 5000 ms; a false
        // result on timeout fails the assert.
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PAUSE, 5000));
        play(1000);
        // After the pause, the button's text must be the home_play string.
        assertEquals(bar.getContext().getString(R.string.home_play), text(bar, R.id.tv_play_pause_small));

        play(1000);
        // The next tap must be refused by the VIN check; playBehindVinCheck then lets the play go
        // on, so one second later the bar shows the list's second song.
        refusedByVinCheck(() -> bar.findViewById(R.id.tv_next_small).performClick());
        playBehindVinCheck();
        play(1000);
        assertEquals(songs.get(1).name, text(bar, R.id.tv_song_name_small));
        play(1000);
        // tv_pre moves back, so the bar must return to the list's first song.
        refusedByVinCheck(() -> bar.findViewById(R.id.tv_pre).performClick());
        playBehindVinCheck();
        play(1000);
        assertEquals(songs.get(0).name, text(bar, R.id.tv_song_name_small));
    }

    @Test
    public void tappingTheCoverOpensTheNowPlayingPage() throws Exception {
        playSongList();
        play(3000);
        homePage().findViewById(R.id.iv_song_cover_small).performClick();
        idle(1000);
        // idle(1000) lets the navigation finish before the destination and the fragment's resumed
        // state are read.
        assertEquals(R.id.nowPlayingFragment, MainActivity.getActivity().getCurrentDestinationId());
        assertTrue(NavigationUtil.getCurrentFragment().isResumed());
    }
}
