/*
 * Walks from the music library tab into the album, billboard, artist and song-list detail pages
 * with the Screens helpers, waiting for texts served by the test content server and asserting
 * which fragment is on top. Playback checks go through playRefusedByVinCheck, whose result's rid
 * is compared with the song expected to play. The cover tests replace a ContentServer route with
 * its pictured() version and put the original back in finally, because the route map is shared by
 * later tests.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.dialog.MobileLoginDialog;
import contentserver.ContentServer;

import java.util.Map;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.playRefusedByVinCheck;
import static cn.zenrevik.kwmusiccar.ui.Screens.run;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.tab;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapItem;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The detail pages (album, billboard, artist, song list), opened from the music library tab as
 * the user would: their songs, play all, play one, collect.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailPagesTest extends ProgramTest {

    /**
     * Each test launches the program anew and switches to the music library tab.
     */
    private static void musicLib() throws Exception {
        tab(launch(), R.id.fra_item_music_lib);
    }

    @Test
    public void anAlbumShowsItsSongsAndPlaysTheOneTapped() throws Exception {
        musicLib();
        tap(waitText("Tide and Stone"));
        assertTrue(page() instanceof AlbumMusicFragment);
        assertNotNull(waitText("Harbour Lights"));
        shot(page().requireActivity(), "album");
        TextView song = waitText("Stone Steps");
        // Tapping "Stone Steps" tries to play the song with rid 1005.
        assertEquals(1005, playRefusedByVinCheck(() -> tap(song)).rid);
    }

    @Test
    public void anAlbumsPageShowsItsCover() throws Exception {
        Map<String, ContentServer.Handler> routes = routes();
        ContentServer.Handler info = routes.get("/album/info");
        // Only album info responses change, so the cover's colour can come only from this route.
        routes.put("/album/info", pictured(info));
        try {
            musicLib();
            tap(waitText("Tide and Stone"));
            assertTrue(page() instanceof AlbumMusicFragment);
            ImageView cover = page().requireView().findViewById(R.id.img_head);
            // The cover's centre pixel must reach the same decoded colour as the ad picture in the
            // shared tests.
            assertTrue(waitFor(() -> centre(cover) == 0xFF1065C6, 10000));
        } finally {
            routes.put("/album/info", info);
        }
    }

    @Test
    public void aBillboardPlaysAllItsSongsFromTheFirst() throws Exception {
        musicLib();
        // Opens a billboard's detail page from the library's billboard list.
        tapItem(R.id.rv_bill_board, 0, 0);
        assertTrue(page() instanceof BillBoardDetailFragment);
        assertNotNull(waitText("Quiet Keys"));
        shot(page().requireActivity(), "billboard");
        assertEquals(1004, playRefusedByVinCheck(() -> {
            // Play all starts from the billboard's first song, rid 1004. run(5000) gives the
            // attempt time to reach the refusal.
            tapId(R.id.ll_play);
            run(5000);
        }).rid);
    }

    @Test
    public void aBillboardsPageShowsItsCover() throws Exception {
        Map<String, ContentServer.Handler> routes = routes();
        ContentServer.Handler billboards = routes.get("/billboard/byids");
        // Swaps only the billboard list response, which is where the detail page's cover comes
        // from.
        routes.put("/billboard/byids", pictured(billboards));
        try {
            musicLib();
            tapItem(R.id.rv_bill_board, 0, 0);
            assertTrue(page() instanceof BillBoardDetailFragment);
            ImageView cover = page().requireView().findViewById(R.id.billboard_img);
            assertTrue(waitFor(() -> centre(cover) == 0xFF1065C6, 10000));
        } finally {
            routes.put("/billboard/byids", billboards);
        }
    }

    @Test
    public void anArtistCategoryListsArtistsWhosePagesShowTheirSongs() throws Exception {
        musicLib();
        // An artist category lists artists, and an artist's page shows its songs.
        tap(waitText("Bands"));
        tap(waitText("The Harbour Lights"));
        assertTrue(page() instanceof ArtistMusicFragment);
        assertNotNull(waitText("Rain on the Road"));
        assertNotNull(waitText("c o a s t"));
        shot(page().requireActivity(), "artist");
    }

    @Test
    public void aSongSheetLeadsToASongListWhoseCollectAsksAGuestToLogIn() throws Exception {
        musicLib();
        tap(waitText("On the road"));
        tap(waitText("Rainy Day"));
        assertTrue(page() instanceof SongListDetailFragment);
        assertNotNull(waitText("City Rain"));
        shot(page().requireActivity(), "songlist");
        // A guest collecting the song list gets the sign-in dialog instead.
        tapId(R.id.iv_collect);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MobileLoginDialog && dialog.isShowing());
    }
}
