/*
 * Tests how the play path handles input it cannot play: an empty list, a song id the server lacks,
 * and a resume after stop. Each test calls start() first, then drives PlayManager or the play
 * proxy and reads the outcome from control() and the latest toast. The proxy's status must never
 * end up PLAYING in these cases.
 */
package cn.zenrevik.unkeep.mod.playcontrol;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.PlayerProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** What the play path does with what it cannot play. */
public class PlayFaultsTest extends PlayerProgram {

    @Test
    public void anEmptyListPlaysNothing() throws Exception {
        start();
        // An empty list with index 0 has no song to start, so the test expects the failure toast
        // and a status other than PLAYING.
        PlayManager.getInstance().replaceAndPlayFromTouch(new ArrayList<Music>(), 0);
        idle(500);
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        assertNotEquals(PlayProxy.Status.PLAYING, control().getStatus());
    }

    @Test
    public void aSongTheServerDoesNotHaveFails() throws Exception {
        start();
        // The test clones a real catalogue song so the fields stay valid, then sets rid 9999 so
        // only the id is unknown to the server.
        Music missing = songList(401).get(0).clone();
        missing.rid = 9999;
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(Collections.singletonList(missing), 0));
        // The proxy accepts the play request and returns SUCCESS. The failure only shows later, as
        // the status falling back to STOP.
        assertEquals(PlayProxy.ErrorCode.SUCCESS, MainService.getPlayProxy().play(control().getCurPlayMusic(), false, 0));
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.STOP, 10000));
        // The test plays on for two more seconds to check that the song does not recover into
        // another status after stopping.
        play(2000);
        assertEquals(PlayProxy.Status.STOP, control().getStatus());
    }

    @Test
    public void resumingAStoppedSongDoesNotPlay() throws Exception {
        start();
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(songList(401), 0));
        playBehindVinCheck();
        // The song is stopped explicitly and the status is awaited as STOP, so the resume that
        // follows starts from a settled stopped state.
        control().stop();
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.STOP, 5000));
        MainService.getPlayProxy().resume();
        play(2000);
        assertNotEquals(PlayProxy.Status.PLAYING, control().getStatus());
    }
}
