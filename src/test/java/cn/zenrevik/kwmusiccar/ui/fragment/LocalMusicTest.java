/*
 * Drives local music end to end under Robolectric with a folder registered as a mounted USB
 * storage volume. Each test writes a zero-filled song file into that folder, opens local music
 * through the mine tab, and then taps the scan button, a tab or a delete control. Scans are
 * checked through the player's list named "local.all", which must come to hold the song's path,
 * and deletions through that list, the all tab or the disk. The storage folder is made once and
 * shared by every test of the class, while the After hook empties Music/Trip so a song from one
 * test cannot turn up in another.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;

import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import player.PlayerManager;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.shown;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapIn;
import static cn.zenrevik.kwmusiccar.ui.Screens.text;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local music with audio files on the car's storage: its tabs after a scan, the pages they open, deleting. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalMusicTest extends ProgramTest {

    /** The car's storage (outside /tmp, which the scan leaves out); the program keeps the storages it found. */
    private static File storage;

    /** Puts the song file into the storage's folder Music/Trip and opens local music from the mine tab. */
    private static File openWith(String name) throws Exception {
        // Created only on the first call; later tests of the class reuse the same folder.
        if (storage == null) {
            // createTempDirectory adds a random suffix to the "usb" prefix, so each run gets a new
            // folder.
            storage = Files.createTempDirectory(new File("/var/tmp").toPath(), "usb").toFile();
            // deleteOnExit deletes in the reverse order of registration, so Music/Trip goes first,
            // then Music, then the folder itself, each only if it is empty by then.
            storage.deleteOnExit();
            new File(storage, "Music").deleteOnExit();
            new File(storage, "Music/Trip").deleteOnExit();
        }
        File song = new File(storage, "Music/Trip/" + name);
        song.getParentFile().mkdirs();
        // The song is 4096 zero bytes; the assertions look only at its name, its path and whether
        // it exists.
        Files.write(song.toPath(), new byte[4096]);
        StorageManager storageManager = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // Registered again on every call, as a volume in state "mounted" for the current user, so
        // the storage manager reports the folder.
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder("usb", storage, "usb", Process.myUserHandle(), "mounted").build());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The caller gets the file back to look it up in the lists or on disk.
        MinePagesTest.open("本地音乐");
        return song;
    }

    @After
    public void deleteSongs() {
        // Runs after every test and deletes only the files inside Music/Trip, keeping the folders
        // for the next test.
        for (File file : new File(storage, "Music/Trip").listFiles()) {
            file.delete();
        }
    }

    /**
     * True when any entry's filePath equals the file's path exactly; an entry for another song, or
     * the same name in another folder, does not count.
     */
    private static boolean holds(MusicList list, File file) {
        for (int i = 0; i < list.size(); i++) {
            if (file.getPath().equals(list.getMusic(i).filePath)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the scan button and waits until the scan has put the song into local music. */
    private static void scan(File song) throws InterruptedException {
        tapId(R.id.img_scan);
        // waitFor polls for up to 30000 ms; the assertion fails if the song's path is still not in
        // "local.all" by then.
        assertTrue(waitFor(() -> holds(PlayerManager.getListMgr().getListByName("local.all"), song), 30000));
    }

    /** The view of the local music tab of the given kind. */
    private static View tabView(Class<? extends Fragment> type) {
        // Searches the child fragments of the current page and returns the view of the first one
        // of the given class, or null when no such tab exists yet.
        for (Fragment tab : page().getChildFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return tab.getView();
            }
        }
        return null;
    }

    @Test
    public void aFolderOfTheSourceTabOpensWithItsSongs() throws Exception {
        scan(openWith("Anna - Blue Road.mp3"));
        // The source tab lists folders, so the row Trip is the song's parent folder, searched only
        // inside that tab's view.
        tap(waitText("来源"));
        tap(waitText(tabView(LocalListFragment.class), "Trip"));
        assertTrue(page() instanceof LocalMusicListFragment);
        shot(page().requireActivity(), "local_folder");
        // one title bar, the page's, over rows in the deep skin's light text
        assertNull(text(page().getView().findViewById(R.id.layout_content), "放松"));
        // The colour ints are compared exactly, so a change to the deep_text_c1 resource or to the
        // row's text colour fails the test.
        assertEquals(page().requireContext().getColor(R.color.deep_text_c1), waitText("Blue Road").getCurrentTextColor());
    }

    @Test
    public void theArtistTabShowsTheArtistsOfAScanAndOpensOne() throws Exception {
        File song = openWith("Ben - Night Bus.mp3");
        // The artist tab is picked before scanning, so its list must take in the scan's result
        // after the tab is already shown.
        tap(waitText("歌手"));
        scan(song);
        // The file holds only zero bytes, and the only place "Ben" occurs in this test is the file
        // name.
        assertNotNull(waitText(tabView(LocalArtistFragment.class), "Ben"));
        shot(page().requireActivity(), "local_artists");
        tap(text(tabView(LocalArtistFragment.class), "Ben"));
        assertNotNull(waitText("Night Bus"));
    }

    @Test
    public void aSongDeletedOnTheAllTabLeavesLocalMusic() throws Exception {
        File song = openWith("Cara - Coast.mp3");
        scan(song);
        // Taps the action view in the row showing "Coast"; this asks for a confirmation dialog.
        tapIn("Coast", R.id.itv_action);
        // Confirms by clicking the latest dialog's positive button directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The song must leave "local.all" and then the all tab's view, each within 10 s; the file
        // on disk is not checked here.
        assertTrue(waitFor(() -> !holds(PlayerManager.getListMgr().getListByName("local.all"), song), 10000));
        assertTrue(waitFor(() -> text(tabView(MusicListFragment.class), "Coast") == null, 10000));
    }

    @Test
    public void theBatchDeleteDeletesTheSongFiles() throws Exception {
        File song = openWith("Dora - Hill.mp3");
        scan(song);
        // The batch button of the all tab opens the batch page.
        tap(tabView(MusicListFragment.class).findViewById(R.id.ll_batch));
        assertTrue(page() instanceof BatchOperationFragment);
        // the page opens with all its songs selected
        shot(page().requireActivity(), "local_batch");
        // 删除 is searched in the delete button's parent, not in the button itself.
        assertNotNull(text((View) shown().findViewById(R.id.btn_delete).getParent(), "删除"));
        tapId(R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Success here is the file's removal from disk.
        assertTrue(waitFor(() -> !song.exists(), 10000));
    }
}
