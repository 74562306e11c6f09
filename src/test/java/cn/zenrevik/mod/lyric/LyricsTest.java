/*
 * Checks lyrics two ways. Through the running player, playing a song list sends parsed lyrics to a
 * listener and sets the controller's search status. Directly on TxtParser, time-tagged text
 * becomes parallel lists of times in milliseconds and their lines.
 */
package cn.zenrevik.mod.lyric;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import app.messaging.MessageBus;
import app.support.SlotConstants;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.service.PlayerProgram;
import controller.LyricsController;
import player.callback.LyricsListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The lyrics of the song that plays: fetched, parsed and handed to the lyric listeners. */
public class LyricsTest extends PlayerProgram {

    @Test
    public void theLyricsOfThePlayingSongReachTheListeners() throws Exception {
        start();
        AtomicReference<LyricInfo> shown = new AtomicReference<>();
        MessageBus.getInstance().addTypedListener(SlotConstants.SECOND_SLOT, new LyricsListener() {
            @Override
            public void onLyricsDownloaded(LyricsDefine.DownloadStatus status, LyricInfo info, LyricInfo info2, boolean flag) {
                shown.set(info);
            }

            @Override
            public void onLyricsStatus(LyricsDefine.DownloadStatus status, String message) {
            }
        });
        // The play is first tried under refusedByVinCheck and then completed by
        // playBehindVinCheck, both from PlayerProgram. The lyrics listener is expected to fire
        // only after that.
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(songList(401), 0));
        playBehindVinCheck();
        assertTrue(waitFor(() -> shown.get() != null, 10000));
        assertEquals("The sun comes over the hill", shown.get().getLines().get(1));
        // The second line starts at 4000, so times are held in milliseconds.
        assertEquals(4000, (int) shown.get().getTimes().get(1));
        assertEquals(LyricsDefine.LyricsSearchStatus.SUCCESS, LyricsController.getInstance().getSearchStatus());
    }

    @Test
    public void aSongTheServerHasNoLyricsForEndsTheSearchAsFailed() throws Exception {
        start();
        Music missing = songList(401).get(0).clone();
        // A clone of a real song with rid 9999, for which the server has no lyrics. The search
        // must end FAIL and keep no current lyric.
        missing.rid = 9999;
        LyricsController.getInstance().load(missing);
        assertTrue(waitFor(() -> LyricsController.getInstance().getSearchStatus() == LyricsDefine.LyricsSearchStatus.FAIL, 10000));
        assertNull(LyricsController.getInstance().getCurrentLyricInfo());
    }

    @Test
    public void textWithoutTimeTagsIsNoLyrics() {
        // No line carries a time tag. The ti tag, the plain words and the unknown tag give no
        // lines, so parse returns null rather than an empty result.
        assertNull(new TxtParser().parse("[ti:Song]\njust words\n[xx:yy]"));
    }

    @Test
    public void timeTagsSharingALineGiveOneLineEach() {
        // Each tag makes its own line, and lines come out sorted by time: 00:03.25 gives 3250 for
        // "again", 00:10 gives "once", and 00:20.5 gives 20500 for "again".
        LyricInfo info = new TxtParser().parse("[00:20.5][00:03.25]again\n[00:10]once");
        assertEquals(3250, (int) info.getTimes().get(0));
        assertEquals("once", info.getLines().get(1));
        assertEquals(20500, (int) info.getTimes().get(2));
    }
}
