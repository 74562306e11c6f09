/*
 * Drives the download manager end to end after a full launch. Songs are queued with addDownload,
 * and the tests poll the manager's task list and downloaded music list with waitFor, because every
 * effect comes from another thread. A bus listener records the result code that each add reports.
 * start runs before each test: it fakes disk space, launches the program and registers that
 * listener, so results fills as the manager reports. The queue test waits for the queue to go idle
 * before it ends, so the next test does not find its leftover tasks.
 */
package cn.zenrevik.mod.download;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import app.download2.DownloadTask;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.fragment.MinePagesTest;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.bean.ErrorExtraInfo;
import contentserver.ContentServer;
import player.PlayerManager;
import player.callback.QueueListener;

import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Song downloads through DownloadMgrImpl: the charge check, the download service, the queue, playing a download. */
public class DownloadMgrImplTest extends ProgramTest {

    /**
     * Set in start from PlayerManager after launch, so every test works on the manager of the
     * running program.
     */
    private DownloadMgrImpl downloads;

    /** The last add result (code) told to the download observers, by song id. */
    private final Map<Long, Integer> results = new ConcurrentHashMap<>();

    @Before
    public void start() throws Exception {
        // Registers 100000 blocks total, free and available for the root path before launch, so
        // any free-space check the download code makes sees room.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        launch();
        downloads = PlayerManager.getDownloadMgr();
        // Only onMusicChanged matters. It puts each code under the song's rid, so a later report
        // for the same song replaces the earlier one.
        MessageBus.getInstance().addTypedListener(MessageTypes.OBSERVER_DOWNLOAD, new QueueListener() {
            @Override
            public void onMusicChanged(Music music, int code, String from) {
                results.put(music.rid, code);
            }

            @Override
            public void onQueueChanged(app.download2.DownloadTask task) {
            }

            @Override
            public void onIndexChanged(int index) {
            }

            @Override
            public void onQueueReplaced(app.download2.DownloadTask task) {
            }
        });
    }

    /**
     * Builds a bare song with only a rid and a name such as "song 1005". That name is the row text
     * the playback test taps.
     */
    private static Music song(long rid) {
        Music music = new Music();
        music.rid = rid;
        music.name = "song " + rid;
        return music;
    }

    /**
     * Linear scan of the manager's current tasks by rid. Null means the song is not queued, which
     * is what these tests expect once a download has finished or been refused.
     */
    private DownloadTask task(long rid) {
        for (DownloadTask task : downloads.getTasks()) {
            if (task.music.rid == rid) {
                return task;
            }
        }
        return null;
    }

