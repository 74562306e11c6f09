package cn.zenrevik.service;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.function.ThrowingRunnable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import chargecheck.ChargeCallback;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.playcontrol.PlayControl;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.unkeep.mod.playcontrol.PlayControlImpl;
import cn.zenrevik.unkeep.vip.charge.MusicChargeChecker;
import player.PlayerManager;
import player.callback.PlaybackListener;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Base of the player's tests: the program started, songs of the content server's catalogue, and
 * plays driven as the program plays them. No VIN is set here, so each play the program starts is
 * refused by PlayControlImpl.playMusic's VIN check; the tests assert that refusal and then do what
 * playMusic does once the check lets it through: the play proxy plays the song the control chose.
 */
public abstract class PlayerProgram extends ProgramTest {

    /** The program's services outlive a test (static, as in one process): the next test starts with nothing playing. */
    @After
    public void stopPlaying() {
        if (MainService.getPlayProxy() != null) {
            MainService.getPlayProxy().stop();
            idle(500);
        }
    }

    protected static PlayControl control() {
        return PlayerManager.getPlayControl();
    }

    /** Starts the program and waits until the play service is joined to the play control. */
    protected static void start() throws Exception {
        launch();
        assertTrue(waitFor(() -> ((PlayControlImpl) control()).isInited(), 10000));
    }

    /** The songs of a song list of the catalogue, as the program fetches them. */
    protected static List<Music> songList(long id) throws Exception {
        AtomicReference<List<Music>> songs = new AtomicReference<>();
        KwOpenSdk.getMusicApi().fetchPlaylistSongs(id, 0, 30, FetchSongLitMusicType.NotFilter,
                result -> songs.set(result.getData().getItems()));
        assertTrue(waitFor(() -> songs.get() != null, 10000));
        return songs.get();
    }

    /** The program as started, playing song list 403 of the catalogue from just behind the VIN check. */
    protected static List<Music> playing() throws Exception {
        start();
        List<Music> songs = songList(403);
        refusedByVinCheck(() -> PlayManager.getInstance().playTemporaryList(songs, 0, 0));
        playBehindVinCheck();
        return songs;
    }

    /** Starts the program and plays the song list 401 (past the VIN check); returns its songs. */
    protected static List<Music> playSongList() throws Exception {
        start();
        List<Music> songs = songList(401);
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(songs, 0));
        playBehindVinCheck();
        return songs;
    }

    /** Plays the song list 401 (past the VIN check) and opens the now playing page from the home page's mini bar; returns the songs. */
    protected static List<Music> openWhilePlaying() throws Exception {
        List<Music> songs = playSongList();
        play(2000);
        ViewPager pager = NavigationUtil.getCurrentFragment().requireView().findViewById(R.id.viewpager);
        View home = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView();
        home.findViewById(R.id.iv_song_cover_small).performClick();
        idle(1000);
        assertTrue(NavigationUtil.getCurrentFragment() instanceof NowPlayingFragment);
        return songs;
    }

    /** Runs a control that starts a play and asserts the VIN check's refusal. */
    protected static void refusedByVinCheck(ThrowingRunnable control) {
        assertTrue(assertThrows(RuntimeException.class, control).getMessage().contains("vincode"));
    }

    /**
     * What PlayControlImpl.playMusic does past the VIN check with the song the control chose: the
     * charge check (catalogue songs that are free pass it), then the play proxy plays the song and
     * the play listeners hear that it is prepared. Waits for it to play.
     */
    protected static void playBehindVinCheck() throws Exception {
        Music music = control().getCurPlayMusic();
        MainService.getPlayProxy().stop();
        assertTrue(waitFor(() -> control().getStatus() != PlayProxy.Status.PLAYING, 5000));
        MusicChargeChecker.checkBeforePlay(Collections.singletonList(music), 0, new ChargeCallback() {
            @Override
            public void onCheckPassed() {
                MainService.getPlayProxy().play(music, false, 0);
                MessageBus.getInstance().removeListener(MessageTypes.PLAY_CONTROL, new MessageBus.TypedSubscriber<PlaybackListener>() {
                    @Override
                    public void call() {
                        ob.onMusicPrepared(music);
                    }
                });
            }

            @Override
            public void onCheckRefused(PlayDelegate.ErrorCode errorCode) {
                throw new AssertionError("charge check refused " + music + ": " + errorCode);
            }
        });
        assertTrue(waitFor(() -> control().getStatus() == PlayProxy.Status.PLAYING, 10000));
    }

    /** Advances the clock by millis (in steps, as a looper would), letting the player's threads run. */
    protected static void play(long millis) throws Exception {
        for (long t = 0; t < millis; t += 200) {
            Thread.sleep(20);
            idle(200);
        }
    }
}
