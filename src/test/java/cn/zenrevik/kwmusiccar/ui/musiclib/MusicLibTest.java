/*
 * Drives the music library tab: each test launches the app, selects the tab, then taps cards and
 * "more" links and checks page classes, text, card widths and colours. Two tests change state that
 * every test shares. One wraps the /album/browse route in the route table and the other stops the
 * content server; each puts things back in finally, so later tests see the usual catalogue. The
 * light skin test runs inside MinePagesTest.inLightSkin and takes its activity from page().
 */
package cn.zenrevik.kwmusiccar.ui.musiclib;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.fragment.BillBoardDetailFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.BillboardListFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.ClassifiedSongListFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.MinePagesTest;
import cn.zenrevik.kwmusiccar.ui.fragment.SongSheetFragment;
import contentserver.ContentServer;

import java.util.Map;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.playRefusedByVinCheck;
import static cn.zenrevik.kwmusiccar.ui.Screens.run;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.shown;
import static cn.zenrevik.kwmusiccar.ui.Screens.tab;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapItem;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The music library tab: song sheets, billboards, artist categories and albums of the catalogue. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicLibTest extends ProgramTest {

    @Test
    public void showsTheCatalogueAndABillboardsPlayButtonPlaysIt() throws Exception {
        tab(launch(), R.id.fra_item_music_lib);
        assertNotNull(waitText("On the road"));
        assertNotNull(waitText("Male singers"));
        assertNotNull(waitText("Morning Road"));
        shot(page().requireActivity(), "musiclib");
        // the billboards lie side by side, each card at a card's width
        RecyclerView billboards = shown().findViewById(R.id.rv_bill_board);
        // A first card narrower than half the list shows that at least two cards fit in a row. For
        // example, a list 800 wide passes with cards 300 wide but fails with one 420 wide.
        assertTrue(billboards.getChildAt(0).getWidth() < billboards.getWidth() / 2);
        // The first billboard's play button starts its songs; the song whose play is refused must
        // have rid 1004.
        assertEquals(1004, playRefusedByVinCheck(() -> {
            tapItem(R.id.rv_bill_board, 0, R.id.iv_play);
            run(10000);
        }).rid);
    }

    @Test
    public void anAlbumRowShowsTheAlbumsCover() throws Exception {
        // routes() is the shared route table, so the original album handler is kept here and put
        // back in finally.
        Map<String, ContentServer.Handler> routes = routes();
        ContentServer.Handler albums = routes.get("/album/browse");
        // pictured wraps the original handler, and the cover check below depends on the reply it
        // gives.
        routes.put("/album/browse", pictured(albums));
        try {
            tab(launch(), R.id.fra_item_music_lib);
            assertNotNull(waitText("Tide and Stone"));
            // The first iv_item_cover found inside rv_num_album is the first album's cover.
            ImageView cover = shown().findViewById(R.id.rv_num_album).findViewById(R.id.iv_item_cover);
            // The cover loads after the row shows, so its centre pixel is polled for up to ten
            // seconds.
            assertTrue(waitFor(() -> centre(cover) == 0xFF1065C6, 10000));
        } finally {
            routes.put("/album/browse", albums);
        }
    }

    @Test
    public void theSongListsMoreShowsTheCategoryGroupsWhoseCategoriesOpenTheirSongSheets() throws Exception {
        tab(launch(), R.id.fra_item_music_lib);
        assertNotNull(waitText("On the road"));
        tapId(R.id.text_more_song_list);
        assertTrue(page() instanceof ClassifiedSongListFragment);
        assertNotNull(waitText("Style"));
        shot(page().requireActivity(), "classified");
        // Relax is one of the categories in the groups the classified page lists; tapping it opens
        // that category's song sheets.
        tap(waitText("Relax"));
        assertTrue(page() instanceof SongSheetFragment);
        assertNotNull(waitText("Piano Evenings"));
        shot(page().requireActivity(), "songsheet");
        // the sheets scroll sideways on the car screen, each card at a card's width
        RecyclerView sheets = shown().findViewById(R.id.recycle_view);
        // The same half-width rule as the billboards: a first card under half the list width means
        // several cards share the row.
        assertTrue(sheets.getChildAt(0).getWidth() < sheets.getWidth() / 2);
    }

    @Test
    public void theBillboardsMoreListsTheBillboardCoversWhichOpenTheirSongs() throws Exception {
        tab(launch(), R.id.fra_item_music_lib);
        assertNotNull(waitText("On the road"));
        tapId(R.id.text_more_bill_board);
        assertTrue(page() instanceof BillboardListFragment);
        shot(page().requireActivity(), "billboards");
        // Taps the item at position 1, the second billboard, and expects its detail page with its
        // songs.
        tapItem(R.id.recycle_view, 1, 0);
        assertTrue(page() instanceof BillBoardDetailFragment);
        assertNotNull(waitText("River Song"));
    }

    @Test
    public void aSongSheetThatCannotLoadShowsTheErrorAndItsRetryLoadsIt() throws Exception {
        tab(launch(), R.id.fra_item_music_lib);
        // The category view is fetched while the server still runs; stopping it afterwards makes
        // the sheet's own request fail.
        TextView category = waitText("On the road");
        ContentServer.stop();
        try {
            tap(category);
            assertTrue(page() instanceof SongSheetFragment);
            assertNotNull(waitText("重试"));
        } finally {
            // Restarts the server in finally, so a failed assertion does not leave later tests
            // without it.
            ContentServer.start(0);
        }
        // With the server back, 重试 asks again and the sheet fills with its lists.
        tap(waitText("重试"));
        assertNotNull(waitText("Rainy Day"));
    }

    @Test
    public void inTheLightSkinTheCardTitlesAndNamesReadOnLightCards() throws Throwable {
        MinePagesTest.inLightSkin(() -> {
            tab(page().requireActivity(), R.id.fra_item_music_lib);
            TextView title = shown().findViewById(R.id.text_song_list_title);
            GradientDrawable card = (GradientDrawable) shown().findViewById(R.id.rl_song_list).getBackground();
            shot(page().requireActivity(), "musiclib_light");
            // Color.luminance runs from 0 for black to 1 for white. A card above 0.5 with text
            // below it means dark text on a light card.
            assertTrue(Color.luminance(card.getColor().getDefaultColor()) > 0.5f);
            assertTrue(Color.luminance(title.getCurrentTextColor()) < 0.5f);
            assertTrue(Color.luminance(waitText("On the road").getCurrentTextColor()) < 0.5f);
        });
    }
}
