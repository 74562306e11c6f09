/*
 * Plays a song list through PlayerProgram and waits until the media session service exists. It
 * then checks both directions. The session's playback state, read through a controller built on
 * its token, follows the player. Calls made directly on the service's callback pause, play and
 * skip the player.
 */
package cn.zenrevik.mod.mediaSession;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.PlayerProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The media session the car's controls see: it follows the player, and its callback (which the
 * system calls for the car's transport controls and media buttons) drives the player through the
 * media-button broadcast.
 */
public class KwMediaSessionServiceTest extends PlayerProgram {

    /**
     * Kept from the last playFirstSong, so a test can compare the current song with the list's
     * second song.
     */
    private static List<Music> songs;

    private static KwMediaSessionService playFirstSong() throws Exception {
        songs = playSongList();
        assertTrue(waitFor(() -> KwMediaSessionService.getInstance() != null, 10000));
        return KwMediaSessionService.getInstance();
    }

    /**
     * Builds a fresh controller for each read. A missing playback state counts as no match, so
     * waitFor keeps polling until the session has one.
     */
    private static boolean sessionState(KwMediaSessionService service, int state) {
        PlaybackStateCompat playback = new MediaControllerCompat(RuntimeEnvironment.getApplication(),
                service.getSessionToken()).getPlaybackState();
        return playback != null && playback.getState() == state;
    }

    @Test
    public void theSessionFollowsThePlayerAndItsCallbackPausesAndPlays() throws Exception {
        KwMediaSessionService service = playFirstSong();
        assertTrue(waitFor(() -> sessionState(service, PlaybackStateCompat.STATE_PLAYING), 10000));
        service.new MediaSessionCallback().onPause();
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PAUSE, 5000));
        assertTrue(waitFor(() -> sessionState(service, PlaybackStateCompat.STATE_PAUSED), 5000));
        service.new MediaSessionCallback().onPlay();
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PLAYING, 5000));
    }

    @Test
    public void skippingToTheNextAsksForTheNextSong() throws Exception {
        KwMediaSessionService service = playFirstSong();
        // The skip runs under the VIN check, and idle(500) gives the request time to be handled.
        // Afterwards the list's second song must be current.
        refusedByVinCheck(() -> {
            service.new MediaSessionCallback().onSkipToNext();
            idle(500);
        });
        assertEquals(songs.get(1).rid, control().getCurPlayMusic().rid);
    }
}
