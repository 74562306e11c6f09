/*
 * Runs the main screen and its pages on a portrait layout. It checks that the activity's play bar
 * shows and controls the playing song, and that the now-playing, MV, artist, billboard, album, VIP
 * song list, relax, mine and radio pages show their content whole. Each test starts the program or
 * a song list through PlayerProgram, moves with the Screens helpers tab, tap, tapIn and tapItem,
 * and then waits for a known title with waitText before asserting. Shots are saved only when the
 * screens.png property is set. The light-skin test also reads a pixel from the drawn screen, which
 * native graphics mode makes possible.
 */
package cn.zenrevik.kwmusiccar.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.fragment.AlbumMusicFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.ArtistMusicFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.BillBoardDetailFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.MinePagesTest;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglistdetail.VipSongListDetailFragment;
import cn.zenrevik.kwmusiccar.ui.mv.MvFragment;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.ui.relax.RelaxFragment;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.PlayerProgram;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.tab;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapIn;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapItem;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static cn.zenrevik.kwmusiccar.ui.Screens.wholeOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen on a portrait screen (its own class: the program reads the orientation once):
 * the tabs over the pages, and the activity's play bar under them in place of the pages' own.
 */
@Config(qualifiers = "w540dp-h960dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitMainScreenTest extends PlayerProgram {

    @Test
    public void theActivitysPlayBarShowsThePlayingSongAndPausesIt() throws Exception {
        // The test first confirms that mainFragment is on top and the mine tab is shown, and only
        // then starts playing.
        start();
        assertEquals(R.id.mainFragment, MainActivity.getActivity().getCurrentDestinationId());
        assertTrue(NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.fra_item_mine).isShown());
        List<Music> songs = playSongList();
        play(3000);
        MainActivity main = MainActivity.getActivity();
        // In portrait the bar is layout_control_vertical's parent layout on the activity, so the
        // song name is read from the activity and not from a page.
        assertTrue(main.findViewById(R.id.layout_play_control_vertical).isShown());
        assertEquals(songs.get(0).name, ((TextView) main.findViewById(R.id.tv_song_name)).getText().toString());
        View playPause = main.findViewById(R.id.iv_play_pause);
        playPause.performClick();
        // Pausing takes effect asynchronously, so the status is polled for up to 5 s.
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PAUSE, 5000));
    }

    @Test
    public void theActivitysPlayBarFavoritesThePlayingSong() throws Exception {
        start();
        playSongList();
        play(3000);
        // The playing song is read before the tap, so isFavorite checks that song even if playback
        // moves on.
        Music song = control().getCurPlayMusic();
        tap(MainActivity.getActivity().findViewById(R.id.tv_do_favorite));
        assertTrue(MusicActionUtil.isFavorite(song));
    }

    @Test
    public void theNowPlayingPageShowsThePlayingSongAndItsPlayPausePausesIt() throws Exception {
        // A VIN code is set before launch, so the play started below can reach PLAYING.
        carSetsVinCode("LSVAU2180N2183294");
        MainActivity main = (MainActivity) launch();
        // tapIn climbs from the Driving at Dawn text to the nearest ancestor that holds iv_play1,
        // then clicks that button.
        tapIn("Driving at Dawn", R.id.iv_play1);
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PLAYING, 10000));
        // Tapping the bar opens the now-playing page, where both the song title and the play/pause
        // button must be whole on screen.
        tap(main.findViewById(R.id.layout_play_control_vertical));
        assertTrue(page() instanceof NowPlayingFragment);
        assertTrue(wholeOnScreen(waitText(control().getCurPlayMusic().name)));
        assertTrue(wholeOnScreen(page().requireView().findViewById(R.id.iv_play_pause)));
        shot(main, "nowplaying_portrait");
        tapId(R.id.iv_play_pause);
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PAUSE, 5000));
    }

    @Test
    public void theTopBarShowsTheWholeFreeModeEntry() throws Exception {
        MainActivity main = (MainActivity) launch();
        // The close entry shows some time after launch, so the test waits up to 10 s before
        // checking that its icon is drawn whole.
        assertTrue(waitFor(() -> main.findViewById(R.id.rl_free_mode_close).isShown(), 10000));
        shot(main, "top_free_mode_portrait");
        assertTrue(wholeOnScreen(main.findViewById(R.id.iv_free_mode_close)));
    }

    @Test
    public void inTheLightSkinThePlayBarsWordsAndTheArtistNamesShowAndReadDark() throws Throwable {
        MinePagesTest.inLightSkin(() -> {
            MainActivity main = MainActivity.getActivity();
            shot(main, "playbar_portrait_light");
            View bar = main.findViewById(R.id.layout_play_control_vertical);
            // A luminance above 0.5 means a light background; the cast requires the bar's
            // background to be a ColorDrawable.
            assertTrue(Color.luminance(((ColorDrawable) bar.getBackground()).getColor()) > 0.5f);
            int[] buttons = {R.id.iv_pre, R.id.iv_play_pause, R.id.iv_next};
            String[] words = {"上一首", "播放", "下一首"};
            // Pairs each button with its caption by index. The caption is looked up in the
            // button's parent, must be whole on screen with its button, and must be dark, with
            // luminance below 0.5.
            for (int i = 0; i < buttons.length; i++) {
                View button = main.findViewById(buttons[i]);
                TextView word = Screens.text((View) button.getParent(), words[i]);
                assertTrue(words[i], word != null && wholeOnScreen(word) && wholeOnScreen(button));
                assertTrue(words[i], Color.luminance(word.getCurrentTextColor()) < 0.5f);
            }
            tab(main, R.id.fra_item_music_lib);
            TextView bands = waitText("Bands");
            // The artist card's place in the window. The pixel 2 px inside its top-left corner is
            // sampled from the drawn screen and must be light, while the Bands text must be dark.
            int[] card = new int[2];
            Screens.shown().findViewById(R.id.ll_artist).getLocationInWindow(card);
            shot(main, "musiclib_portrait_light");
            assertTrue(Color.luminance(drawn(main).getPixel(card[0] + 2, card[1] + 2)) > 0.5f);
            assertTrue(Color.luminance(bands.getCurrentTextColor()) < 0.5f);
        });
    }

    @Test
    public void anArtistsPageShowsItsSongsUnderItsHeader() throws Exception {
        // Opens the music library tab, then the Bands category, then one artist; Rain on the Road
        // must then show on that artist's page.
        tab(launch(), R.id.fra_item_music_lib);
        tap(waitText("Bands"));
        tap(waitText("The Harbour Lights"));
        assertTrue(page() instanceof ArtistMusicFragment);
        assertNotNull(waitText("Rain on the Road"));
        shot(page().requireActivity(), "artist_portrait");
    }

    @Test
    public void aBillboardsPageShowsItsSongsUnderItsHeader() throws Exception {
        tab(launch(), R.id.fra_item_music_lib);
        // tapItem waits for the billboard list to hold a first item, and id 0 clicks that item
        // itself.
        tapItem(R.id.rv_bill_board, 0, 0);
        assertTrue(page() instanceof BillBoardDetailFragment);
        assertNotNull(waitText("Quiet Keys"));
        shot(page().requireActivity(), "billboard_portrait");
    }

    @Test
    public void anAlbumsPageShowsItsSongsUnderItsHeader() throws Exception {
        tab(launch(), R.id.fra_item_zhenxuan);
        // The album is reached through the Hi-Res section of the zhenxuan tab.
        tap(waitText("Hi-Res专区"));
        tap(waitText("Northern Fields"));
        assertTrue(page() instanceof AlbumMusicFragment);
        assertNotNull(waitText("River Song"));
        shot(page().requireActivity(), "album_portrait");
    }

    @Test
    public void aVipSongListShowsItsSongsUnderItsHeader() throws Exception {
        tab(launch(), R.id.fra_item_zhenxuan);
        tap(waitText("Rainy Day"));
        assertTrue(page() instanceof VipSongListDetailFragment);
        assertNotNull(waitText("City Rain"));
        shot(page().requireActivity(), "vip_songlist_portrait");
    }

    @Test
    public void theRelaxPageShowsItsScenes() throws Exception {
        tap(launch().findViewById(R.id.iv_top_relax));
        assertTrue(page() instanceof RelaxFragment);
        assertNotNull(waitText("Rain"));
        shot(page().requireActivity(), "relax_portrait");
        // No shown text under layout_content may contain 放松; Screens.text returns null when
        // nothing matches.
        assertNull(Screens.text(page().requireView().findViewById(R.id.layout_content), "放松"));
    }

    @Test
    public void theMvPageShowsItsListAndItsVideoUnderItsBar() throws Exception {
        List<Music> songs = playSongList();
        play(2000);
        // The MV page is reached by the now-playing page's iv_mv button, and that page is opened
        // by tapping the bar.
        tap(MainActivity.getActivity().findViewById(R.id.layout_play_control_vertical));
        assertTrue(page() instanceof NowPlayingFragment);
        tapId(R.id.iv_mv);
        assertTrue(page() instanceof MvFragment);
        assertNotNull(Screens.text(page().requireView().findViewById(R.id.rv_playlist), songs.get(0).name));
        // A height above 0 means the video view was given room in the layout.
        assertTrue(page().requireView().findViewById(R.id.videoview).getHeight() > 0);
        TextView name = page().requireView().findViewById(R.id.tv_song_name);
        // The name view must be at least as wide as its whole text measured with its own paint, so
        // the title is not cut.
        assertTrue(name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
        shot(page().requireActivity(), "mv_portrait");
    }

    @Test
    public void theMineItemsNamesFitOnALineOrTwo() throws Exception {
        MainActivity main = (MainActivity) launch();
        Screens.tab(main, R.id.fra_item_mine);
        RecyclerView items = Screens.shown().findViewById(R.id.rv_content);
        // Waits for more than four items. Each tv_item_name may then wrap to two lines but not to
        // three.
        assertTrue(waitFor(() -> items.getChildCount() > 4, 10000));
        Screens.shot(main, "portrait_mine");
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.tv_item_name);
            assertTrue(name.getText() + ": " + name.getLineCount() + " lines", name.getLineCount() <= 2);
        }
    }

    @Test
    public void theRadioTabsLieOneUnderTheOther() throws Exception {
        MainActivity main = (MainActivity) launch();
        Screens.tab(main, R.id.fra_item_radio);
        RecyclerView tabs = Screens.shown().findViewById(R.id.recycle_view);
        // Waits for exactly two tabs with Road Radio among them. The second tab starting at or
        // below the first's bottom means they stack vertically rather than side by side.
        assertTrue(waitFor(() -> tabs.getChildCount() == 2 && Screens.text(tabs, "Road Radio") != null, 10000));
        Screens.shot(main, "portrait_radio");
        assertTrue(tabs.getChildAt(1).getTop() >= tabs.getChildAt(0).getBottom());
    }
}
