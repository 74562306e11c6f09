package cn.zenrevik.kwmusiccar.ui;

import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.bean.quku.SoundSceneInfo;
import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.bean.KwMusic;
import cn.zenrevik.kwmusiccar.ui.bean.SongListTypeDetailData;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every action and deep link of the navigation graph opens its page from the main screen. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class NavigationTest extends ProgramTest {

    /**
     * Namespace of the android: attributes; getAttributeResourceValue needs it to read android:id
     * from the graph's action tags.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void everyActionReachesItsDestination() throws Exception {
        MainActivity main = (MainActivity) launch();
        NavController nav = main.navHostFragment.getNavController();
        XmlResourceParser xml = main.getResources().getXml(R.xml.nav_graph);
        List<Integer> actions = new ArrayList<>();
        // Walks the compiled graph XML event by event, and every action start tag at any depth
        // adds its id. The list therefore follows the graph itself rather than a hand-kept copy.
        for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
            if (e == XmlPullParser.START_TAG && xml.getName().equals("action")) {
                actions.add(xml.getAttributeResourceValue(ANDROID, "id", 0));
            }
        }
        // A floor on the count: if parsing found few or no actions, the loop below would pass with
        // nothing checked, so 30 or fewer fails the test.
        assertTrue(actions.size() > 30);
        for (int action : actions) {
            // getAction resolves the id against the graph, so each expected destination comes from
            // the graph and not from a table in the test.
            int destination = nav.getGraph().getAction(action).getDestinationId();
            // Every action is fired with R.id.mainFragment as the last argument, and the loop
            // returns home after each page, so each navigation starts from the main screen.
            NavigationUtil.navigate(nav, action, pageArguments(destination), R.id.mainFragment);
            idle(300);
            assertShown(main, destination);
            // Going home between actions keeps each check separate: a page left open would become
            // the start of the next action. The assertEquals below proves that the return worked.
            NavigationUtil.jumpToHomePage();
            idle(300);
            assertEquals(R.id.mainFragment, main.getCurrentDestinationId());
        }
    }

    @Test
    public void deepLinksTheCodeNamesOpenTheirPages() throws Exception {
        MainActivity main = (MainActivity) launch();
        // Each row pairs a link with the destination it should open. In the last four rows the
        // JSON after the slash is passed through Uri.encode, so its quotes and braces stay inside
        // one path segment. Their ids 301, 201, 501 and 401 match those set in pageArguments.
        Object[][] links = {{"content://cn.zenrevik.kwmusiccar.searchFragment", R.id.searchFragment},
                {"content://cn.zenrevik.kwmusiccar.nowPlayingFrg", R.id.nowPlayingFragment},
                {"content://cn.zenrevik.kwmusiccar.tsNowPlayingFrg", R.id.tsNowPlayingFragment},
                {"content://cn.zenrevik.kwmusiccar.myCollectionFragment", R.id.MyCollectionFragment},
                {"content://cn.zenrevik.kwmusiccar.RecentListFragment", R.id.recentFragment},
                {"content://musicapp.example/relaxFragment", R.id.relaxFragment},
                {"content://cn.zenrevik.kwmusiccar.ui.fragment.AlbumMusicFragment/" + Uri.encode("{\"key_album_id\":\"301\"}"), R.id.albumMusicFragment},
                {"content://cn.zenrevik.kwmusiccar.ui.fragment.artistMusicFragment/" + Uri.encode("{\"artistId\":\"201\"}"), R.id.artistMusicFragment},
                {"content://cn.zenrevik.kwmusiccar.ui.fragment.billBoardDetailFragment/" + Uri.encode("{\"billboardId\":\"501\"}"), R.id.billboardDetailFragment},
                {"content://cn.zenrevik.kwmusiccar.ui.fragment.SongListDetailFragment/" + Uri.encode("{\"key_songlist_id\":\"401\"}"), R.id.songListDetailFragment}};
        for (Object[] link : links) {
            // openUri is the activity's entry point for links. showHome after each check brings
            // back the main screen before the next link.
            main.openUri(Uri.parse((String) link[0]));
            idle(300);
            assertShown(main, (Integer) link[1]);
            main.showHome();
            idle(300);
        }
    }

    @Test
    public void aSecondTapWhileThePageOpensOpensNothingTwice() throws Exception {
        MainActivity main = (MainActivity) launch();
        NavController nav = main.navHostFragment.getNavController();
        // Two navigations are fired back to back with no idle between them, as a double tap would
        // fire them; only the first, to artistFragment, may take effect.
        NavigationUtil.navigate(nav, R.id.action_mainFragment_to_artistFragment, R.id.mainFragment);
        NavigationUtil.navigate(nav, R.id.action_mainFragment_to_billBoardFragment, R.id.mainFragment);
        idle(500);
        assertEquals(R.id.artistFragment, main.getCurrentDestinationId());
        // A single back press that reaches mainFragment shows that only one page was pushed onto
        // the back stack.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
        assertEquals(R.id.mainFragment, main.getCurrentDestinationId());
    }

    @Test
    public void aLinkToNoPageLeavesTheScreenAsItIs() throws Exception {
        MainActivity main = (MainActivity) launch();
        // A content URI that names no destination: the activity must stay on mainFragment.
        main.openUri(Uri.parse("content://cn.zenrevik.kwmusiccar.noSuchFragment"));
        idle(500);
        assertEquals(R.id.mainFragment, main.getCurrentDestinationId());
    }

    /** The arguments that the pages read, in one bundle (each page takes the ones it needs). */
    static Bundle pageArguments(int destination) {
        // A VinylAlbumInfo is stored where an AlbumInfo is expected, so pages that read the album
        // get that subclass. The ids set below are the ones the deep-link table uses.
        AlbumInfo album = new VinylAlbumInfo();
        album.setId("301");
        ArtistInfo artist = new ArtistInfo();
        artist.setId("201");
        BillboardInfo billboard = new BillboardInfo();
        billboard.setId("501");
        SongListInfo songList = new SongListInfo();
        songList.setId("401");
        CategoryListInfo category = new CategoryListInfo();
        category.setId("601");
        BookBean book = new BookBean();
        book.mBookId = 5001;
        SoundSceneInfo scene = new SoundSceneInfo();
        scene.setSceneId(801);
        SongListTypeDetailData categories = new SongListTypeDetailData();
        // An empty list is set, so the page that reads categoryList receives a list with no items
        // instead of none.
        categories.setCategoryLists(new ArrayList<>());
        // buildArguments starts the bundle with a source name and a SourceType, and the puts below
        // add every page's own keys to that same bundle.
        Bundle args = BaseFragment.buildArguments("test", new SourceType("test"));
        args.putSerializable("album", album);
        args.putSerializable("artistInfo", artist);
        args.putSerializable("billboardInfo", billboard);
        args.putSerializable("songlist", songList);
        // key_songlist_info is shared by two kinds of page: for albumMusicFragment it holds the
        // album, and for any other destination it holds the song list.
        args.putSerializable("key_songlist_info", destination == R.id.albumMusicFragment ? album : songList);
        args.putSerializable("categoryListInfo", category);
        args.putSerializable("categoryList", categories);
        Music song = new Music();
        song.rid = 1001;
        KwMusic mv = new KwMusic();
        // A KwMusic of type 1 wrapping a song with rid 1001, stored under the kwmusic key.
        mv.setType(1);
        mv.setMusic(song);
        args.putSerializable("kwmusic", mv);
        args.putSerializable("soundSceneInfo", scene);
        // Two drawable ids for payPauseRids, the play one first and the pause one second.
        args.putIntArray("payPauseRids", new int[]{R.drawable.relax_forest_play, R.drawable.relax_forest_pause});
        args.putParcelable("bookBean", book);
        args.putInt("index", 0);
        args.putInt("selecttabid", 1);
        // type is added only for batchOperationFragment, so no other page sees it.
        if (destination == R.id.batchOperationFragment) {
            args.putInt("type", 15); // the local songs' list
        }
        return args;
    }

    private static void assertShown(MainActivity main, int destination) {
        // Resource entry names are compared instead of raw ids, so a failure prints readable
        // destination names.
        assertEquals(main.getResources().getResourceEntryName(destination),
                main.getResources().getResourceEntryName(main.getCurrentDestinationId()));
        Fragment page = NavigationUtil.getCurrentFragment();
        // The class name comes from the graph's current destination. The cast assumes that every
        // destination reached here is a FragmentNavigator destination.
        String type = ((FragmentNavigator.Destination) main.navHostFragment.getNavController().getCurrentDestination()).getClassName();
        assertEquals(type, page.getClass().getName());
        // The class name is the failure message, so it names the page that was not resumed or had
        // no view.
        assertTrue(type, page.isResumed() && page.getView() != null);
    }
}
