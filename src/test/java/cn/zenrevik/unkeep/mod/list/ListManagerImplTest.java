/*
 * Tests of the local lists that `PlayerManager.getListMgr()` and `MusicActionUtil` manage, with
 * the program launched before each test. The first test edits a user list, exits the app and
 * builds a new `ListManagerImpl`. It waits for `isInitialized`, so the lists it reads back can
 * only come from storage. The others check favourites, recent plays and the names that list
 * creation and renaming refuse.
 */
package cn.zenrevik.unkeep.mod.list;

import org.junit.Before;
import org.junit.Test;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.mod.list.IListMgr;
import player.PlayerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local lists of ListManagerImpl: user lists, favourites, recent plays, kept in the database. */
public class ListManagerImplTest extends ProgramTest {

    @Before
    public void start() throws Exception {
        launch();
    }

    /**
     * Builds a new object each call. Removal and favourites therefore match a song by its rid and
     * name, never by the instance.
     */
    private static Music song(long rid) {
        Music music = new Music();
        music.rid = rid;
        music.name = "song " + rid;
        return music;
    }

    @Test
    public void userListIsMadeFilledRenamedAndSurvivesARestart() throws Exception {
        IListMgr lists = PlayerManager.getListMgr();
        assertNotNull(lists.createList(ListType.LIST_USER_CREATE, "Road trip"));
        // Each insert at position 0 returns 1 for the one song added. After both inserts 1003 is
        // first, and removing 1002 leaves only 1003.
        assertEquals(1, lists.insertMusic2("Road trip", song(1002), 0));
        assertEquals(1, lists.insertMusic2("Road trip", song(1003), 0));
        assertTrue(lists.removeMusic("Road trip", song(1002)) > 0);
        assertTrue(lists.renameList("Road trip", "Night drive"));
        assertNotNull(lists.createList(ListType.LIST_USER_CREATE, "Spare"));
        assertTrue(lists.deleteList2("Spare"));

        // After the app exits and idles, the new manager has nothing in memory, so `Night drive`
        // with its one song must come back from storage.
        KwApp.getInstance().exitApp();
        idle(500);
        ListManagerImpl next = new ListManagerImpl();
        next.init();
        assertTrue(waitFor(next::isInitialized, 10000));
        MusicList back = next.getListByName("Night drive");
        assertEquals(1, back.size());
        assertEquals(1003, back.getMusic(0).rid);
        assertNull(next.getListByName("Road trip"));
        assertNull(next.getListByName("Spare"));
    }

    @Test
    public void favouritesToggleAndRecentPlaysGoOnTop() {
        Music song = song(1005);
        // The same call both adds and removes: it returns 0 each time, and `isFavorite` flips
        // between the two calls.
        assertEquals(0, MusicActionUtil.toggleFavorite(song, 0));
        assertTrue(MusicActionUtil.isFavorite(song));
        assertEquals(0, MusicActionUtil.toggleFavorite(song, 0));
        assertFalse(MusicActionUtil.isFavorite(song));

        MusicActionUtil.addRecentPlay(song(1006));
        MusicActionUtil.addRecentPlay(song(1007));
        MusicList recent = PlayerManager.getListMgr().getDefaultList(ListType.LIST_RECENTLY_PLAY);
        // The song added last, 1007, is at index 0 and the earlier one at index 1.
        assertEquals(1007, recent.getMusic(0).rid);
        assertEquals(1006, recent.getMusic(1).rid);
    }

    @Test
    public void takenIllegalOrDefaultNamesAreRefused() {
        IListMgr lists = PlayerManager.getListMgr();
        assertNotNull(lists.createList(ListType.LIST_USER_CREATE, "Commute"));
        // Refused in turn: a name already taken, a name with a semicolon, a name with a leading
        // space, and a second list of the favourites type.
        assertNull(lists.createList(ListType.LIST_USER_CREATE, "Commute"));
        assertNull(lists.createList(ListType.LIST_USER_CREATE, "a;b"));
        assertNull(lists.createList(ListType.LIST_USER_CREATE, " padded"));
        assertNull(lists.createList(ListType.LIST_MY_FAVORITE, "Second favourites"));
        assertNotNull(lists.createList(ListType.LIST_USER_CREATE, "Evening"));
        assertFalse(lists.renameList("Evening", "Commute"));
        // A default list's name cannot be renamed; the favourites list must still be found by its
        // type afterwards.
        assertFalse(lists.renameList(ListType.LIST_MY_FAVORITE.getName(), "Loved"));
        assertNotNull(lists.getListByName("Evening"));
        assertNotNull(lists.getDefaultList(ListType.LIST_MY_FAVORITE));
    }
}
