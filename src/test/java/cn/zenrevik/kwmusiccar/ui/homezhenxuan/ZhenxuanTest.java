/*
 * Drives the premium picks tab through the running app, with the Screens helpers. Each test
 * switches to the tab with premiumTab, taps a row or entry, then checks the page class that page()
 * reports, the text that waitText finds and where views sit, and saves a named shot. moreOf takes
 * a row title and climbs the view tree to that row's "more", so the tests do not rely on how deep
 * the title is nested. The last test skips the tab: it builds the 5.1 album page's arguments
 * itself and navigates there from mainFragment.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.zenrevik.base.bean.quku.FiveOneAlbumInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.AlbumMusicFragment;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.fiveonemusic.FiveOneMusicsFragment;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.HiResAlbumFragment;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires.HiResZoneFragment;
import cn.zenrevik.kwmusiccar.ui.homezhenxuan.vipsonglistdetail.VipSongListDetailFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.statistics.SourceType;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.playRefusedByVinCheck;
import static cn.zenrevik.kwmusiccar.ui.Screens.run;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.tab;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static cn.zenrevik.kwmusiccar.ui.Screens.wholeOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The premium picks tab: the Hi-Res zone, the VIP song lists, the 5.1 albums and the vinyl row. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZhenxuanTest extends ProgramTest {

    private static void premiumTab() throws Exception {
        // Launches the app and selects the tab by its menu item id, so each test starts on a fresh
        // tab.
        tab(launch(), R.id.fra_item_zhenxuan);
    }

    /** The "more" of the row with the given title. */
    private static View moreOf(String row) throws Exception {
        View view = waitText(row);
        // Climbs one parent per pass until an ancestor contains itv_more; a title with no "more"
        // above it ends in an exception, not null.
        while (view.findViewById(R.id.itv_more) == null) {
            view = (View) view.getParent();
        }
        // The loop only finds the ancestor, so the "more" is looked up in it once more here.
        return view.findViewById(R.id.itv_more);
    }

    @Test
    public void showsItsRowsAndAGuestsVinylRowIsEmpty() throws Exception {
        premiumTab();
        assertNotNull(waitText("Quiet Keys"));
        assertNotNull(waitText("Driving at Dawn"));
        assertNotNull(waitText("Tide and Stone"));
        // 没有数据 is the empty-list text that the guest's vinyl row shows.
        assertNotNull(waitText("没有数据"));
        shot(page().requireActivity(), "zhenxuan");
        // isShown is false when the view or any ancestor is not visible, so only the Hi-Res row's
        // "more" passes while the VIP and 5.1 rows keep theirs hidden.
        assertTrue(moreOf("Hi-Res专区").isShown());
        assertFalse(moreOf("会员歌单").isShown());
        assertFalse(moreOf("5.1声道专辑").isShown());
    }

    @Test
    public void theHiResZoneOpensItsAlbums() throws Exception {
        premiumTab();
        tap(waitText("Hi-Res专区"));
        assertTrue(page() instanceof HiResZoneFragment);
        // the zone's album names and its more show whole on the page, not cut off by its card or list
        for (View view : new View[]{waitText("Northern Fields"), moreOf("Northern Fields")}) {
            assertTrue(wholeOnScreen(view));
        }
        // the third album (its cover and name), in the card's second row, scrolls whole into the card, above the play bar
        View third = (View) waitText("Morning Road").getParent().getParent();
        // With immediate set to true, the ancestors scroll the whole view rectangle into sight
        // without animation, so the check on the next line sees the final position.
        third.requestRectangleOnScreen(new Rect(0, 0, third.getWidth(), third.getHeight()), true);
        assertTrue(wholeOnScreen(third));
        shot(page().requireActivity(), "hires_zone");
        tap(waitText("Northern Fields"));
        assertTrue(page() instanceof AlbumMusicFragment);
        assertNotNull(waitText("River Song"));
        shot(page().requireActivity(), "hires_album");
        // back: the zone shows its albums again (pages under another stay with their views)
        page().requireActivity().onBackPressed();
        // Gives the back navigation time to settle before page() is read.
        idle(500);
        assertTrue(page() instanceof HiResZoneFragment);
        assertNotNull(waitText("Northern Fields"));
    }

    @Test
    public void aHiResZonesMoreShowsAllItsAlbums() throws Exception {
        premiumTab();
        tap(waitText("Hi-Res专区"));
        tap(waitText("更多"));
        assertTrue(page() instanceof HiResAlbumFragment);
        // the names read light on the page's deep ground
        assertEquals(SkinManager.getInstance().getColor(R.color.deep_text_c1), waitText("Northern Fields").getCurrentTextColor());
        shot(page().requireActivity(), "hires_zone_more");
    }

    @Test
    public void aFiveOneAlbumPlaysAllItsSongs() throws Exception {
        premiumTab();
        tap(waitText("Tide and Stone"));
        assertTrue(page() instanceof FiveOneMusicsFragment);
        assertNotNull(waitText("Stone Steps"));
        shot(page().requireActivity(), "fiveone");
        // playRefusedByVinCheck runs the tap and returns the song whose play was refused, and that
        // song's rid must be 1004.
        assertEquals(1004, playRefusedByVinCheck(() -> {
            tapId(R.id.ll_play);
            // Leaves five seconds for the album's songs to load and the play to be tried.
            run(5000);
        }).rid);
    }

    @Test
    public void aVipSongListShowsItsSongs() throws Exception {
        premiumTab();
        tap(waitText("Rainy Day"));
        assertTrue(page() instanceof VipSongListDetailFragment);
        assertNotNull(waitText("City Rain"));
        shot(page().requireActivity(), "vip_songlist");
    }

    @Test
    public void aFiveOneAlbumsPageShowsItsCover() throws Exception {
        MainActivity main = (MainActivity) launch();
        FiveOneAlbumInfo album = new FiveOneAlbumInfo();
        album.setId("302");
        album.setName("Tide and Stone");
        album.setArtistName("The Harbour Lights");
        album.setPicUrl(servedPicture());
        // The page expects its album as a serializable under "album", next to the title and the
        // root source type that buildArguments packs.
        Bundle args = BaseFragment.buildArguments(album.getName(), SourceType.makeSourceTypeWithRoot(null));
        args.putSerializable("album", album);
        // The last argument names mainFragment as the destination that the action starts from.
        NavigationUtil.navigate(main.navHostFragment.getNavController(), R.id.action_mainFragment_to_fiveOneMusicsFragment, args, R.id.mainFragment);
        idle(500);
        ImageView cover = page().requireView().findViewById(R.id.img_head);
        // The cover loads after the page shows, so the centre pixel of img_head is polled for up
        // to ten seconds until it equals 0xFF1065C6.
        assertTrue(waitFor(() -> centre(cover) == 0xFF1065C6, 10000));
    }
}
