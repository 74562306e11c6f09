package playback;

import org.junit.Test;

import java.util.List;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.service.PlayerProgram;
import player.PlayerManager;

public class QualityPrefetchTest extends PlayerProgram {

    @Test
    public void explore() throws Exception {
        start();
        List<Music> songs = songList(401);
        PlayerManager.getQualityMgr().setQuality(MusicQuality.FLUENT.ordinal());
        refusedByVinCheck(() -> PlayManager.getInstance().replaceAndPlayFromTouch(songs, 0));
        playBehindVinCheck();
        play(3000);
        System.out.println("EXPLORE res " + songs.get(0).getResources() + " q " + songs.get(0).getQuality());
    }
}
