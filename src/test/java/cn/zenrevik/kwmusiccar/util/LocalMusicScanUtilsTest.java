/*
 * Checks the local music scan on real files in temporary folders under /var/tmp. One test makes
 * the app see a folder as mounted storage through mount and eject broadcasts, and the song must
 * join and then leave "local.all". The other adds a Robolectric storage volume, calls
 * scanAllStorage and checks the folder and artist lists built from the file names. Both delete
 * their files and folders in finally, deepest first, because File.delete cannot remove a folder
 * that is not empty.
 */
package cn.zenrevik.kwmusiccar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.os.storage.StorageManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.kwmusiccar.ProgramTest;
import player.PlayerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local music scan: audio files of a mounted storage reach "local.all", grouped by folder and artist. */
public class LocalMusicScanUtilsTest extends ProgramTest {

    private static boolean holds(MusicList list, File file) {
        // Searches the list from start to end, comparing file paths, so one entry with this file's
        // path is enough.
        for (int i = 0; i < list.size(); i++) {
            if (file.getPath().equals(list.getMusic(i).filePath)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMountedUsbStickIsScannedAndItsSongsLeaveWithIt() throws Exception {
        // The folder lies under /var/tmp rather than /tmp, for the reason the other test's comment
        // gives.
        File stick = Files.createTempDirectory(new File("/var/tmp").toPath(), "stick").toFile();
        File song = new File(stick, "Cara - Coast.mp3");
        // The song is 4096 zero bytes; the test looks only at its path in the list.
        Files.write(song.toPath(), new byte[4096]);
        try {
            launch();
            MusicList all = PlayerManager.getListMgr().getListByName("local.all");
            // The mount broadcast carries the folder as a file URI, which should start a scan of
            // that folder.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(stick)));
            assertTrue(waitFor(() -> holds(all, song), 20000));
            // Ejecting the same URI must take the folder's songs out of the list again.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(stick)));
            assertTrue(waitFor(() -> !holds(all, song), 20000));
        } finally {
            // The file goes before its folder, because a folder that still holds files is not
            // deleted.
            song.delete();
            stick.delete();
        }
    }

    @Test
    public void scanFindsTheAudioFilesOfAStorageAndGroupsThemByFolderAndArtist() throws Exception {
        // Outside /tmp, which the scan leaves out (and where Robolectric keeps its files).
        File storage = Files.createTempDirectory(new File("/var/tmp").toPath(), "usb").toFile();
        File folder = new File(storage, "Music/Trip");
        assertTrue(folder.mkdirs());
        // Two audio files and one text file: "local.all" must end with 2 songs, so the .txt is
        // left out.
        Files.write(new File(folder, "Anna - Blue Road.mp3").toPath(), new byte[4096]);
        Files.write(new File(folder, "Ben - Night Bus.wav").toPath(), new byte[4096]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[4096]);
        StorageManager storageManager = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // Registers the folder as a mounted volume named usb, so the scan finds it among the
        // storage volumes.
        shadowOf(storageManager).addStorageVolume(
                new StorageVolumeBuilder("usb", storage, "usb", Process.myUserHandle(), "mounted").build());
        try {
            launch();
            assertTrue(LocalMusicScanUtils.getInstance().scanAllStorage());
            MusicList all = PlayerManager.getListMgr().getListByName("local.all");
            // Waits until both the song list and the artist lists hold two entries, since the scan
            // finishes after scanAllStorage returns.
            assertTrue(waitFor(() -> all.size() == 2 && LocalMusicScanUtils.getInstance().getArtistLists().size() == 2, 20000));
            // The first folder list is named after the songs' folder, Trip, not its full path, and
            // holds both songs.
            assertEquals("Trip", LocalMusicScanUtils.getInstance().getPathLists().get(0).getName());
            assertEquals(2, LocalMusicScanUtils.getInstance().getPathLists().get(0).size());
            List<String> artists = new ArrayList<>();
            for (MusicList list : LocalMusicScanUtils.getInstance().getArtistLists()) {
                artists.add(list.getName());
            }
            // The artists come from the part of each file name before " - ", for example Anna from
            // "Anna - Blue Road.mp3".
            assertTrue(artists.contains("Anna") && artists.contains("Ben"));
        } finally {
            // Empties the deepest folder first, then removes Trip, Music and the storage folder in
            // turn.
            for (File file : folder.listFiles()) {
                file.delete();
            }
            folder.delete();
            folder.getParentFile().delete();
            storage.delete();
        }
    }
}
