package cn.zenrevik.mod.limitfreeplay;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.open.KwOpenSdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 限免: VIP songs played free, a given number of times, only while the server's offer is stored. */
public class LimitFreePlayTest extends ProgramTest {

    /** The catalogue's VIP song 1011, as the program fetches it. */
    private static Music vipSong() throws Exception {
        launch();
        AtomicReference<ApiResult<List<Music>>> result = new AtomicReference<>();
        KwOpenSdk.fetchMusicInfo(new long[]{1011}, result::set);
        assertTrue(waitFor(() -> result.get() != null, 20000));
        Music song = result.get().getData().get(0);
        assertTrue(song.isVipSong());
        return song;
    }

    @Test
    public void withoutAnOfferAVipSongIsNotFree() throws Exception {
        Music song = vipSong();
        assertFalse(LimitFreePlay.isFreePlayEnabled());
        assertFalse(LimitFreePlay.canPlay(song, true));
    }

    @Test
    public void anOfferOfOnePlayIsUsedUpByTheFirstStart() throws Exception {
        Music song = vipSong();
        // The offer as the config fetch stores it (LimitFreeConfigFetcher's answer, saved).
        new LimitFreeConfig(true, false, 1, 1, System.currentTimeMillis(), "").save();
        LimitFreePlay.resetFreePlay();
        assertTrue(LimitFreePlay.canPlay(song, false));
        assertTrue(LimitFreePlay.canPlay(song, true));
        assertFalse(LimitFreePlay.isFreeMusic(song));
    }
}
