/*
 * Tests the play-while-downloading path: a PLAY task submitted to the MUSIC download group reports
 * a start with its data source and a finish with an error code and file path to the delegate. The
 * delegate appends these to events, so a successful task adds three entries, and the tests read
 * them by index. A first play fetches from the network and keeps the file, a second play is served
 * whole from that file, and an unknown song fails before any start.
 */
package cn.zenrevik.unkeep.service.downloader;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.bean.ErrorExtraInfo;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.mod.download.DownloadDelegate;
import cn.zenrevik.service.DownloadProxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Play while downloading: the play task that MusicPlayManager.playNet hands to the download
 * service once the VIN check lets a play through (no VIN is set here, see the player's tests).
 */
public class PartDownloaderTest extends ProgramTest {

    /** Start and finish of the play tasks: data source, then error code and saved file. */
    private final List<Object> events = new ArrayList<>();

    /**
     * Progress callbacks are ignored so that a successful task adds exactly three entries: source,
     * code, path.
     */
    private final DownloadDelegate player = new DownloadDelegate() {
        @Override
        public void onDownloadStart(int id, int type, String url, String temp, int total, int current, int extra, DataSrc src) {
            events.add(src);
        }

        @Override
        public void onDownloadFinish(int id, int type, ErrorCode code, String path, ErrorExtraInfo info) {
            events.add(code);
            events.add(path);
        }

        @Override
        public void DownloadDelegate_Progress(int id, int type, int total, int current, float progress) {
        }
    };

    private void play(Music song) throws InterruptedException {
        // The wait counts from the current size, so a second play's three entries land at indexes
        // 3 to 5.
        int before = events.size();
        DownloadManager.getGroup(DownloadProxy.DownGroup.MUSIC).submit(song, DownloadProxy.DownType.PLAY,
                MusicQuality.HIGHQUALITY, player, null);
        assertTrue(waitFor(() -> events.size() == before + 3, 20000));
    }

    @Test
    public void aSongIsKeptWhilePlayingAndPlaysFromTheCacheNextTime() throws Exception {
        // Robolectric's StatFs reports free space for "/", so the downloader finds room to keep
        // the file.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        launch();
        Music song = new Music();
        song.rid = 1001;
        song.name = "Morning Road";
        play(song);
        assertEquals(DownloadDelegate.DataSrc.NET, events.get(0));
        assertEquals(DownloadDelegate.ErrorCode.SUCCESS, events.get(1));
        assertTrue(new File((String) events.get(2)).length() > 0);

        // The same rid is submitted again: the source at index 3 is LOCAL_FULL, and the path at
        // index 5 equals the first file at index 2.
        play(song);
        assertEquals(DownloadDelegate.DataSrc.LOCAL_FULL, events.get(3));
        assertEquals(events.get(2), events.get(5));
    }

    @Test
    public void aSongTheServerDoesNotKnowFailsWithoutAStart() throws Exception {
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        launch();
        Music song = new Music();
        song.rid = 987654;
        song.name = "Nowhere";
        DownloadManager.getGroup(DownloadProxy.DownGroup.MUSIC).submit(song, DownloadProxy.DownType.PLAY,
                MusicQuality.HIGHQUALITY, player, null);
        // A song the server does not know gives no start, only the finish pair, so the code is at
        // index 0.
        assertTrue(waitFor(() -> events.size() == 2, 20000));
        assertEquals(DownloadDelegate.ErrorCode.ANTISTEALING_FAILED, events.get(0));
        // After a further idle the size is still 2, which shows that no late start or second
        // finish followed.
        idle(1000);
        assertEquals(2, events.size());
    }
}