    @Test
    public void songDownloadsIntoTheSongFolderAndTheDownloadedList() throws Exception {
        downloads.addDownload(song(1001), MusicQuality.HIGHQUALITY, false);
        // Waits up to 20 seconds, because the song reaches the downloaded list only after the
        // download thread finishes it.
        assertTrue(waitFor(() -> downloads.getMusicList().indexOfRid(1001) >= 0, 20000));
        MusicList downloaded = downloads.getMusicList();
        Music done = downloaded.getMusic(downloaded.indexOfRid(1001));
        // The finished file lies under the folder that CacheDirPaths gives for directory 2 and is
        // not empty. The quality that was asked for is recorded on the song.
        assertTrue(done.filePath.startsWith(CacheDirPaths.getDirectory(2)));
        assertTrue(new File(done.filePath).length() > 0);
        assertEquals(MusicQuality.HIGHQUALITY, done.downQuality);
        assertNull(task(1001));

        // Asked again in the same quality: it is already there, nothing is queued.
        results.clear();
        downloads.addDownload(song(1001), MusicQuality.HIGHQUALITY, false);
        // Because results was cleared first, this wait can end only on the second add's report.
        // That report carries -2, and no task is made.
        assertTrue(waitFor(() -> results.containsKey(1001L), 20000));
        assertEquals(-2, (int) results.get(1001L));
        assertNull(task(1001));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void aDownloadedSongPlaysFromItsFileWithTheContentServerStopped() throws Exception {
        carSetsVinCode("LSVAU2180N2183294");
        downloads.addDownload(song(1005), MusicQuality.HIGHQUALITY, false);
        assertTrue(waitFor(() -> downloads.getMusicList().indexOfRid(1005) >= 0, 20000));
        // The path is read while the server still runs. The later equality then proves that play
        // used the downloaded file.
        String file = downloads.getMusicList().getMusic(downloads.getMusicList().indexOfRid(1005)).filePath;
        // Opens the download management page, where each row shows the song's name.
        MinePagesTest.open("下载管理");
        // With the server stopped, the song can play only from its local file. The finally block
        // starts the server again even if an assertion fails.
        ContentServer.stop();
        try {
            tap(waitText("song 1005"));
            assertTrue(waitFor(() -> PlayerManager.getPlayControl().getStatus() == PlayProxy.Status.PLAYING, 10000));
            assertEquals(file, PlayerManager.getPlayControl().getCurPlayMusic().filePath);
        } finally {
            ContentServer.start(0);
        }
    }

    @Test
    public void songMissingFromTheCatalogueFailsAndStaysOutOfTheDownloadedList() throws Exception {
        // Rid 987654 is not in the catalogue. Its task is expected to end Failed, stay in the task
        // list and never enter the downloaded list.
        downloads.addDownload(song(987654), MusicQuality.HIGHQUALITY, false);
        assertTrue(waitFor(() -> task(987654) != null && task(987654).state == DownloadState.Failed, 20000));
        assertEquals(-1, downloads.getMusicList().indexOfRid(987654));
    }

    @Test
    public void paySongIsRefusedByTheChargeCheck() throws Exception {
        Music paid = song(1004);
        // setPay(1) marks the song as paid. The charge check then reports -5 and no task is
        // created.
        paid.setPay(1);
        downloads.addDownload(paid, MusicQuality.HIGHQUALITY, false);
        assertTrue(waitFor(() -> results.containsKey(1004L), 20000));
        assertEquals(-5, (int) results.get(1004L));
        assertNull(task(1004));
    }

    @Test
    public void queuePausesResumesRemovesAndPausesAll() throws Exception {
        // busy signals that the blocking download has started; release lets it end. Together they
        // keep the download thread occupied, so queued songs stay Waiting.
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // A download outside the queue that holds the download thread, so that the queue stands still.
        MainService.getDownloadProxy().addDownTask(song(1010), DownloadProxy.DownType.SONG, MusicQuality.HIGHQUALITY,
                new DownloadDelegate() {
                    @Override
                    public void onDownloadStart(int id, int type, String url, String temp, int total, int current, int extra, DataSrc src) {
                        busy.countDown();
                        try {
                            release.await();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }

                    @Override
                    public void onDownloadFinish(int id, int type, ErrorCode code, String path, ErrorExtraInfo info) {
                    }

                    @Override
                    public void DownloadDelegate_Progress(int id, int type, int total, int current, float progress) {
                    }
                }, null);
        try {
            // Queue calls start only once the thread is held. Otherwise 1002 or 1003 could finish
            // before their states are read.
            assertTrue(waitFor(() -> busy.getCount() == 0, 20000));
            downloads.addDownload(song(1002), MusicQuality.HIGHQUALITY, false);
            assertTrue(waitFor(() -> task(1002) != null, 20000));
            downloads.addDownload(song(1003), MusicQuality.HIGHQUALITY, false);
            assertTrue(waitFor(() -> task(1003) != null, 20000));
            DownloadTask waiting = task(1003);
            // 1003 waits behind 1002. removeTask on it only pauses it here, and updateTask with
            // true puts it back to Waiting.
            assertEquals(DownloadState.Waiting, waiting.state);
            downloads.removeTask(waiting);
            assertEquals(DownloadState.Paused, waiting.state);
            downloads.updateTask(waiting, true);
            assertEquals(DownloadState.Waiting, waiting.state);
            // After this call the 1003 task is gone from the task list and from the default
            // unfinished-download list.
            downloads.hasTask(waiting);
            assertNull(task(1003));
            assertEquals(-1, PlayerManager.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_UNFINISHED).indexOfRid(1003));
            // pauseAllTasks moves the remaining 1002 task to Paused. 1003 never reached the
            // downloaded list.
            downloads.pauseAllTasks();
            assertEquals(DownloadState.Paused, task(1002).state);
            assertFalse(downloads.getMusicList().indexOfRid(1003) >= 0);
        } finally {
            // Releasing in finally frees the download thread even when an assertion fails.
            release.countDown();
        }
        // 1002 was handed to the service before the pause; let it settle so that the next test finds an idle queue.
        waitFor(() -> task(1002) == null, 20000);
    }
}
