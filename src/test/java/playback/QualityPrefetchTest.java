package playback;

import org.junit.Test;

import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.util.QualityPreference;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.service.PlayerProgram;
import cn.zenrevik.unkeep.mod.donwloadwhenplay.DownloadWhenPlayManager;
import cn.zenrevik.unkeep.service.downloader.DownloadService;
import player.PlayerManager;

import static org.junit.Assert.assertTrue;

/** The quality a song is fetched in, and the next song fetched ahead while one plays. */
public class QualityPrefetchTest extends PlayerProgram {

    private static List<Music> playFirstSong() throws Exception {
        List<Music> songs = songList(401);
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(songs, 0));
        playBehindVinCheck();
        return songs;
    }

    @Test
    public void theChosenQualityIsTheOneThePlayFetches() throws Exception {
        start();
        PlayerManager.getQualityMgr().setQuality(MusicQuality.FLUENT.ordinal());
        Music song = playFirstSong().get(0);
        assertTrue(waitFor(() -> DownloadService.getCacheMusics(song.rid).stream()
                .anyMatch(copy -> QualityPreference.fromBitrate(DownloadService.getCacheBitrate(copy.filePath)) == MusicQuality.FLUENT), 10000));
    }

    @Test
    public void theNextSongIsFetchedAheadWhileOnePlays() throws Exception {
        start();
        Music next = playFirstSong().get(1);
        play(3000);
        assertTrue(waitFor(() -> DownloadWhenPlayManager.getInstance().hasPrefetch(next), 10000));
    }
}
