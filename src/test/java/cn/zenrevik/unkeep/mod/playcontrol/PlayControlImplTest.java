/*
 * Tests of playback and its controls, driven through `PlayManager` and the player from
 * `control()`. `playList` starts the program and plays song list 401 from a given index through
 * the touch path. Each new play is sent through `refusedByVinCheck` and then `playBehindVinCheck`;
 * the first test shows that without the second call the song is set but does not play. `plays`
 * identifies the loaded song by its duration. `endSong` runs a song to its end so the play mode's
 * handling can be checked.
 */
package cn.zenrevik.unkeep.mod.playcontrol;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.service.PlayerProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Playing a list and its songs, and the controls, from the program's start. */
public class PlayControlImplTest extends PlayerProgram {

    /** Starts the program and plays the song list 401 from index, as the user's touch does. */
    private static List<Music> playList(int index) throws Exception {
        start();
        List<Music> songs = songList(401);
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(songs, index));
        playBehindVinCheck();
        return songs;
    }

    private static boolean plays(Music song) {
        // `Music.duration` is in seconds and the player reports milliseconds. For example, a
        // 180-second song matches a player duration of 180000.
        return control().getStatus() == PlayProxy.Status.PLAYING && control().getDuration() == song.duration * 1000;
    }

    @Test
    public void playingAListIsRefusedWithoutTheCarsVin() throws Exception {
        start();
        List<Music> songs = songList(401);
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(songs, 1));
        play(2000);
        // The song at index 1 becomes current even though the play was refused.
        assertEquals(songs.get(1).rid, control().getCurPlayMusic().rid);
        assertNotEquals(PlayProxy.Status.PLAYING, control().getStatus());
    }

    @Test
    public void aCatalogueSongPlays() throws Exception {
        List<Music> songs = playList(0);
        int at = control().getCurrentPos();
        play(3000);
        assertTrue(plays(songs.get(0)));
        // After 3000 ms of playback, at least 2500 ms of progress is required, which leaves 500 ms
        // of slack for start-up.
        assertTrue(control().getCurrentPos() >= at + 2500);
        assertEquals(songs.get(0).name, PlayerStateManager.getInstance().getPlayerState().getTitle());
    }

    @Test
    public void pauseHoldsThePositionAndResumeGoesOn() throws Exception {
        playList(0);
        PlayManager.getInstance().togglePlayPause();
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PAUSE, 5000));
        int at = control().getCurrentPos();
        play(2000);
        // While paused the position must not move at all across two seconds.
        assertEquals(at, control().getCurrentPos());
        PlayManager.getInstance().togglePlayPause();
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PLAYING, 5000));
        play(2000);
        assertTrue(control().getCurrentPos() >= at + 1500);
    }

    @Test
    public void nextAndPreviousPlayTheNeighbours() throws Exception {
        List<Music> songs = playList(0);
        // Moving to a neighbour is a new play, so it goes through the same pair of calls as the
        // first play.
        refusedByVinCheck(() -> PlayManager.getInstance().playNext(PlayFrom.TOUCHSCREEN.getValue()));
        playBehindVinCheck();
        assertTrue(waitFor(() -> plays(songs.get(1)), 5000));
        refusedByVinCheck(() -> PlayManager.getInstance().playPrevious(PlayFrom.TOUCHSCREEN.getValue()));
        playBehindVinCheck();
        assertTrue(waitFor(() -> plays(songs.get(0)), 5000));
    }

    @Test
    public void stopEndsThePlay() throws Exception {
        playList(0);
        control().stop();
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.STOP, 5000));
        play(2000);
        assertEquals(PlayProxy.Status.STOP, control().getStatus());
    }

    @Test
    public void seekMovesThePlayer() throws Exception {
        playList(0);
        control().seek(20000);
        // The window from 20000 to 24000 ms allows up to four seconds of playback between the seek
        // and the check.
        assertTrue(waitFor(() -> control().getCurrentPos() >= 20000 && control().getCurrentPos() < 24000, 5000));
    }

    @Test
    public void theModeChoosesWhatFollowsTheLastSong() throws Exception {
        List<Music> songs = playList(4);
        // Traced through the test: in mode 1 the end of the song at index 4 stops the player. In
        // mode 0 the end of index 4 moves to index 0. In mode 2 the end of index 0 moves to index
        // 1.
        control().setPlayMode(1);
        endSong();
        assertEquals(PlayProxy.Status.STOP, control().getStatus());
        playBehindVinCheck();
        control().setPlayMode(0);
        // The song that follows is a new play that the check refuses; the current song is still
        // set, so its rid can be read.
        refusedByVinCheck(PlayControlImplTest::endSong);
        assertEquals(songs.get(0).rid, control().getCurPlayMusic().rid);
        playBehindVinCheck();
        control().setPlayMode(2);
        refusedByVinCheck(PlayControlImplTest::endSong);
        assertEquals(songs.get(1).rid, control().getCurPlayMusic().rid);
    }

    @Test
    public void aSearchedSongIsPlayedNextToTheOnePlaying() throws Exception {
        List<Music> songs = playList(0);
        AtomicReference<ApiResult<List<Music>>> found = new AtomicReference<>();
        // Fetches rid 1002 from the server; the callback stores the result for the wait below.
        KwOpenSdk.fetchMusicInfo(new long[]{1002}, found::set);
        assertTrue(waitFor(() -> found.get() != null, 10000));
        Music song = found.get().getData().get(0);
        refusedByVinCheck(() -> PlayManager.getInstance().playAndAddToPlayList(song));
        playBehindVinCheck();
        assertTrue(waitFor(() -> plays(song), 5000));
        // The searched song is inserted right after index 0 and becomes current at index 1. The
        // play list grows by one.
        assertEquals(1, control().getCurPlayPos());
        assertEquals(songs.size() + 1, control().getCurPlayList().size());
    }

    @Test
    public void shufflePlaysEachSongOnceBeforeAnyAgain() throws Exception {
        List<Music> songs = playList(0);
        // Mode 3 is ended once per song. If the set of rids heard equals the list's size, no song
        // repeated within that many ends.
        control().setPlayMode(3);
        Set<Long> heard = new HashSet<>();
        for (int i = 0; i < songs.size(); i++) {
            refusedByVinCheck(PlayControlImplTest::endSong);
            heard.add(control().getCurPlayMusic().rid);
            playBehindVinCheck();
        }
        assertEquals(songs.size(), heard.size());
    }

    /** Lets the song playing now come to its end. */
    private static void endSong() throws Exception {
        // Seeks to 300 ms before the end, then plays 3 seconds so the end of the song and what
        // follows it both happen.
        control().seek(control().getDuration() - 300);
        play(3000);
    }
}
